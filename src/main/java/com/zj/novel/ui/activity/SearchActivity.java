package com.zj.novel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.library.activity.BaseActivity;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.ui.fragment.SearchKeyWordsFrg;
import com.zj.novel.ui.fragment.SearchResultFrg;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索: typing shows SearchKeyWordsFrg's suggestions; a suggestion, the search button or the
 * keyboard's search action shows SearchResultFrg's results. Started with a keyword, it searches
 * at once.
 */
public class SearchActivity extends BaseActivity {
    private static final String PARAM_KEYWORD = "keyword";
    private String mKeyword;
    private EditText etSearch;
    private View keywordsLayout;
    private View resultLayout;
    private SearchKeyWordsFrg mKeyWordsFrg;
    private SearchResultFrg mResultFrg;

    public static void startSearchActivity(Context ctx, String keyword) {
        Intent it = new Intent(ctx, SearchActivity.class);
        it.putExtra(PARAM_KEYWORD, keyword);
        ctx.startActivity(it);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mKeyword = extras.getString(PARAM_KEYWORD);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViewsAndEvents() {
        etSearch = (EditText) findViewById(R.id.search_edit_text);
        keywordsLayout = findViewById(R.id.search_keywords_layout);
        resultLayout = findViewById(R.id.search_result_layout);

        mKeyWordsFrg = new SearchKeyWordsFrg();
        mResultFrg = new SearchResultFrg();
        if (!ZJCommonUtils.isNullOrEmpty(mKeyword)) {
            // The result list asks for this keyword as soon as its view is made.
            Map<String, String> params = new HashMap<>();
            params.put("keywords", mKeyword);
            params.put("req", "true");
            mResultFrg.setInitParams(ZJCommonUtils.StringToJson(params));
            etSearch.setText(mKeyword);
            showResult(true);
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.search_keywords_layout, mKeyWordsFrg)
                .add(R.id.search_result_layout, mResultFrg).commitNow();

        mKeyWordsFrg.setOnSearchKeywordClick(new SearchKeyWordsFrg.OnSearchKeywordClick() {
            @Override
            public void onKeywordsClick(String keyword) {
                search(keyword);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    showResult(false);
                    mKeyWordsFrg.setKeywords(s.toString());
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_go_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString());
            }
        });
        findViewById(R.id.search_back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An empty query searches nothing.
     */
    private void search(String query) {
        if (ZJCommonUtils.isNullOrEmpty(query)) {
            return;
        }
        showResult(true);
        mResultFrg.setQuery(query);
    }

    private void showResult(boolean result) {
        resultLayout.setVisibility(result ? View.VISIBLE : View.GONE);
        keywordsLayout.setVisibility(result ? View.GONE : View.VISIBLE);
    }
}
