/*
 * Builds MainActivity under Robolectric against the shared ContentServer and checks what a user
 * sees. The tab bar swaps fragments and label colours. Clearing the cache shrinks its size. A
 * new-version dialog appears, as does the first-run guide. A chapter-update run of
 * ChapterUpdateService refreshes the shelf. shows searches the visible view tree for text,
 * fragment finds an added fragment by class, and screen data arrives asynchronously, so tests wait
 * through StandIn.await.
 */
package com.zj.novel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.library.utils.CacheHelper;
import com.zj.novel.R;
import com.zj.novel.StandIn;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.BookShelfHelper;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.BookDetailItem;
import com.zj.novel.model.presenter.ChapterContentPresenter;
import com.zj.novel.service.ChapterUpdateService;
import com.zj.novel.ui.fragment.BookClassifyFrg;
import com.zj.novel.ui.fragment.BookShelfFrg;
import com.zj.novel.ui.fragment.TabBookPageFrg;
import com.zj.novel.ui.fragment.TabNovelFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import standin.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * True when any shown TextView at or under v contains the text; a hidden view ends the search
     * of its whole subtree.
     */
    private static boolean shows(View v, String text) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Fragment fragment(MainActivity a, Class<?> cls) {
        // Returns the first added fragment of the class, or null when none has been added.
        return a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().orElse(null);
    }

    @Test
    public void launcherShowsShelfAndTabsSwitchFragments() throws Exception {
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage("com.zj.novel");
        Class<?> cls = Class.forName(launch.getComponent().getClassName());
        // The launcher intent must name MainActivity or a subclass; otherwise asSubclass throws
        // and the test fails.
        MainActivity a = Robolectric.buildActivity(cls.asSubclass(MainActivity.class), launch).setup().get();
        assertTrue(fragment(a, BookShelfFrg.class).isVisible());

        int selected = ContextCompat.getColor(a, R.color.color_main_selected);
        // Each row pairs a tab's clickable container with its label, in the same order as the
        // expected fragment classes in frgs.
        int[][] tabs = {{R.id.re_main_categroy, R.id.tv_category_item}, {R.id.re_main_novel, R.id.tv_novel_item},
                {R.id.re_main_page, R.id.tv_page_item}, {R.id.re_main_bookshelf, R.id.tv_bookshelf_item}};
        Class<?>[] frgs = {BookClassifyFrg.class, TabNovelFragment.class, TabBookPageFrg.class, BookShelfFrg.class};
        // The shelf is the starting tab, so it is the first previous one; the last click comes
        // back to it.
        Fragment previous = fragment(a, BookShelfFrg.class);
        TextView previousText = a.findViewById(R.id.tv_bookshelf_item);
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i][0]).performClick();
            // Fragment transactions run on the main looper, so it is idled before visibility is
            // read.
            shadowOf(getMainLooper()).idle();
            Fragment shown = fragment(a, frgs[i]);
            assertTrue(frgs[i].getSimpleName(), shown.isVisible());
            assertFalse(previous.isVisible());
            TextView text = a.findViewById(tabs[i][1]);
            assertEquals(selected, text.getCurrentTextColor());
            assertEquals(ContextCompat.getColor(a, R.color.color_main_normal), previousText.getCurrentTextColor());
            previous = shown;
            previousText = text;
        }
    }

    @Test
    public void clearCacheShrinksTheCacheSize() {
        for (int n = 1; n <= 6; n++) {
            // Six chapters are fetched through a ChapterContentPresenter with a null listener;
            // each wait ends once the cache holds that chapter under its content URL.
            String link = "http://vip.zhuishushenqi.com/chapter/xh01/" + n + "?cv=1";
            new ChapterContentPresenter(null).getDataFromSvr("t", 0, Map.of("chapterlink", link), 0);
            StandIn.await(() -> CacheHelper.getInstance().getCache(UriHelper.getInstance().getChapterContentUrl(link)) != null);
        }
        // Started after the cache fills, so the size label counts all six chapters.
        MainActivity a = start();
        TextView size = a.findViewById(R.id.iv_mine_cache_size);
        String before = size.getText().toString();
        a.findViewById(R.id.re_mine_clear_buffer).performClick();
        // Compares byte counts, not strings, since the unit can change; for example 1.5KB is 1536
        // and 900B is 900.
        assertTrue(before + " -> " + size.getText(), bytes(before) > bytes(size.getText().toString()));
    }

    private static double bytes(String label) {
        // Stripping digits and dots leaves the unit, whose index is the power of 1024: 2.5MB gives
        // 2.5 * 1024^2 = 2621440. An unknown unit gives -1, which divides by 1024.
        int unit = List.of("B", "KB", "MB", "GB").indexOf(label.replaceAll("[0-9.]", ""));
        return Double.parseDouble(label.replaceAll("[^0-9.]", "")) * Math.pow(1024, unit);
    }

    @Test
    public void newVersionDialogOnceADayAndLatestVersionOnTap() {
        ContentServer server = StandIn.server();
        // With 25 reported, the check finds a newer version and shows the dialog with its version
        // text.
        server.setNewestVersionCode(25);
        MainActivity a = start();
        StandIn.await(() -> a.findViewById(R.id.iv_new_version).getVisibility() == View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "新版本v3.4.0"));

        MainActivity b = start();
        StandIn.await(() -> b.findViewById(R.id.iv_new_version).getVisibility() == View.VISIBLE);
        // A second start on the same day opens no dialog, so the latest one is still the first.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        server.setNewestVersionCode(24);
        try {
            MainActivity c = start();
            // mNewestVersion is read by reflection, so the tap waits until the version reply has
            // been stored.
            StandIn.await(() -> ReflectionHelpers.getField(c, "mNewestVersion") != null);
            c.findViewById(R.id.re_mine_version).performClick();
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已经是最新版本!"));
        } finally {
            // Puts 25 back for later tests even if the checks fail, since the server outlives this
            // test.
            server.setNewestVersionCode(25);
        }
    }

    @Test
    public void guideShowsOnFirstRunAndATapEndsIt() {
        MainActivity a = start();
        ViewGroup content = a.findViewById(android.R.id.content);
        String guide = a.getString(R.string.guide_open_drawer);
        assertTrue(shows(content, guide));
        // The guide is the last child of the content frame; clicking it hides the guide and clears
        // the first-run flag.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertFalse(shows(content, guide));
        assertFalse(AppHelper.getInstance().isFirstRun());
        ViewGroup second = start().findViewById(android.R.id.content);
        assertFalse(shows(second, guide));
    }

    @Test
    public void chapterUpdateBroadcastRefreshesTheShelf() {
        BookShelfHelper shelf = BookShelfHelper.getInstance();
        // The book goes on the shelf with an early update time and its lastChapter, so what the
        // service fetches counts as an update.
        shelf.addBook(new Gson().fromJson("{\"_id\":\"ds01\",\"title\":\"都市夜行者\",\"author\":\"霓虹灯下\","
                + "\"updated\":\"2018-01-01T00:00:00.000Z\",\"lastChapter\":\"第二章 提案\"}", BookDetailItem.class), 1);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // Runs one start command of the service directly; the open activity picks up its result
        // and redraws the shelf row.
        Robolectric.buildService(ChapterUpdateService.class).create().startCommand(0, 1);
        RecyclerView list = a.findViewById(R.id.bookshelf_listview);
        StandIn.await(() -> list.getChildCount() > 0 && shows(list.getChildAt(0), "第三章 回老家"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_book_unread).getVisibility());
        // The service also stores the server's newer update time in the shelf record.
        assertEquals("2018-03-03T02:00:00.000Z", shelf.getBookReaderInfo("ds01").getLastupdated());

        c.pause().stop().destroy(); // a closed screen no longer listens
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.zj.novel.chapterup")).isEmpty());
    }
}
