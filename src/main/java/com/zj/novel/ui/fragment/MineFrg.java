/*
 * Inflates fragment_mine and sets up no views or events.
 */
package com.zj.novel.ui.fragment;

import com.zj.library.fragment.BaseFragment;
import com.zj.novel.R;

public class MineFrg extends BaseFragment {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
