package com.zj.library.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zj.library.entity.FocusImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per FocusImgBean, its image loaded with Glide and its title drawn over the
 * bottom. Once started it moves to the next page every few seconds, wrapping round, while it is
 * attached to a window and no finger is down.
 */
public class ZJAutoScrollViewPager extends ViewPager {
    // time each page stays before the next one
    private static final long SCROLL_INTERVAL = 4000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<FocusImgBean> mDataList = new ArrayList<>();
    private ImageCycleViewListener mListener;
    private int mDefaultImgId;
    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = mDataList.size();
            if (count > 1) {
                int next = (getCurrentItem() + 1) % count;
                // jump back to the first page, slide to the others
                setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public ZJAutoScrollViewPager(Context context) {
        this(context, null);
    }

    public ZJAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Image shown while a page loads, on failure and for items without a path; 0 for none.
     * Applies to pages made after this call.
     */
    public void setDefaultImgId(int resId) {
        mDefaultImgId = resId;
    }

    /**
     * Shows one page per item (a null list shows none), back on the first page. The list is
     * copied: later changes to it show only through another call.
     */
    public void setDataList(List<FocusImgBean> list, ImageCycleViewListener listener) {
        mListener = listener;
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        setAdapter(new FocusAdapter());
    }

    /** Starts (or restarts) moving to the next page every few seconds. */
    public void startAutoScroll() {
        mAutoScroll = true;
        schedule();
    }

    private void schedule() {
        mHandler.removeCallbacks(mScrollTask);
        if (mAutoScroll && ViewCompat.isAttachedToWindow(this)) {
            mHandler.postDelayed(mScrollTask, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hold the timer while a finger is down
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    private View createPage(final FocusImgBean item) {
        Context context = getContext();
        FrameLayout page = new FrameLayout(context);

        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String path = item.getPath();
        if (!TextUtils.isEmpty(path)) {
            Glide.with(context).load(path).placeholder(mDefaultImgId).into(image);
        } else if (mDefaultImgId != 0) {
            image.setImageResource(mDefaultImgId);
        }

        TextView title = new TextView(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x80000000);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(item.getTitle());
        title.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onImageClick(item, image);
                }
            }
        });
        return page;
    }

    private class FocusAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = createPage(mDataList.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Told of a tap on a page: its item and the page's ImageView. */
    public interface ImageCycleViewListener {
        void onImageClick(FocusImgBean info, View imageView);
    }
}
