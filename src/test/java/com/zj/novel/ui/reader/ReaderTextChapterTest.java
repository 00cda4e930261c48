/*
 * Checks how ReaderTextChapter splits a long generated chapter into pages inside a ReaderView
 * sized 480×800 under Robolectric. Each test loads a fresh chapter through load, which sets the
 * text and a start offset and then hands the chapter to the view. The tests check four things:
 * page starts rise strictly, a saved offset reopens on its page, a larger text size adds pages,
 * and an offset past the end lands on the last page.
 */
package com.zj.novel.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.zj.library.utils.LocalConfigFile;
import com.zj.library.widget.reader.page.ReaderView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Native graphics makes Robolectric measure text for real, so the page breaks depend on actual
 * glyph widths.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReaderTextChapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ReaderView view;

    /**
     * Builds 40 paragraphs of "第p段", 60 characters and "。\n\n", which gives 66 characters each for
     * p 0–9 and 67 for p 10–39, so 2670 in total.
     */
    private static String longText() {
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < 40; p++) {
            sb.append("第").append(p).append("段");
            for (int i = 0; i < 60; i++) {
                // Adding p shifts the starting character for each paragraph, so neighbouring
                // paragraphs differ.
                sb.append("天地玄黄宇宙洪荒".charAt((p + i) % 8));
            }
            sb.append("。\n\n");
        }
        return sb.toString();
    }

    /**
     * setUp must have laid out the view first, because loadChapter paginates against the view's
     * size.
     */
    private ReaderTextChapter load(int start) {
        ReaderTextChapter chapter = new ReaderTextChapter(ctx);
        chapter.loadContent("第一章 开始", longText(), start);
        view.loadChapter(chapter);
        return chapter;
    }

    /** the page shown holds offset: it starts at or before it and the next page after it */
    private static void assertHolds(ReaderTextChapter chapter, int offset) {
        assertTrue(chapter.getCurrentStart() <= offset);
        if (chapter.nextPage()) {
            assertTrue(chapter.getCurrentStart() > offset);
        }
    }

    @Before
    public void setUp() {
        LocalConfigFile.getInstance().initConfig(ctx, tmp.getRoot().getPath());
        view = new ReaderView(ctx);
        // The fixed 480×800 area decides how much text fits on each page.
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void longChapterMakesSeveralPagesWithRisingStarts() {
        ReaderTextChapter chapter = load(0);
        assertTrue(chapter.getPageCount() > 3);
        assertEquals(0, chapter.getCurrentPosition());
        int last = chapter.getCurrentStart();
        while (chapter.nextPage()) {
            assertTrue(chapter.getCurrentStart() > last);
            last = chapter.getCurrentStart();
        }
        // After the loop the chapter is on the last page, at index pageCount − 1.
        assertEquals(chapter.getPageCount() - 1, chapter.getCurrentPosition());
    }

    @Test
    public void savedOffsetOpensItsPageAlsoAfterReload() {
        ReaderTextChapter chapter = load(0);
        chapter.nextPage();
        chapter.nextPage();
        chapter.nextPage();
        // Three nextPage calls leave the chapter on page index 3, and the offset lies five
        // characters into that page.
        int offset = chapter.getCurrentStart() + 5;

        ReaderTextChapter reopened = load(offset);
        assertEquals(3, reopened.getCurrentPosition());
        int pages = reopened.getPageCount();

        // The larger text makes the loaded chapter paginate again with fewer characters per page.
        view.setTextSize(30);
        assertTrue(reopened.getPageCount() > pages);
        assertHolds(reopened, offset);

        // This offset is far past the 2670-character text, so the chapter shows its last page.
        ReaderTextChapter end = load(999999999);
        assertEquals(end.getPageCount() - 1, end.getCurrentPosition());
    }
}
