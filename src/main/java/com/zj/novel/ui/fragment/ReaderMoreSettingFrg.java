/*
 * Shows the reader's current page-turn effect and lets the user change it on a radio-choice
 * screen. Tapping the effect row opens that screen with the list from EffectTyps.getTypes(), with
 * the current effect's ordinal preselected. The chosen index comes back in onActivityResult, where
 * it is stored in ReaderSetting and shown again in the label.
 */
package com.zj.novel.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.library.activity.RadioSelectActivity;
import com.zj.library.fragment.BaseFragment;
import com.zj.library.widget.reader.effect.EffectTyps;
import com.zj.novel.R;
import com.zj.novel.helper.ReaderSetting;

public class ReaderMoreSettingFrg extends BaseFragment {
    @BindView(R.id.re_page_effect)
    View effectLL;
    @BindView(R.id.tv_effect_string)
    TextView tvEffectString;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_reader_more_setting;
    }

    @Override
    protected void initViewsAndEvents() {
       effectLL.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               RadioSelectActivity.startRadionSelectActivity(getActivity(),"翻页效果", EffectTyps.getTypes(),ReaderSetting.getEffect().ordinal() );
           }
       });
        tvEffectString.setText(EffectTyps.getStringByType(ReaderSetting.getEffect()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ReaderMoreSettingFrg","onActivityResult, code:"+requestCode);
        // Only a choice made under request code 300 changes the effect; backing out brings no data.
        if (requestCode == 300 && data != null) {
            // The index is used as an ordinal into EffectTyps.values(), so it must lie within that
            // array. A missing extra falls back to 0, the first type.
            int ef = data.getIntExtra("index", 0);
            ReaderSetting.setEffect(EffectTyps.values()[ef]);
            tvEffectString.setText(EffectTyps.getStringByType(ReaderSetting.getEffect()));
        }
    }
}
