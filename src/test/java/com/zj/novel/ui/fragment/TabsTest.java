/*
 * Robolectric tests of MainActivity's three tabs against the server StandIn.server() starts, with
 * a 1000dp-tall screen so more list rows are laid out. The shelf test fills BookShelfHelper
 * itself, then checks the recent strip, the shelf rows with reading progress, the taps into the
 * reader or classify screen, and how the list reloads after a pause and resume. The novel and
 * book-list tests open a tab with tab(), pick banner pages with page(), and collect each
 * shortcut's launch with opened(). They wait for the child preview fragments to fill and then
 * follow rows into list, page and detail screens. Every screen here is AppWithBarActivity, checked
 * by the "name" and "params" extras.
 */
package com.zj.novel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.StandIn;
import com.zj.novel.helper.BookShelfHelper;
import com.zj.novel.model.bean.BookDetailItem;
import com.zj.novel.ui.activity.AppWithBarActivity;
import com.zj.novel.ui.activity.MainActivity;
import com.zj.novel.ui.activity.ReaderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** MainActivity's shelf, novel and book-list tabs and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TabsTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    private static <T> List<T> of(List<Fragment> all, Class<T> type) {
        // Keeps only fragments of the given type, in the fragment manager's order, which the
        // preview assertions rely on.
        return all.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    private static <T extends Fragment> T tab(MainActivity act, int tabId, Class<T> type) {
        act.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of that type is taken, so each type must appear once among the
        // activity's fragments.
        return of(act.getSupportFragmentManager().getFragments(), type).get(0);
    }

    /** The banner page showing title. */
    private static View page(ViewGroup banner, String title) {
        // Waits for more than one banner page to be added. Each page's child 1 holds the title
        // text, and an absent title fails the test.
        StandIn.await(() -> banner.getChildCount() > 1);
        for (int i = 0; i < banner.getChildCount(); i++) {
            ViewGroup p = (ViewGroup) banner.getChildAt(i);
            if (title.equals(((TextView) p.getChildAt(1)).getText().toString())) {
                return p;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** "name params" of each screen that tapping the views opens. */
    private static List<String> opened(Activity act, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            // Each click must start an AppWithBarActivity. Name and params are joined with one
            // space, so empty params give a trailing space, as in "BookClassifyFrg ".
            act.findViewById(id).performClick();
            Intent it = shadowOf(act).getNextStartedActivity();
            assertEquals(AppWithBarActivity.class.getName(), it.getComponent().getClassName());
            out.add(it.getStringExtra("name") + " " + it.getStringExtra("params"));
        }
        return out;
    }

    private static Intent tapRow(Activity a, AdapterView<?> list, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(pos), pos, pos);
        return shadowOf(a).getNextStartedActivity();
    }

    private static AppWithBarActivity start(Intent it) {
        return Robolectric.buildActivity(AppWithBarActivity.class, it).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frg(AppWithBarActivity a) {
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.app_bar_fragment_layout);
    }

    private static BookDetailItem book(String id, String title) {
        // Author and last chapter are built from the id, so a row can be matched to its book by
        // text.
        return new Gson().fromJson("{\"_id\":\"" + id + "\",\"title\":\"" + title + "\",\"author\":\"作者" + id
                + "\",\"updated\":\"2018-03-01T10:20:30.000Z\",\"lastChapter\":\"末章" + id + "\"}", BookDetailItem.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shelfTabListsBooksWithProgressAndOpensReaderOrClassify() {
        BookShelfHelper shelf = BookShelfHelper.getInstance();
        shelf.addBook(book("xh01", "万古星辰诀"), 1);
        // Chapter 3 with start offset 0, against 6 chapters in all. The row later shows 3 / 6 as
        // "50.00 %".
        shelf.updateReaderInfo("xh01", 3, 0);
        shelf.updateTotalChapter("xh01", 6);
        shelf.addBook(book("ds01", "都市夜行者"), 1);
        // Flag 0 puts gy01 off the shelf, so the shelf list has only two books.
        shelf.addBook(book("gy01", "江南绣娘"), 0);
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = ctl.get();
        RecyclerView recent = act.findViewById(R.id.rv_recent);
        // The recent strip counts 4 items; the wait also needs a laid-out child before rows are
        // read.
        StandIn.await(() -> recent.getAdapter().getItemCount() == 4 && recent.getChildCount() > 0);
        assertEquals("都市夜行者", text(recent.getLayoutManager().findViewByPosition(0), R.id.tv_book_title));
        RecyclerView list = act.findViewById(R.id.bookshelf_listview);
        shadowOf(Looper.getMainLooper()).idle();
        // Three rows: the two shelved books and, at position 2, a row that opens the classify
        // screen.
        assertEquals(3, list.getAdapter().getItemCount());

        View read = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("万古星辰诀", text(read, R.id.tv_book_name));
        TextView title = read.findViewById(R.id.tv_book_name);
        // the row reads whole though the adapter inflates it with no parent
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        assertEquals(1, ((TextView) read.findViewById(R.id.tv_book_read_status)).getLineCount());
        assertEquals("作者xh01", text(read, R.id.tv_book_author));
        assertTrue(text(read, R.id.tv_book_last_update).endsWith("末章xh01"));
        assertEquals("刚刚阅读至", text(read, R.id.tv_book_read_status));
        assertEquals("50.00 %", text(read, R.id.tv_book_read_rate));
        // The unread marker is hidden for the book with progress and shown for the one never
        // opened.
        assertEquals(View.GONE, read.findViewById(R.id.iv_book_unread).getVisibility());
        View unread = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("都市夜行者", text(unread, R.id.tv_book_name));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.iv_book_unread).getVisibility());

        read.performClick();
        Intent reader = shadowOf(act).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("xh01", reader.getStringExtra("bookid"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("BookClassifyFrg", shadowOf(act).getNextStartedActivity().getStringExtra("name"));
        assertEquals(Arrays.asList("BookClassifyFrg "), opened(act, R.id.iv_add_book));

        // books taken off the shelf (as reading from the detail screen does) are gone on return
        shelf.addBook(book("xh01", "万古星辰诀"), 0);
        shelf.addBook(book("ds01", "都市夜行者"), 0);
        ctl.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // a read book whose update time comes in another form still lists
        shelf.addBook(new Gson().fromJson("{\"_id\":\"xh01\",\"title\":\"万古星辰诀\",\"updated\":\"2018-03-01 10:20:30\"}",
                BookDetailItem.class), 1);
        ctl.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void novelTabBannerShortcutsAndCategoryPreviews() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabNovelFragment tab = tab(act, R.id.re_main_novel, TabNovelFragment.class);
        // The banner page titled 玄幻 opens BookListFrg with JSON params whose type is "hot".
        page(tab.focusListView, "玄幻").performClick();
        Intent banner = shadowOf(act).getNextStartedActivity();
        assertEquals("BookListFrg", banner.getStringExtra("name"));
        assertEquals("hot", ZJCommonUtils.parserJsonString(banner.getStringExtra("params")).get("type"));

        List<String> shortcuts = opened(act, R.id.virtual_layout, R.id.girl_layout, R.id.boy_layout,
                R.id.classify_layout, R.id.ranking_layout);
        assertEquals(Arrays.asList("RankingFrg 54d43437d47d13ff21cad58b", "RankingFrg 5a6844aafc84c2b8efaa6b6e",
                "BookClassifyFrg ", "DiscoverFrg "), shortcuts.subList(1, 5));
        // The first shortcut opens BookListFrg with JSON params; its classify and gender fields
        // are checked separately.
        String xh = shortcuts.get(0).substring("BookListFrg ".length());
        assertEquals("玄幻", ZJCommonUtils.parserJsonString(xh).get("classify"));
        assertEquals("male", ZJCommonUtils.parserJsonString(xh).get("gender"));

        List<ChildClassifyBookListFrg> previews = of(tab.getChildFragmentManager().getFragments(),
                ChildClassifyBookListFrg.class);
        StandIn.await(() -> previews.stream().allMatch(p -> p.gvBookList.getCount() > 0));
        // Three previews, in fragment order, each with its title and the number of books its grid
        // shows.
        assertEquals(Arrays.asList("都市 2", "现代言情 3", "仙侠 2"), previews.stream()
                .map(p -> p.tvTitle.getText() + " " + p.gvBookList.getCount()).collect(Collectors.toList()));
        Intent detail = tapRow(act, previews.get(0).gvBookList, 0);
        assertEquals("BookDetailFrg ds01", detail.getStringExtra("name") + " " + detail.getStringExtra("params"));
    }

    @Test
    public void bookListTabBannerCollectionsAndTheirPages() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabBookPageFrg tab = tab(act, R.id.re_main_page, TabBookPageFrg.class);
        // The banner opens BookPageListFrg; the list id is under "pageid" in the JSON params.
        page(tab.focusListView, "雨天适合读言情").performClick();
        Intent banner = shadowOf(act).getNextStartedActivity();
        assertEquals("BookPageListFrg", banner.getStringExtra("name"));
        assertEquals("bl03", ZJCommonUtils.parserJsonString(banner.getStringExtra("params")).get("pageid"));

        List<String> shortcuts = opened(act, R.id.city_layout, R.id.history_layout, R.id.cs_layout, R.id.end_layout);
        // The first three shortcuts pass a tag as plain params. The last passes none and lists
        // every collection.
        assertEquals(Arrays.asList("CollectionBookListFrg 都市", "CollectionBookListFrg 古代",
                "CollectionBookListFrg 重生", "CollectionBookListFrg "), shortcuts);

        List<CollectionShortListFrg> shorts = of(tab.getChildFragmentManager().getFragments(),
                CollectionShortListFrg.class);
        StandIn.await(() -> shorts.stream().allMatch(s -> s.lvCollection.getCount() > 0));
        // Three short lists, in fragment order, with their caption and row count.
        assertEquals(Arrays.asList("现代言情 1", "职场 2", "科幻 1"), shorts.stream()
                .map(s -> s.tvCaption.getText() + " " + s.lvCollection.getCount()).collect(Collectors.toList()));

        // the last shortcut lists all eight book lists; a list opens its page, whose books open their detail
        act.findViewById(R.id.end_layout).performClick();
        AppWithBarActivity listAct = start(shadowOf(act).getNextStartedActivity());
        CollectionBookListFrg lists = frg(listAct);
        StandIn.await(() -> lists.lvCollection.getCount() == 8);
        Intent pageIt = tapRow(listAct, lists.lvCollection, 0);
        // The first of the eight collections opens its page with pageid bl01.
        assertEquals("bl01", ZJCommonUtils.parserJsonString(pageIt.getStringExtra("params")).get("pageid"));
        AppWithBarActivity pageAct = start(pageIt);
        BookPageListFrg page = frg(pageAct);
        // The page shows its three books under the collection's title and description; each row
        // has the book title and a comment.
        StandIn.await(() -> page.lvBookList.getCount() == 3);
        assertEquals("都市夜归人", page.tvTitle.getText().toString());
        assertTrue(page.tvDesc.getText().toString().startsWith("写给每一个深夜"));
        shadowOf(Looper.getMainLooper()).idle();
        View row = page.lvBookList.getChildAt(0);
        assertEquals("都市夜行者", ((TextView) row.findViewById(R.id.book_brief_tv_title)).getText().toString());
        assertEquals("一碗关东煮的汤，比什么鸡汤都暖。",
                ((TextView) row.findViewById(R.id.book_brief_tv_comment)).getText().toString());
        // A book row on the page opens that book's detail, here ds01.
        Intent detail = tapRow(pageAct, page.lvBookList, 0);
        assertEquals("BookDetailFrg ds01", detail.getStringExtra("name") + " " + detail.getStringExtra("params"));
    }
}
