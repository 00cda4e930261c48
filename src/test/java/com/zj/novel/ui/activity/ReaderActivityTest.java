/*
 * Robolectric tests that drive ReaderActivity against the server StandIn.server() starts, with
 * book xh01 put back on the BookShelfHelper shelf before every test. open() launches the reader
 * the way the shelf does, then waits until both the current chapter and the next chapter's content
 * are loaded. Private reader state (chapter, pages, colours, battery) is read through the
 * reflective get(), and tap() sends a touch at a chosen sixth of the view's width. The tests cover
 * paging and chapter changes with saved progress, the chapter list, the settings bars and
 * broadcasts, and the ad report sent on reaching the next chapter.
 */
package com.zj.novel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zj.library.widget.reader.page.ReaderView;
import com.zj.novel.R;
import com.zj.novel.StandIn;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.BookShelfHelper;
import com.zj.novel.helper.ReaderSetting;
import com.zj.novel.model.bean.BookDetailItem;
import com.zj.novel.model.bean.BookShelfItem;
import com.zj.novel.ui.reader.ReaderTextChapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** The reader against the stand-in server, with xh01 (6 chapters) on the shelf. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
    /**
     * One shelf instance is shared by every test here, so progress written by one reader is what
     * info() and a reopened reader see.
     */
    private final BookShelfHelper shelf = BookShelfHelper.getInstance();

    @BeforeClass
    public static void server() {
        // Runs once before any activity is built, so every request the reader makes in this class
        // goes to that server.
        StandIn.server();
    }

    @Before
    public void shelve() {
        // The JSON holds only id, title and author. Flag 1 keeps the book on the shelf; TabsTest
        // passes 0 to take a book off.
        shelf.addBook(new Gson().fromJson("{\"_id\":\"xh01\",\"title\":\"万古星辰诀\",\"author\":\"青石听雨\"}", BookDetailItem.class), 1);
    }

    /** Started the way the shelf starts it; returns once its chapter and next neighbour arrived. */
    private ActivityController<ReaderActivity> open() {
        // startReaderActivity needs a host activity; the host's shadow only records the intent,
        // and the reader is built from that recorded intent so its extras match a real launch.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderActivity.startReaderActivity(from, "xh01");
        ActivityController<ReaderActivity> c = Robolectric.buildActivity(ReaderActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        // Without this wait, taps would reach a reader that has no paginated chapter yet, and a
        // chapter change would have no next content to move to.
        StandIn.await(() -> chapter(c.get()) != null && get(c.get(), "mNextChapterContent") != null);
        return c;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object o, String name) {
        // Walks up the class chain because the field may be declared in a superclass. The loop has
        // no stop condition, so a name that no class declares ends in a NullPointerException once
        // getSuperclass() returns null past Object.
        for (Class<?> k = o.getClass(); ; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // Not in this class; the loop tries the superclass next.
                continue;
            } catch (IllegalAccessException e) {
                // Rethrown as an AssertionError so the calling test fails instead of having to
                // declare a checked exception.
                throw new AssertionError(e);
            }
        }
    }

    private static ReaderTextChapter chapter(ReaderActivity a) {
        // The reader view's private mChapter is the chapter being shown; its page count and
        // positions are what the tests check.
        return get(a.readerView, "mChapter");
    }

    private static void tap(ReaderActivity a, float sixth) {
        ReaderView v = a.readerView;
        // x is sixth/6 of the width, taken halfway down. On a 600 px wide view, sixth 5 gives x =
        // 500 (the right side, which turns forward), 1 gives 100 (back) and 3 gives 300 (the
        // centre, which toggles the bars).
        float x = v.getWidth() * sixth / 6f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN at the same point, so the view sees a tap rather than
        // a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private BookShelfItem info() {
        // Read from the shelf on every call, so each assertion sees the progress the reader has
        // just saved.
        return shelf.getBookReaderInfo("xh01");
    }

    private static String title(ReaderActivity a) {
        return a.chapterTitle.getText().toString();
    }

    @Test
    public void readsPagesAndChaptersAndReopensWhereLeft() {
        ActivityController<ReaderActivity> c = open();
        ReaderActivity a = c.get();
        assertEquals(6, info().getTotalchapter());
        assertEquals("第一章 星落山村", title(a));
        ReaderTextChapter first = chapter(a);
        int pages = first.getPageCount();
        assertTrue(pages > 1);
        // A freshly opened chapter starts at character offset 0.
        assertEquals(0, first.getCurrentStart());

        int last = 0;
        // pages - 1 forward taps cross every remaining page of the first chapter. The saved
        // chapter stays 0 while the saved start offset rises strictly on each page.
        for (int p = 1; p < pages; p++) {
            tap(a, 5);
            assertEquals(0, info().getReadchapter());
            assertTrue(info().getReadstart() > last);
            last = info().getReadstart();
        }
        // One more tap past the last page moves to chapter index 1, on its first page.
        tap(a, 5);
        assertEquals("第二章 九百九十九级", title(a));
        assertEquals(1, info().getReadchapter());
        assertEquals(0, chapter(a).getCurrentPosition());

        // Turning back from a chapter's first page lands on the last page of the previous chapter,
        // pages - 1.
        tap(a, 1);
        assertEquals("第一章 星落山村", title(a));
        assertEquals(0, info().getReadchapter());
        assertEquals(pages - 1, chapter(a).getCurrentPosition());

        a.ivChapters.performClick();
        // Idling the main looper lays out the chapter list so that getChildAt can return its rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.lv_chapter_list);
        // getChildAt counts visible rows only, so subtracting the first visible position finds
        // adapter row 3 (the fourth chapter) even if the list is scrolled.
        list.performItemClick(list.getChildAt(3 - list.getFirstVisiblePosition()), 3, 3);
        assertEquals(View.GONE, a.chpatersLL.getVisibility());
        assertEquals("第四章 青石镇的怪石", title(a));
        // The new chapter is fetched asynchronously: the wait is for its title in the chapter
        // object and for its next neighbour before paging.
        StandIn.await(() -> "第四章 青石镇的怪石".equals(get(chapter(a), "mTitle")) && get(a, "mNextChapterContent") != null);
        assertEquals(0, chapter(a).getCurrentPosition());
        tap(a, 5);
        tap(a, 5);
        assertEquals(3, info().getReadchapter());
        int start = info().getReadstart();
        // Two taps from page 0 give page 2; its start offset is what the reopened reader must
        // restore.
        assertEquals(2, chapter(a).getCurrentPosition());

        c.pause().stop().destroy();
        // A fresh reader for the same book starts from the shelf's saved chapter and start offset,
        // landing on the same page.
        ReaderActivity b = open().get();
        assertEquals("第四章 青石镇的怪石", title(b));
        assertEquals(2, chapter(b).getCurrentPosition());
        assertEquals(start, chapter(b).getCurrentStart());

        // a chapter that cannot be fetched says so
        System.setProperty("http.proxyPort", "1");
        // With the proxy port set to 1, fetching the uncached sixth chapter fails. The finally
        // block calls StandIn.server() to point the proxy back at the server.
        try {
            b.ivChapters.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView chapters = b.findViewById(R.id.lv_chapter_list);
            chapters.performItemClick(chapters.getChildAt(5 - chapters.getFirstVisiblePosition()), 5, 5);
            StandIn.await(() -> "章节加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandIn.server(); // the stand-in is the proxy again for the other tests
        }
    }

    @Test
    public void barsColoursFontTextTypeBrightnessAndBroadcasts() {
        ReaderActivity a = open().get();
        // A centre tap shows both the top and bottom bars; a second centre tap hides both again.
        tap(a, 3);
        assertEquals(View.VISIBLE, a.topLayout.getVisibility());
        assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());
        tap(a, 3);
        assertEquals(View.GONE, a.topLayout.getVisibility());
        assertEquals(View.GONE, a.bottomLayout.getVisibility());

        // Each colour circle stores a mode number in ReaderSetting and repaints the page
        // background at once: night is mode 4 with opaque black.
        a.circleNight.performClick();
        assertEquals(4, ReaderSetting.getColorMode());
        assertEquals(0xFF000000, (int) get(a.readerView, "mBgColor"));
        a.circleGreen.performClick();
        assertEquals(2, ReaderSetting.getColorMode());
        assertEquals(0xFFCFE9CC, (int) get(a.readerView, "mBgColor"));

        // One step up from the starting size gives 22. The 20 extra ups and 20 downs show that the
        // size stops at 40 and at 12.
        a.ivFontUp.performClick();
        assertEquals(22, ReaderSetting.getTextSize());
        for (int i = 0; i < 20; i++) {
            a.ivFontUp.performClick();
        }
        assertEquals(40, ReaderSetting.getTextSize());
        for (int i = 0; i < 20; i++) {
            a.ivFontDown.performClick();
        }
        assertEquals(12, ReaderSetting.getTextSize());

        // The lines of the current page, joined, taken before the text type changes.
        String simple = String.join("", page(a));
        // Text type 4 re-renders the page with traditional characters such as 還; switching back to
        // 0 must give exactly the earlier text.
        a.ivTextType.performClick();
        assertEquals(4, ReaderSetting.getTextType());
        assertTrue(String.join("", page(a)).contains("還"));
        a.ivTextType.performClick();
        assertEquals(0, ReaderSetting.getTextType());
        assertEquals(simple, String.join("", page(a)));

        // Moving the seek bar turns off system brightness. Progress 51 gives a window brightness
        // of 0.2, the same as 51 / 255.
        a.brightSeekbar.setProgress(51);
        assertTrue(!ReaderSetting.getBrightIsSystem());
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        // A second reader opened after the change starts with the saved progress and window
        // brightness.
        ReaderActivity again = open().get();
        assertEquals(51, again.brightSeekbar.getProgress());
        assertEquals(0.2f, again.getWindow().getAttributes().screenBrightness, 0.001f);
        a.tvBrightSystem.performClick();
        assertTrue(ReaderSetting.getBrightIsSystem());
        // Returning to system brightness leaves a negative window value, which means the window
        // does not override the screen brightness.
        assertTrue(a.getWindow().getAttributes().screenBrightness < 0);

        // The battery level extra is read into the view's mBattery. Broadcasts are only delivered
        // once the main looper is idled.
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        a.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, (int) get(a.readerView, "mBattery"));
    }

    private static List<String> page(ReaderActivity a) {
        ReaderTextChapter ch = chapter(a);
        // mContent holds the chapter's page objects; the one at the current position has a
        // contents list of line strings.
        List<?> pages = get(ch, "mContent");
        return get(pages.get(ch.getCurrentPosition()), "contents");
    }

    @Test
    public void nextChapterAsksForAnAdAndReportsNone() {
        // Ads are enabled and ANDROID_ID is fixed so the server's report can be matched to this
        // device.
        AppHelper.getInstance().setEnableAd(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ReaderActivity a = open().get();
        // The count of ad reports before paging, so only the report this reader sends is checked.
        int before = StandIn.server().getAdShows().size();
        // Taps forward until the saved chapter leaves 0, giving up after 50 taps.
        for (int i = 0; i < 50 && info().getReadchapter() == 0; i++) {
            tap(a, 5);
        }
        StandIn.await(() -> StandIn.server().getAdShows().size() > before);
        Map<String, String> show = StandIn.server().getAdShows().get(before);
        assertEquals("Reader", show.get("ad_loc"));
        assertEquals("0", show.get("status"));
        assertEquals("a1b2c3", show.get("device_id"));
        // The report carries location "Reader", status "0", the device id, and a crc of 32 hex
        // digits.
        assertTrue(show.get("crc").matches("[0-9a-fA-F]{32}"));
    }
}
