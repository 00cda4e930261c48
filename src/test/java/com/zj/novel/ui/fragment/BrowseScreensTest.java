/*
 * Robolectric tests of the browsing fragments, each hosted in AppWithBarActivity and opened
 * through AppHelper.jump2Fragment, against the server StandIn.server() starts. open() records the
 * launch on a plain host, start() builds the bar activity from that intent, and frg() finds the
 * fragment in the bar's content frame. Screens are followed by catching the intent each tap starts
 * and building the next activity from it: classify grid to paged book list to detail, detail to
 * reader and author search, and discover rankings to a ranking list and its detail. tapRow idles
 * the main looper first, because list rows only exist after layout.
 */
package com.zj.novel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.StandIn;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.BookShelfHelper;
import com.zj.novel.model.bean.BookItem;
import com.zj.novel.ui.activity.AppWithBarActivity;
import com.zj.novel.ui.activity.ReaderActivity;
import com.zj.novel.ui.activity.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Classify, its paged book list, the book detail and the rankings, each in AppWithBarActivity. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    private static Intent next(Activity a) {
        // Returns the newest intent the activity started and takes it off the shadow's queue, so
        // each call sees only the latest launch. When nothing was started it returns null, as the
        // unknown-book check relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    private static AppWithBarActivity start(Intent it) {
        return Robolectric.buildActivity(AppWithBarActivity.class, it).setup().get();
    }

    private static AppWithBarActivity open(String name, String params) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The title argument "t" is arbitrary; the tests check only the name and params extras.
        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, host, name, "t", params);
        return start(next(host));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frg(AppWithBarActivity a) {
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.app_bar_fragment_layout);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent tapRow(Activity a, AdapterView<?> list, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        // Position is used both as the child index and the adapter position, so it must be a row
        // that is already visible.
        list.performItemClick(list.getChildAt(pos), pos, pos);
        return next(a);
    }

    private static void assertOpens(Intent it, String name, String params) {
        assertEquals(AppWithBarActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(name, it.getStringExtra("name"));
        assertEquals(params, it.getStringExtra("params"));
    }

    @Test
    public void classifyGridsCollapseAndOpenAPagedBookList() throws Exception {
        AppWithBarActivity act = open("BookClassifyFrg", "");
        BookClassifyFrg home = frg(act);
        // The classify screen adds two child fragments, male then female, only after its data
        // arrives; the test reads them by index in that order.
        StandIn.await(() -> home.getChildFragmentManager().getFragments().size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        ChildCategoryFragment male = (ChildCategoryFragment) home.getChildFragmentManager().getFragments().get(0);
        ChildCategoryFragment female = (ChildCategoryFragment) home.getChildFragmentManager().getFragments().get(1);
        assertEquals("男生", male.tvTitle.getText().toString());
        View cell = male.child_category_gridview.getChildAt(0);
        assertEquals("玄幻", text(cell, R.id.book_classify_title));
        // The count cell shows the number of books followed by 本. Its 22 matches the 22 rows the
        // book list loads below.
        assertEquals("22本", text(cell, R.id.book_classify_count));
        assertEquals("女生", female.tvTitle.getText().toString());
        assertEquals("现代言情", text(female.child_category_gridview.getChildAt(0), R.id.book_classify_title));

        // Each expand tap toggles the grid's visibility and swaps the icon: expand when collapsed,
        // back when open.
        male.ivExpand.performClick();
        assertEquals(View.GONE, male.child_category_gridview.getVisibility());
        assertEquals(R.mipmap.category_list_expand, shadowOf(male.ivExpand.getDrawable()).getCreatedFromResId());
        male.ivExpand.performClick();
        assertEquals(View.VISIBLE, male.child_category_gridview.getVisibility());
        assertEquals(R.mipmap.category_list_back, shadowOf(male.ivExpand.getDrawable()).getCreatedFromResId());

        Intent it = tapRow(act, male.child_category_gridview, 0);
        assertEquals("BookListFrg", it.getStringExtra("name"));
        // The params extra is JSON; the tapped category's name is under "classify".
        assertEquals("玄幻", ZJCommonUtils.parserJsonString(it.getStringExtra("params")).get("classify"));
        AppWithBarActivity listAct = start(it);
        BookListFrg list = frg(listAct);
        StandIn.await(() -> list.mListView.getCount() == 20);
        // The book list loads 20 rows first; selecting the last row loads the remaining 2, and 22
        // distinct ids show no repeats.
        list.mListView.setSelection(19);
        StandIn.await(() -> list.mListView.getCount() == 22);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 22; i++) {
            ids.add(((BookItem) list.mListView.getItemAtPosition(i)).get_id());
        }
        assertEquals(22, ids.size());

        // a pull, from the top of the list: the layout shows the spinner and tells its listener
        list.mListView.setSelection(0);
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called the way a pull would call it, after the spinner is turned on.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        list.mSwipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.mSwipeRefreshLayout)).onRefresh();
        // A refresh reloads only the first page of 20 rows and must turn the spinner off.
        StandIn.await(() -> list.mListView.getCount() == 20 && !list.mSwipeRefreshLayout.isRefreshing());
        BookItem first = (BookItem) list.mListView.getItemAtPosition(0);
        assertOpens(tapRow(listAct, list.mListView, 0), "BookDetailFrg", first.get_id());
    }

    @Test
    public void detailShowsTheBookAndAddsReadsAndSearchesTheAuthor() {
        AppWithBarActivity none = open("BookDetailFrg", "nosuchbook");
        BookDetailFrg unknown = frg(none);
        // For an id the server does not know, the read and add buttons start nothing.
        unknown.btnReading.performClick(); // with no book, taps do nothing
        unknown.btnAddToShelf.performClick();
        assertNull(next(none));

        AppWithBarActivity act = open("BookDetailFrg", "xh01");
        BookDetailFrg d = frg(act);
        StandIn.await(() -> d.tvTitle.getText().length() > 0);
        assertEquals("万古星辰诀", d.tvTitle.getText().toString());
        assertEquals("青石听雨", d.tvAuthor.getText().toString());
        assertEquals("231万字", d.tvWordCount.getText().toString());
        assertEquals("98000人在读", d.tvCounter.getText().toString());
        assertTrue(d.tvIntro.getText().toString().startsWith("星落之夜"));
        // A non-null tag on the cover view is taken as sign that its image load has started.
        assertNotNull(d.ivCover.getTag()); // the cover's load is under way

        d.btnAddToShelf.performClick();
        // Adding shows a toast, switches the favourite icon to the selected image, and puts the
        // book on the shelf.
        assertEquals("成功加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.book_like_selected, shadowOf(d.ivFav.getDrawable()).getCreatedFromResId());
        assertTrue(BookShelfHelper.getInstance().bookIsOnShelf("xh01"));

        d.btnReading.performClick();
        Intent reader = next(act);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader is started with the book id in the "bookid" extra.
        assertEquals("xh01", reader.getStringExtra("bookid"));
        assertTrue(BookShelfHelper.getInstance().bookIsOnShelf("xh01")); // reading keeps it on the shelf

        // Tapping the author starts SearchActivity with that author, and its result fragment lists
        // both of their books.
        d.tvAuthor.performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(act)).setup().get();
        SearchResultFrg result = (SearchResultFrg) search.getSupportFragmentManager()
                .findFragmentById(R.id.search_result_layout);
        StandIn.await(() -> result.mListView.getCount() == 2);
        assertEquals("xh01", ((BookItem) result.mListView.getItemAtPosition(0)).get_id());
        assertEquals("xh11", ((BookItem) result.mListView.getItemAtPosition(1)).get_id());
    }

    @Test
    public void discoverOpensEachRankingWhoseRowsOpenTheDetail() {
        AppWithBarActivity act = open("DiscoverFrg", "");
        List<Intent> opened = new ArrayList<>();
        // The six ranking rows are clicked in order, male hot, up and good, then female, so their
        // params line up with the expected id list.
        for (int id : new int[]{R.id.re_rank_hot_male, R.id.re_rank_up_male, R.id.re_rank_good_male,
                R.id.re_rank_hot_female, R.id.re_rank_up_female, R.id.re_rank_good_female}) {
            act.findViewById(id).performClick();
            opened.add(next(act));
        }
        List<String> ids = new ArrayList<>();
        for (Intent it : opened) {
            assertEquals("RankingFrg", it.getStringExtra("name"));
            ids.add(it.getStringExtra("params"));
        }
        assertEquals(Arrays.asList("54d42d92321052167dfb75e3", "54d42e72d9de23382e6877fb", "5a6844aafc84c2b8efaa6b6e",
                "54d43437d47d13ff21cad58b", "54d43709fd6ec9ae04184aa5", "5a684551fc84c2b8efaab179"), ids);

        AppWithBarActivity rankAct = start(opened.get(0));
        RankingFrg ranking = frg(rankAct);
        // The ranking list shows 20 rows; its first row opens xh01's detail.
        StandIn.await(() -> ranking.mListView.getCount() == 20);
        assertOpens(tapRow(rankAct, ranking.mListView, 0), "BookDetailFrg", "xh01");
    }
}
