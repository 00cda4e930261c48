/*
 * Shows keyword suggestions for a search text and reports the one the user taps. setKeywords puts
 * the text into the request parameters and asks the server. The presenter's answer arrives in
 * refreshListData, which stores it in the keywords field that the inner adapter reads for its
 * count, items and row text. A tap looks up that row's string and hands it to the listener set
 * with setOnSearchKeywordClick, if there is one.
 */
package com.zj.novel.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.novel.R;
import com.zj.novel.model.bean.SearchKeyWordsItem;
import com.zj.novel.model.presenter.SearchKeywordsPresenter;

public class SearchKeyWordsFrg extends BaseReqFragment<SearchKeyWordsItem> {
    @BindView(R.id.search_keywords_list)
    ListView lvKeywords;
    private SearchkeywordAdapter adapter;
    /**
     * Holds the latest server answer. It is null until the first reply, and the adapter treats
     * null as an empty list.
     */
    private SearchKeyWordsItem keywords;
    private OnSearchKeywordClick onSearchKeywordClick;

    @Override
    protected BasePresenter GetPresenter() {
        return new SearchKeywordsPresenter(mContext, this);
    }

    @Override
    protected View getLoadingTargetView() {
        return lvKeywords;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_keywords_tip;
    }

    public void setOnSearchKeywordClick(OnSearchKeywordClick onKeywordClick) {
        this.onSearchKeywordClick = onKeywordClick;
    }

    @Override
    public void refreshListData(SearchKeyWordsItem list) {
        keywords = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initFragmentViews() {
        // Clears the base class's first-visible request flag, leaving fetching to setKeywords
        // calls.
        IsFirstVisibleReqData = false;
    }

    public void setKeywords(String keywords){
        // A null text is ignored. Any other value, even an empty one, replaces the previous
        // keywords parameter and starts a new request.
        if(keywords!=null) {
            reqParams.put("keywords", keywords);
            requestDataFromSvr();
        }
    }
    @Override
    protected void initViewsAndEvents() {
        adapter = new SearchkeywordAdapter();
        lvKeywords.setAdapter(adapter);
        lvKeywords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap does nothing. The string passed on is null when the
                // position falls outside the current array.
                if (onSearchKeywordClick != null) {
                    String item= adapter.getItem(position);

                    onSearchKeywordClick.onKeywordsClick(item);
                }
            }
        });
    }

    public interface OnSearchKeywordClick {
        void onKeywordsClick(String keyword);
    }

    private class SearchkeywordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (keywords != null && keywords.getKeywords() != null)
                return keywords.getKeywords().length;
            else
                return 0;
        }

        @Override
        public String getItem(int position) {
            // The range check makes an out-of-range position return null. For example, with three
            // keywords, position 3 gives null rather than an exception.
            if (keywords != null && keywords.getKeywords() != null && position >= 0 && position < keywords.getKeywords().length)
                return keywords.getKeywords()[position];
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeywordsHolder holder;
            // Rows are recycled: a new row is inflated, and its text view cached in a holder tag,
            // only when no view is offered for reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_search_keywords, null);
                holder = new KeywordsHolder();
                holder.tvWords=ButterKnife.findById(convertView,R.id.tv_search_keywords);
                convertView.setTag(holder);
            } else {
                holder = (KeywordsHolder) convertView.getTag();
            }
            String keyword=getItem(position);
            // A null keyword blanks the text so a recycled row does not keep its old word.
            if(keyword!=null){
                holder.tvWords.setText(keyword);
            }else {
                holder.tvWords.setText("");
            }
            return convertView;
        }
        private class KeywordsHolder{
            TextView tvWords;
        }

    }

}
