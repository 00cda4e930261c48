/*
 * Drives a ReaderView laid out at 480 by 800 with synthetic taps at height 400, and records what
 * it reports through a listener. The tap's x picks the action: 450 on the right turns forward, 30
 * on the left turns back, and 240 in the middle reaches onCenterClick. The Recorder logs calls,
 * and through its next field it can load a new chapter into the view, which lets the last-page
 * case be followed through. Before each view is built, LocalConfigFile is pointed at a new
 * temporary folder.
 */
package com.zj.library.widget.reader.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.zj.library.utils.LocalConfigFile;
import com.zj.library.widget.reader.effect.EffectTyps;
import com.zj.novel.ui.reader.ReaderTextChapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReaderViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ReaderView view;
    /**
     * Its lists start empty in every test because JUnit builds a new test instance for each
     * method.
     */
    private final Recorder listener = new Recorder();

    /** records the calls; onNextPage loads `next` when it is set */
    private class Recorder implements ReaderView.ReaderViewListener {
        final List<String> calls = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();
        /**
         * Value returned from onTouchDownClick; once the last test sets it false, no tap turns a
         * page or reaches the center handler.
         */
        boolean down = true;
        ReaderTextChapter next;

        public void onCenterClick() { calls.add("center"); }
        public void onReaderProgress(int start) { progress.add(start); }
        public boolean onNextPage() {
            calls.add("next");
            // Returning false signals that there is no next chapter, so the view keeps its current
            // page.
            if (next == null) return false;
            view.loadChapter(next);
            return true;
        }
        public boolean onPrevPage() { calls.add("prev"); return false; }
        public boolean onTouchDownClick() { return down; }
    }

    private ReaderTextChapter chapter(int start) {
        StringBuilder sb = new StringBuilder();
        // Thirty repeated lines make the chapter long enough to have more than two pages on an
        // 800-pixel-tall view, as the first test asserts.
        for (int p = 0; p < 30; p++) {
            sb.append("书山有路勤为径学海无涯苦作舟读书破万卷下笔如有神\n");
        }
        ReaderTextChapter chapter = new ReaderTextChapter(ctx);
        // start is the offset to open at; chapter(999999999) lies past the end, and the second
        // test expects it to open on the last page.
        chapter.loadContent("标题", sb.toString(), start);
        return chapter;
    }

    private void tap(float x) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share one x with a 50 ms gap, so there is no horizontal movement; y 400 is
        // the vertical middle of the 800-pixel layout.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 400, 0));
    }

    @Before
    public void setUp() {
        LocalConfigFile.getInstance().initConfig(ctx, tmp.getRoot().getPath());
        view = new ReaderView(ctx);
        // Fixed bounds give the tap x values their meaning without a real window.
        view.layout(0, 0, 480, 800);
        view.setOnReaderViewListener(listener);
    }

    @Test
    public void rightAndLeftTapsTurnPagesAndReportOffsets() {
        ReaderTextChapter chapter = chapter(0);
        view.loadChapter(chapter);
        assertTrue(chapter.getPageCount() > 2);

        tap(450);
        assertEquals(1, chapter.getCurrentPosition());
        assertEquals(chapter.getCurrentStart(), (int) listener.progress.get(0));
        assertTrue(listener.progress.get(0) > 0);

        view.setEffect(EffectTyps.EFFECT_NONE);
        tap(30);
        assertEquals(0, chapter.getCurrentPosition());
        assertEquals(0, (int) listener.progress.get(1));

        // A left tap on page 0 asks the listener for a previous chapter; onPrevPage returns false,
        // so the position stays and no third progress entry is added.
        tap(30);
        assertEquals(0, chapter.getCurrentPosition());
        assertEquals("[prev]", listener.calls.toString());
        assertEquals(2, listener.progress.size());
    }

    @Test
    public void rightTapOnLastPageAsksForTheNextChapter() {
        ReaderTextChapter chapter = chapter(999999999);
        view.loadChapter(chapter);
        int last = chapter.getCurrentPosition();
        assertEquals(chapter.getPageCount() - 1, last);

        // On the last page a forward tap calls onNextPage instead of moving; while next is null,
        // that call returns false.
        tap(450);
        assertEquals(last, chapter.getCurrentPosition());
        assertEquals("[next]", listener.calls.toString());

        listener.next = chapter(0);
        // This time onNextPage loads chapter(0) into the view, which opens at its first page, and
        // the progress list stays empty across both taps.
        tap(450);
        assertTrue(listener.next.getPageCount() > 0);
        assertEquals(0, listener.next.getCurrentPosition());
        assertTrue(listener.progress.isEmpty());
    }

    @Test
    public void middleTapAndRefusedTouch() {
        ReaderTextChapter chapter = chapter(0);
        view.loadChapter(chapter);
        tap(240);
        assertEquals("[center]", listener.calls.toString());

        listener.down = false;
        tap(450);
        // With onTouchDownClick refusing, neither the right tap nor the middle tap has any effect.
        tap(240);
        assertEquals(0, chapter.getCurrentPosition());
        assertEquals("[center]", listener.calls.toString());
        assertTrue(listener.progress.isEmpty());
    }
}
