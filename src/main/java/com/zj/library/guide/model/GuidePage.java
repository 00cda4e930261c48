package com.zj.library.guide.model;

import android.view.View;
import android.view.animation.Animation;

import com.zj.library.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: the views left clear in the dim, the layout drawn over it and its
 * animations. The getters are for the guide's Controller.
 */
public class GuidePage {
    private final List<View> mHighLights = new ArrayList<>();
    private int mLayoutRes;
    private OnLayoutInflatedListener mOnLayoutInflatedListener;
    private Animation mEnterAnimation;
    private Animation mExitAnimation;

    private GuidePage() {
    }

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Leaves a clear rectangle around view in the dim. */
    public GuidePage addHighLight(View view) {
        if (view != null) {
            mHighLights.add(view);
        }
        return this;
    }

    /** Layout inflated over the dim; 0 for none. */
    public GuidePage setLayoutRes(int layoutId) {
        mLayoutRes = layoutId;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mOnLayoutInflatedListener = listener;
        return this;
    }

    public GuidePage setEnterAnimation(Animation animation) {
        mEnterAnimation = animation;
        return this;
    }

    public GuidePage setExitAnimation(Animation animation) {
        mExitAnimation = animation;
        return this;
    }

    public List<View> getHighLights() {
        return mHighLights;
    }

    public int getLayoutRes() {
        return mLayoutRes;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return mOnLayoutInflatedListener;
    }

    public Animation getEnterAnimation() {
        return mEnterAnimation;
    }

    public Animation getExitAnimation() {
        return mExitAnimation;
    }
}
