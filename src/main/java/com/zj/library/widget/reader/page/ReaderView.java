/*
 * Keeps one ReaderBaseChapter and paginates it with metrics derived from the text size and screen
 * density. It does this whenever the chapter, the view size or the font changes. It renders the
 * current page plus a footer into mCurrBitmap, which onDraw copies to the screen. Taps and swipes
 * turn pages: inside the chapter the chapter's own page moves, and at either end the listener is
 * asked for the adjacent chapter. After a turn, the old image stays in mPrevBitmap so the cover
 * effect can slide the new page over it. Every change of chapter, effect or size first cuts a
 * running animation short.
 */
package com.zj.library.widget.reader.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zj.library.widget.reader.effect.EffectTyps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 阅读页面: lays a chapter out for its size, draws the current page with a footer (time, page,
 * battery) into a bitmap and turns pages on taps and horizontal swipes.
 */
public class ReaderView extends View {

    /**
     * Every call site checks mListener for null first, so a listener is optional.
     */
    public interface ReaderViewListener {
        /** 点击中间区域 */
        void onCenterClick();

        /** 章节内翻页后的阅读位置(字符偏移) */
        void onReaderProgress(int start);

        /** 已是最后一页, 返回true表示已加载下一章 */
        boolean onNextPage();

        /** 已是第一页, 返回true表示已加载上一章 */
        boolean onPrevPage();

        /** 按下时调用, 返回false则这次触摸不翻页 */
        boolean onTouchDownClick();
    }

    /**
     * Text sizes are in sp, and setTextSize clamps them into 12..40. For example, FontSizeUp at 40
     * asks for 42, gets 40 and changes nothing.
     */
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 40;
    private static final int TEXT_SIZE_STEP = 2;
    private static final int FOOTER_TEXT_SIZE = 12;
    /**
     * Length of the cover animation in milliseconds, as ValueAnimator.setDuration takes it.
     */
    private static final int COVER_DURATION = 300;

    /**
     * Null until loadChapter is called. Layout, drawing and page turns skip the chapter while it
     * is null.
     */
    private ReaderBaseChapter mChapter;
    private ReaderViewListener mListener;
    private EffectTyps mEffect = EffectTyps.EFFECT_COVER;

    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFooterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextSize = 20;
    private int mBgColor = 0xfff5f1e6;
    private int mTextColor = 0xff333333;

    // 排版参数(px), 由字号和密度计算
    private int mTitleMarginTop;
    private int mTitlePadding;
    private int mParagraphSpacing;
    private int mLineSpacing;
    private int mMarginLeft;
    private int mMarginTop;

    /**
     * Percent from 0 to 100, as clamped by updateBattery. It sets how much of the footer battery
     * is filled.
     */
    private int mBattery = 100;
    private String mTime = "";

    private int mViewWidth;
    private int mViewHeight;
    /**
     * Both bitmaps have the view's size. turnPage swaps them, so the page from before a turn stays
     * in mPrevBitmap while the new page is drawn into mCurrBitmap. onSizeChanged replaces both
     * together, so they always match in size.
     */
    private Bitmap mCurrBitmap;
    private Bitmap mPrevBitmap;

    // 覆盖翻页动画
    private ValueAnimator mAnimator;
    /**
     * Runs from 1 to 0 during the cover slide. It is the share of the width the new page still has
     * to travel.
     */
    private float mCoverFraction;
    /**
     * Set by startEffect. True slides the new page in from the right, and false from the left.
     */
    private boolean mCoverForward;
    private GradientDrawable mShadowLeft;
    private GradientDrawable mShadowRight;

    // 触摸
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL, so each press gives at most
     * one page turn or tap.
     */
    private boolean mTouchValid;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movement up to this many pixels still counts as a tap. Beyond it, a mostly horizontal
        // move counts as a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTitlePaint.setFakeBoldText(true);
        mFooterPaint.setTextSize(sp2px(FOOTER_TEXT_SIZE));
        // The shadow fades from translucent black to clear. Each drawable points away from the
        // edge of the moving page.
        int[] shadow = new int[]{0x55000000, 0x00000000};
        mShadowLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, shadow);
        mShadowRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadow);
        // Colors and metrics must be set before any layout, since onSizeChanged lays the chapter
        // out with them.
        applyColors();
        updateMetrics();
        mTime = formatNow();
    }

    public void setOnReaderViewListener(ReaderViewListener listener) {
        mListener = listener;
    }

    /**
     * 显示新章节, 从章节加载时给的位置开始
     */
    public void loadChapter(ReaderBaseChapter chapter) {
        // Ends any cover slide, so onDraw shows the freshly drawn page at once.
        finishAnimation();
        mChapter = chapter;
        layoutChapter();
    }

    /**
     * 重新分页(字号或简繁变化后), 保持当前阅读位置
     */
    public void reloadPages() {
        finishAnimation();
        layoutChapter();
    }

    public void setEffect(EffectTyps effect) {
        finishAnimation();
        // A null effect falls back to the cover effect.
        mEffect = effect == null ? EffectTyps.EFFECT_COVER : effect;
    }

    public void setColorModel(int bg, int textColor) {
        mBgColor = bg;
        mTextColor = textColor;
        applyColors();
        drawPage();
    }

    /** 字号(sp) */
    public void setTextSize(int size) {
        // Example: 41 becomes 40. An unchanged size returns early and skips a full repagination.
        size = Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, size));
        if (size == mTextSize) {
            return;
        }
        mTextSize = size;
        // The metrics must be recomputed before reloadPages, which passes them to calcPages.
        updateMetrics();
        reloadPages();
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void FontSizeUp() {
        setTextSize(mTextSize + TEXT_SIZE_STEP);
    }

    public void FontSizeDown() {
        setTextSize(mTextSize - TEXT_SIZE_STEP);
    }

    public void updateBattery(int level) {
        // The clamp keeps the fill width in drawFooter inside the battery outline.
        mBattery = Math.max(0, Math.min(100, level));
        drawPage();
    }

    public void updateTime() {
        mTime = formatNow();
        drawPage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old bitmaps are replaced below, so an animation still drawing them is ended first.
        finishAnimation();
        mViewWidth = w;
        mViewHeight = h;
        // A zero size leaves both bitmaps null. drawPage then does nothing, and onDraw only fills
        // the background.
        if (w > 0 && h > 0) {
            mCurrBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mPrevBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            mCurrBitmap = null;
            mPrevBitmap = null;
        }
        layoutChapter();
    }

    @Override
    protected void onDetachedFromWindow() {
        finishAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurrBitmap == null) {
            canvas.drawColor(mBgColor);
            return;
        }
        // With no animation running, the finished page is shown as it is.
        if (mAnimator == null) {
            canvas.drawBitmap(mCurrBitmap, 0, 0, null);
            return;
        }
        // 新页盖在旧页上滑入: 向后翻从右边进, 向前翻从左边进
        int offset = (int) (mViewWidth * mCoverFraction);
        // Width of the shadow strip along the moving edge, for example 18 px at density 1.5.
        int shadowWidth = dp2px(12);
        canvas.drawBitmap(mPrevBitmap, 0, 0, null);
        // Going forward, the new page is drawn offset px to the right: a width of 1080 and a
        // fraction of 0.5 put it at x 540. The shadow lies just left of its left edge.
        if (mCoverForward) {
            canvas.drawBitmap(mCurrBitmap, offset, 0, null);
            mShadowLeft.setBounds(offset - shadowWidth, 0, offset, mViewHeight);
            mShadowLeft.draw(canvas);
        } else {
            canvas.drawBitmap(mCurrBitmap, -offset, 0, null);
            // Going backward, the page is shifted left by offset, so its right edge, where the
            // shadow starts, is at the width minus offset.
            int edge = mViewWidth - offset;
            mShadowRight.setBounds(edge, 0, edge + shadowWidth, mViewHeight);
            mShadowRight.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // The listener can veto the whole gesture. Without a listener, every press counts.
                mTouchValid = mListener == null || mListener.onTouchDownClick();
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                if (mTouchValid) {
                    mTouchValid = false;
                    // Passes the total travel from the press point, plus the lift position that
                    // picks the tap zone.
                    onTouchUp(event.getX() - mDownX, event.getY() - mDownY, event.getX());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouchValid = false;
                return true;
            default:
                return true;
        }
    }

    private void onTouchUp(float dx, float dy, float x) {
        float adx = Math.abs(dx);
        float ady = Math.abs(dy);
        // A swipe needs horizontal travel beyond the slop and larger than the vertical travel. A
        // tap needs both within the slop. Anything else, such as a long vertical drag, does
        // nothing.
        if (adx > mTouchSlop && adx > ady) {
            // 左滑下一页, 右滑上一页
            turnPage(dx < 0);
        } else if (adx <= mTouchSlop && ady <= mTouchSlop) {
            performClick();
            // Tap zones are thirds of the width: with a width of 1080, x above 720 turns forward,
            // x below 360 turns back, and the middle goes to onCenterClick.
            if (x > mViewWidth * 2 / 3f) {
                turnPage(true);
            } else if (x < mViewWidth / 3f) {
                turnPage(false);
            } else if (mListener != null) {
                mListener.onCenterClick();
            }
        }
    }

    /**
     * 翻页; 章节首尾交给listener加载相邻章节
     */
    private void turnPage(boolean forward) {
        // There is nothing to turn without paged content.
        if (mChapter == null || mChapter.getPageCount() == 0) {
            return;
        }
        // Ends the previous slide before its bitmaps are swapped again.
        finishAnimation();
        // 旧页留在mPrevBitmap里做动画
        Bitmap old = mCurrBitmap;
        // Frees mCurrBitmap to receive the new page while the old image survives for the
        // animation.
        mCurrBitmap = mPrevBitmap;
        mPrevBitmap = old;

        boolean turned;
        // A forward turn stays in the chapter unless it is on the last page, and a backward turn
        // unless it is on the first. For example, with 5 pages, a forward turn at position 4 goes
        // to the listener.
        boolean inChapter = forward
                ? mChapter.getCurrentPosition() < mChapter.getPageCount() - 1
                : mChapter.getCurrentPosition() > 0;
        if (inChapter) {
            turned = forward ? mChapter.nextPage() : mChapter.prevPage();
        } else if (mListener != null) {
            // 可能通过loadChapter换成新章节
            turned = forward ? mListener.onNextPage() : mListener.onPrevPage();
        } else {
            turned = false;
        }

        // Undoing the swap leaves the old page on screen unchanged.
        if (!turned) {
            mPrevBitmap = mCurrBitmap;
            mCurrBitmap = old;
            return;
        }
        // Draws the new position, or the page of a chapter the listener loaded through
        // loadChapter.
        drawPage();
        // Progress is only reported for turns inside a chapter.
        if (inChapter && mListener != null) {
            mListener.onReaderProgress(mChapter.getCurrentStart());
        }
        startEffect(forward);
    }

    private void startEffect(boolean forward) {
        // Without the cover effect, the new page simply replaces the old one on the next draw.
        if (mEffect != EffectTyps.EFFECT_COVER || mCurrBitmap == null) {
            invalidate();
            return;
        }
        mCoverForward = forward;
        // Until the first update, the new page lies fully outside the view.
        mCoverFraction = 1f;
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.setDuration(COVER_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCoverFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finishAnimation clears mAnimator before cancel fires this callback. The check
                // keeps the callback from touching a field that no longer refers to this animator.
                if (mAnimator == animation) {
                    mAnimator = null;
                }
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void finishAnimation() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            // Cleared before cancel, so onDraw and the end callback already see no animation.
            mAnimator = null;
            animator.cancel();
            invalidate();
        }
    }

    private void layoutChapter() {
        // Pagination needs both a chapter and a real size. Whichever of loadChapter and
        // onSizeChanged comes last does the layout.
        if (mChapter == null || mViewWidth <= 0 || mViewHeight <= 0) {
            return;
        }
        mChapter.setViewSize(mViewWidth, mViewHeight);
        // The chapter gets the view size before it paginates with the current metrics.
        mChapter.calcPages(mTitlePaint, mContentPaint, mTitleMarginTop, mTitlePadding,
                mParagraphSpacing, mLineSpacing, mMarginLeft, mMarginTop);
        drawPage();
    }

    /**
     * 把当前页画到mCurrBitmap: 背景, 正文, 页脚
     */
    private void drawPage() {
        if (mCurrBitmap == null) {
            return;
        }
        // Erases the whole bitmap, so no text from the previous page remains.
        mCurrBitmap.eraseColor(mBgColor);
        if (mChapter != null && mChapter.getPageCount() > 0) {
            mChapter.drawContent(mChapter.getCurrentPosition(), mCurrBitmap, mTitlePaint, mContentPaint,
                    mTitleMarginTop, mTitlePadding, mParagraphSpacing, mLineSpacing, mMarginLeft, mMarginTop);
        }
        // The footer is drawn even with no chapter, showing the time and the battery.
        drawFooter(new Canvas(mCurrBitmap));
        invalidate();
    }

    private void drawFooter(Canvas canvas) {
        float textSize = mFooterPaint.getTextSize();
        // mMarginTop is twice the footer size plus 8dp. With 36 px text and 8dp equal to 24 px,
        // (96 - 36) / 2 is 30, so the baseline sits 30 px plus the descent above the bottom.
        float baseline = mViewHeight - (mMarginTop - textSize) / 2f - mFooterPaint.descent();
        // 左: 时间
        mFooterPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(mTime, mMarginLeft, baseline, mFooterPaint);
        // 中: 页码
        if (mChapter != null && mChapter.getPageCount() > 0) {
            String page = (mChapter.getCurrentPosition() + 1) + "/" + mChapter.getPageCount();
            canvas.drawText(page, (mViewWidth - mFooterPaint.measureText(page)) / 2f, baseline, mFooterPaint);
        }
        // 右: 电池外框, 电量, 正极
        String level = mBattery + "%";
        float levelWidth = mFooterPaint.measureText(level);
        float right = mViewWidth - mMarginLeft;
        canvas.drawText(level, right - levelWidth, baseline, mFooterPaint);
        // The battery body ends 6dp left of the percent text. It is 1.8 times the footer text size
        // wide and 0.8 times as high.
        float bodyRight = right - levelWidth - dp2px(4) - dp2px(2);
        float bodyLeft = bodyRight - textSize * 1.8f;
        float bottom = baseline;
        float top = baseline - textSize * 0.8f;
        // At least one pixel, so the outline stays visible at low density.
        float stroke = Math.max(1, dp2px(1));
        mFooterPaint.setStyle(Paint.Style.STROKE);
        mFooterPaint.setStrokeWidth(stroke);
        canvas.drawRect(new RectF(bodyLeft, top, bodyRight, bottom), mFooterPaint);
        mFooterPaint.setStyle(Paint.Style.FILL);
        float inner = stroke * 2;
        // Example: a body 64.8 px wide with a 3 px stroke leaves a 6 px margin, so at 50% the fill
        // is (64.8 - 12) × 0.5, or 26.4 px.
        float fill = (bodyRight - bodyLeft - 2 * inner) * mBattery / 100f;
        canvas.drawRect(bodyLeft + inner, top + inner, bodyLeft + inner + fill, bottom - inner, mFooterPaint);
        float capHeight = (bottom - top) / 3f;
        // The knob is 2dp wide and covers the middle third of the body's height.
        canvas.drawRect(bodyRight, top + capHeight, bodyRight + dp2px(2), bottom - capHeight, mFooterPaint);
    }

    private void applyColors() {
        // All three paints follow mTextColor, so setColorModel recolors the title, the text and
        // the footer.
        mTitlePaint.setColor(mTextColor);
        mContentPaint.setColor(mTextColor);
        // 页脚用半透明的文字颜色
        mFooterPaint.setColor(Color.argb(0xaa, Color.red(mTextColor), Color.green(mTextColor), Color.blue(mTextColor)));
    }

    private void updateMetrics() {
        // Example at 60 px: line spacing is 24, paragraph spacing 54, title margin 60, title
        // padding 24 and title size 75.
        float textPx = sp2px(mTextSize);
        mContentPaint.setTextSize(textPx);
        mTitlePaint.setTextSize(textPx * 1.25f);
        mLineSpacing = (int) (textPx * 0.4f);
        mParagraphSpacing = (int) (textPx * 0.9f);
        mTitleMarginTop = (int) textPx;
        mTitlePadding = mLineSpacing;
        // mMarginTop depends only on the footer size, which is fixed in the constructor, so it
        // does not change with the text size.
        mMarginLeft = dp2px(16);
        // 上下边距相同, 页脚画在下边距里
        mMarginTop = (int) (mFooterPaint.getTextSize() * 2 + dp2px(8));
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    private static String formatNow() {
        // A new formatter is made on each call and gives 24-hour hours and minutes.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
