/*
 * Calls each presenter as a screen would, reading results from the ContentServer set up once per
 * class. Each presenter gets a Capture as its view, or a listener that fills one. Requests are
 * asynchronous, so each check first calls await on its Capture, which runs the main looper until
 * data or an error arrives. Parameters go in as string maps built by params, and ids extracts book
 * ids for list comparisons.
 */
package com.zj.novel.model.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zj.library.entity.AppUpdaterBean;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.novel.StandIn;
import com.zj.novel.StandIn.Capture;
import com.zj.novel.model.bean.BookChapterContentRes;
import com.zj.novel.model.bean.BookDetailItem;
import com.zj.novel.model.bean.BookItem;
import com.zj.novel.model.bean.BookItemList;
import com.zj.novel.model.bean.MixTocChapters;
import com.zj.novel.model.bean.RankingBean;
import com.zj.novel.model.bean.SearchKeyWordsItem;
import com.zj.novel.model.bean.SearchResultList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The presenters as the screens call them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /**
     * Takes alternating keys and values; an odd count fails with an index error on the last key.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static <T> T first(List<T> list) {
        return list.get(0);
    }

    @Test
    public void searchFindsTitlesAndAuthorsAndAnEmptyQueryFindsNothing() {
        Capture<SearchResultList> result = new Capture<>();
        new SearchResultPresenter(ctx, result).loadListData("t", 0, params("keywords", "青石听雨"), 0);
        assertEquals(Arrays.asList("xh01", "xh11"), ids(result.await().data.getBooks()));

        Capture<SearchKeyWordsItem> words = new Capture<>();
        new SearchKeywordsPresenter(ctx, words).loadListData("t", 0, params("keywords", "星"), 0);
        assertTrue(Arrays.asList(words.await().data.getKeywords()).contains("万古星辰诀"));

        Capture<SearchResultList> empty = new Capture<>();
        // An empty keyword still gets a reply, with an empty book list instead of an error.
        new SearchResultPresenter(ctx, empty).loadListData("t", 0, params("keywords", ""), 0);
        assertEquals(0, empty.await().data.getBooks().size());
    }

    @Test
    public void categoryListPagesByTwenty() {
        // The same parameters serve both pages; only the page argument changes, from 0 to 1.
        Map<String, String> p = params("gender", "male", "type", "hot", "classify", "玄幻", "minor", "");
        Capture<BookItemList> page0 = new Capture<>();
        new CateBookListPresenter(ctx, page0).loadListData("t", 0, p, 0);
        Capture<BookItemList> page1 = new Capture<>();
        // Both requests are in flight at once, and each Capture keeps only its own reply.
        new CateBookListPresenter(ctx, page1).loadListData("t", 1, p, 1);

        assertEquals(20, page0.await().data.getBooks().size());
        assertEquals("xh01", first(page0.data.getBooks()).get_id());
        // Page 1 holds just two books, so the category has 22 in all at 20 per page.
        assertEquals(Arrays.asList("xh21", "xh22"), ids(page1.await().data.getBooks()));
    }

    @Test
    public void chapterListThenContentWhichIsCachedAndPassesItsPositionBack() {
        Capture<MixTocChapters> toc = new Capture<>();
        new ChapterListPresenter(ctx, toc).loadListData("t", 0, params("bookid", "xh01"), 0);
        // The third chapter's link from the table of contents keys both content requests below.
        String link = toc.await().data.getMixToc().getChapters().get(2).getLink();
        assertEquals(6, toc.data.getMixToc().getChapters().size());

        Capture<BookChapterContentRes> content = new Capture<>();
        // The listener writes the method argument, 2, into the chapter's index; this is how the
        // position comes back.
        new ChapterContentPresenter(listener(content)).getDataFromSvr(link, 2, params("chapterlink", link), 0);
        assertTrue(content.await().data.getChapter().getBody().length() > 500);
        assertEquals(2, content.data.getChapter().getIndex());

        // Without the server as proxy there is no network: the chapter still comes, from the cache.
        System.clearProperty("http.proxyHost");
        try {
            Capture<BookChapterContentRes> again = new Capture<>();
            new ChapterContentPresenter(listener(again)).getDataFromSvr(link, 2, params("chapterlink", link), 0);
            assertEquals(content.data.getChapter().getBody(), again.await().data.getChapter().getBody());
        } finally {
            // StandIn.server() calls useAsProxy again, restoring the proxy for later tests even
            // when the check fails.
            StandIn.server();
        }
    }

    @Test
    public void rankingAndBookDetailAndTheirUnknownIds() {
        Capture<RankingBean> ranking = new Capture<>();
        new RankingPresenter(ctx, ranking).loadListData("t", 0, params("ranking", "54d43437d47d13ff21cad58b"), 0);
        assertEquals(5, ranking.await().data.getBooks().size());
        assertEquals("yq01", first(ranking.data.getBooks()).get_id());

        Capture<BookDetailItem> detail = new Capture<>();
        new BookDetailPresenter(ctx, detail).loadListData("t", 0, params("bookid", "xh01"), 0);
        assertEquals("万古星辰诀", detail.await().data.getTitle());
        assertNotNull(detail.data.getUpdated());

        Capture<BookDetailItem> unknown = new Capture<>();
        new BookDetailPresenter(ctx, unknown).loadListData("t", 0, params("bookid", "nosuchbook"), 0);
        // An unknown book id leaves data null and sets error, which is what ends the await.
        assertNull(unknown.await().data);
        assertNotNull(unknown.error);
    }

    @Test
    public void newestVersionComesFromTheBackend() {
        // Changes what the shared server reports; the value persists after this test.
        StandIn.server().setNewestVersionCode(31);
        Capture<AppUpdaterBean> version = new Capture<>();
        new AppUpdaterPresenter(listener(version)).getDataFromSvr("t", 0, null, 0);
        assertEquals(31, version.await().data.getVersioncode());
    }

    /**
     * Keeps list order, so the assertions compare order as well as members.
     */
    private static List<String> ids(List<BookItem> books) {
        List<String> ids = new java.util.ArrayList<>();
        for (BookItem b : books) {
            ids.add(b.get_id());
        }
        return ids;
    }

    /** A request listener that fills a capture, keeping the method as the chapter index. */
    private static <T> BaseMultiLoadedListener<T> listener(final Capture<T> capture) {
        return new BaseMultiLoadedListener<T>() {
            @Override
            public void onSuccess(int method, T data) {
                // Only chapter replies get the index; other types reach the capture unchanged.
                if (data instanceof BookChapterContentRes) {
                    ((BookChapterContentRes) data).getChapter().setIndex(method);
                }
                capture.refreshListData(data);
            }

            @Override
            public void onError(String msg) {
                capture.showError(msg);
            }

            // Both failure paths end in showError, so a failed request still ends Capture.await
            // instead of timing out.
            @Override
            public void onException(int code, String msg) {
                capture.showError(msg);
            }
        };
    }
}
