/*
 * Takes a snapshot of a Builder and runs its pages. show() checks and records the label in
 * SharedPreferences, then shows page 0. Each page is a GuideLayout added over the activity's
 * content. A tap calls next(), which shows the following page or removes the guide after the last
 * one. mIndex and mCurrent together track the page showing; remove() clears both and notifies the
 * listener.
 */
package com.zj.library.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zj.library.guide.listener.OnGuideChangedListener;
import com.zj.library.guide.listener.OnLayoutInflatedListener;
import com.zj.library.guide.listener.OnPageChangedListener;
import com.zj.library.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a guide's pages, one overlay at a time, over the activity's content view, and takes
 * them away again.
 */
public class Controller {
    // labels already shown, each a boolean key
    private static final String PREFS_NAME = "NewbieGuide";

    private final Activity mActivity;
    private final List<GuidePage> mPages;
    private final String mLabel;
    private final boolean mAlwaysShow;
    private final OnGuideChangedListener mOnGuideChangedListener;
    private final OnPageChangedListener mOnPageChangedListener;
    /**
     * -1 while no page is showing. showPage sets it and remove resets it.
     */
    private int mIndex = -1;
    // overlay of the page showing, null while none is
    private GuideLayout mCurrent;

    Controller(Builder builder) {
        mActivity = builder.activity;
        // A copy, so pages added to the Builder later do not change this guide.
        mPages = new ArrayList<>(builder.pages);
        mLabel = builder.label;
        mAlwaysShow = builder.alwaysShow;
        mOnGuideChangedListener = builder.onGuideChangedListener;
        mOnPageChangedListener = builder.onPageChangedListener;
    }

    /** Shows the first page, unless already showing or the label's guide was shown before. */
    public void show() {
        // Stops a second overlay from stacking on the first. An empty guide shows nothing and
        // calls no listener.
        if (mCurrent != null || mPages.isEmpty()) {
            return;
        }
        // Without a label nothing is stored, so the guide shows on every call.
        if (!TextUtils.isEmpty(mLabel)) {
            SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (!mAlwaysShow && prefs.getBoolean(mLabel, false)) {
                return;
            }
            // The label is stored before the first page appears, so a guide closed part-way still
            // counts as shown. apply writes in the background.
            prefs.edit().putBoolean(mLabel, true).apply();
        }
        showPage(0);
        if (mOnGuideChangedListener != null) {
            mOnGuideChangedListener.onShowed(this);
        }
    }

    /** Takes the guide away at once (the exit animation still plays) and tells onRemoved. */
    public void remove() {
        // Returns when nothing is showing, so onRemoved fires once for each time the guide is
        // shown.
        if (mCurrent == null) {
            return;
        }
        dismissPage();
        mIndex = -1;
        if (mOnGuideChangedListener != null) {
            mOnGuideChangedListener.onRemoved(this);
        }
    }

    private void showPage(int index) {
        // The index is always valid here: show passes 0 after checking the list is not empty, and
        // next only passes mIndex + 1 while it is below the size.
        GuidePage page = mPages.get(index);
        mIndex = index;
        GuideLayout layout = new GuideLayout(mActivity, page.getHighLights());
        // The overlay is clickable, so a tap anywhere on it moves on and does not reach the views
        // underneath.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        ViewGroup content = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Added as the last child, it is drawn above the activity's existing content and covers it
        // fully.
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCurrent = layout;

        // 0 means the page has no layout. The layout is inflated with the overlay as parent to get
        // its layout params, then added separately.
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(mActivity).inflate(page.getLayoutRes(), layout, false);
            layout.addView(view);
            OnLayoutInflatedListener listener = page.getOnLayoutInflatedListener();
            if (listener != null) {
                // The listener gets the controller too, so the page's own views can call remove.
                listener.onLayoutInflated(view, this);
            }
        }
        if (page.getEnterAnimation() != null) {
            layout.startAnimation(page.getEnterAnimation());
        }
        if (mOnPageChangedListener != null) {
            mOnPageChangedListener.onPageChanged(index);
        }
    }

    // a tap: the next page, or away after the last
    private void next() {
        // With 3 pages, mIndex 1 shows page 2, while mIndex 2 (the last) removes the guide.
        if (mIndex >= 0 && mIndex < mPages.size() - 1) {
            int nextIndex = mIndex + 1;
            // dismissPage reads mIndex to find the exit animation, so it must run before showPage
            // changes it.
            dismissPage();
            showPage(nextIndex);
        } else {
            remove();
        }
    }

    private void dismissPage() {
        GuideLayout layout = mCurrent;
        // Cleared first, so show and remove see no page from here on.
        mCurrent = null;
        Animation exit = mPages.get(mIndex).getExitAnimation();
        if (exit != null) {
            // a view removed while animating is still drawn until its animation ends
            layout.startAnimation(exit);
        }
        ViewGroup parent = (ViewGroup) layout.getParent();
        // Skips removal if the layout has already been taken off its parent.
        if (parent != null) {
            parent.removeView(layout);
        }
    }

    /** Full-screen dim with a clear rectangle around each highlighted view. */
    private static class GuideLayout extends FrameLayout {
        private static final int DIM_COLOR = 0xB3000000;

        private final List<View> mHighLights;
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        private final int[] mLocation = new int[2];
        private final int[] mOwnLocation = new int[2];
        private final float mPadding;

        GuideLayout(Context context, List<View> highLights) {
            super(context);
            mHighLights = highLights;
            // CLEAR makes the pixels under each drawn rectangle fully transparent.
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // 4dp in pixels; for example, density 2 gives 8 px of margin around each highlight.
            mPadding = 4 * getResources().getDisplayMetrics().density;
            setClickable(true);
        }

        @Override
        @SuppressWarnings("deprecation")
        protected void dispatchDraw(Canvas canvas) {
            // the dim on its own layer, so CLEAR cuts through the dim alone
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(DIM_COLOR);
            // This overlay's own window position, used to turn highlight positions into this
            // view's coordinates.
            getLocationInWindow(mOwnLocation);
            for (View view : mHighLights) {
                // Views that are not laid out yet, or are detached, get no cut-out.
                if (view.getWidth() == 0 || !ViewCompat.isAttachedToWindow(view)) {
                    continue;
                }
                view.getLocationInWindow(mLocation);
                // For example, a view at window (100, 300) over an overlay at (0, 80) is cut at
                // left 100, top 220, minus the padding.
                float left = mLocation[0] - mOwnLocation[0];
                float top = mLocation[1] - mOwnLocation[1];
                mRect.set(left - mPadding, top - mPadding, left + view.getWidth() + mPadding,
                        top + view.getHeight() + mPadding);
                canvas.drawRect(mRect, mClearPaint);
            }
            // Restoring merges the layer, with its transparent holes, into the canvas.
            canvas.restoreToCount(saved);
            // Children are drawn after the dim, so the page layout sits on top and is not cut.
            super.dispatchDraw(canvas);
        }
    }
}
