/*
 * Shows six ranking entries: hot, rising and well-rated, each for male and female readers.
 * Clicking an entry opens RankingFrg inside AppWithBarActivity. Each call passes a fixed screen
 * title and a fixed ranking id string as the last argument. There is no other state; the class
 * only wires clicks to navigation.
 */
package com.zj.novel.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.zj.library.fragment.BaseFragment;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.ui.activity.AppWithBarActivity;

public class DiscoverFrg extends BaseFragment {
    /**
     * Each entry is a plain View, since only its clicks are used.
     */
    @BindView(R.id.re_rank_hot_male)
    View  maleHot;
    @BindView(R.id.re_rank_up_male)
    View  maleUp;
    @BindView(R.id.re_rank_good_male)
    View  maleGood;

    @BindView(R.id.re_rank_hot_female)
    View  femaleHot;
    @BindView(R.id.re_rank_up_female)
    View  femaleUp;
    @BindView(R.id.re_rank_good_female)
    View  femaleGood;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initViewsAndEvents() {
        // Each listener differs only in its title and ranking id. Both arguments are handed
        // unchanged to jump2Fragment, which opens RankingFrg.
        maleHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, DiscoverFrg.this.getContext(),
                        RankingFrg.class.getSimpleName(), "最热榜（男生）", "54d42d92321052167dfb75e3");
            }
        });

        maleUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, DiscoverFrg.this.getContext(),
                        RankingFrg.class.getSimpleName(), "潜力榜（男生）", "54d42e72d9de23382e6877fb");
            }
        });

        maleGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, DiscoverFrg.this.getContext(),
                        RankingFrg.class.getSimpleName(), "好评榜（男生）", "5a6844aafc84c2b8efaa6b6e");
            }
        });

        femaleHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, DiscoverFrg.this.getContext(),
                        RankingFrg.class.getSimpleName(), "最热榜（女生）", "54d43437d47d13ff21cad58b");
            }
        });

        femaleHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, DiscoverFrg.this.getContext(),
                        RankingFrg.class.getSimpleName(), "最热榜（女生）", "54d43437d47d13ff21cad58b");
            }
        });

        // Female entries follow the same pattern, with their own titles and ids.
        femaleUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, DiscoverFrg.this.getContext(),
                        RankingFrg.class.getSimpleName(), "潜力榜（女生）", "54d43709fd6ec9ae04184aa5");
            }
        });

        femaleGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, DiscoverFrg.this.getContext(),
                        RankingFrg.class.getSimpleName(), "好评榜（女生）", "5a684551fc84c2b8efaab179");
            }
        });

    }


}
