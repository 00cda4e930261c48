/*
 * Ties the fragment lifecycle to a fixed order. onAttach stores the context in mContext.
 * onCreateView inflates the layout and keeps a ButterKnife Unbinder. onViewCreated then runs the
 * two init hooks, and onDestroyView undoes the view-bound work. Subclasses extend these callbacks,
 * and BaseReqFragment issues its request only after both init hooks have run.
 */
package com.zj.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础Fragment: inflates getContentViewLayoutID, binds its views, then calls
 * initFragmentViews and initViewsAndEvents. Messages to myBaseFragmentHandler reach handleMsg.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    /**
     * The no-argument Handler constructor uses the Looper of the thread that creates the fragment,
     * so handleMsg runs on that thread.
     */
    protected Handler myBaseFragmentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        // The Unbinder is kept for onDestroyView. A subclass that overrides onCreateView without
        // calling super leaves it null, and onDestroyView then fails.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragmentViews();
        initViewsAndEvents();
    }

    @Override
    public void onDestroyView() {
        // Queued messages are dropped before unbinding, so handleMsg cannot run after the view and
        // its bound fields are gone.
        myBaseFragmentHandler.removeCallbacksAndMessages(null);
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The fragment manager for fragments shown inside this one.
     */
    protected FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * The string a screen is opened with (AppHelper.jump2Fragment's param); given before the
     * fragment starts.
     */
    public void setInitParams(String params) {
    }

    /**
     * Runs before initViewsAndEvents, and in BaseReqFragment also before the first data request.
     */
    protected void initFragmentViews() {
    }

    protected void handleMsg(Message msg) {
    }

    /**
     * Null by default; subclasses return the view that should show loading state.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();
}
