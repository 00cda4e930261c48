/*
 * Shows at most three book collections for a tag under a caption, without paging or refresh.
 * refreshListData stores each response in mData. The private BaseAdapter reads mData on every
 * call, so notifying it is enough to redraw. initViewsAndEvents creates that adapter, sets up row
 * clicks and fills the caption from the "tag" value in reqParams. A tap opens the collection's
 * page list, passing its id and cover URL as JSON.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.obsessive.library.utils.CommonUtils;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.model.bean.CollectionBookItem;
import com.zj.novel.model.bean.CollectionBookList;
import com.zj.novel.model.presenter.CollectionBookListPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:书单简短列表（最多显示3条）
 */

public class CollectionShortListFrg extends BaseReqFragment<CollectionBookList> {
    /**
     * Plain list showing the capped rows; it is also the loading target view.
     */
    @BindView(R.id.fragment_collection_list)
    @NonNull
    ListView lvCollection;

    /**
     * Caption text comes from the tag in reqParams.
     */
    @BindView(R.id.tv_short_col_caption)
    TextView tvCaption;


    /**
     * Upper limit on the rows getCount reports, whatever the response holds.
     */
    private int MAX_COUNT = 3;
    /**
     * Latest response. While it is null the adapter reports zero rows.
     */
    private CollectionBookList mData;
    /**
     * Null until initViewsAndEvents runs. Data that arrives earlier is kept in mData and is picked
     * up once the adapter is created.
     */
    private CollectionBookListAdapter adapter;
    @Override
    protected BasePresenter GetPresenter() {
        Log.e("Frg","getpresenter");
        return new CollectionBookListPresenter(mContext,this);
    }

    @Override
    public void setInitParams(String tag) {
        reqParams.put("tag",tag);
    }

    /**
     * The whole response is replaced, not appended to. The notify call makes the ListView ask
     * again for the count and the rows.
     */
    @Override
    public void refreshListData(CollectionBookList data) {
        mData = data;
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new CollectionBookListAdapter();
        lvCollection.setAdapter(adapter);
        // Clicked positions come from rows that are shown, so they stay below the capped count.
        lvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectionBookItem item = adapter.getItem(position);
                //跳转详情
                if (item != null){
                    // Same "pageid" and "coverurl" JSON that CollectionBookListFrg sends to
                    // BookPageListFrg, with the collection title as the screen title.
                    Map<String, String> pa = new HashMap<String, String>();
                    pa.put("pageid", item.get_id());
                    pa.put("coverurl", item.coverImgUrl());
                    AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, CollectionShortListFrg.this.getContext(),
                            BookPageListFrg.class.getSimpleName(), item.getTitle(), ZJCommonUtils.StringToJson(pa));
                }
            }
        });

        // The caption reads back the tag stored by setInitParams. If no tag was stored before this
        // runs, the caption is left empty.
        String tag = reqParams.get("tag");
        if(!ZJCommonUtils.isNullOrEmpty(tag)){
            tvCaption.setText(tag);
        }else{
            tvCaption.setText("");
        }

    }


    @Override
    protected View getLoadingTargetView() {
        return lvCollection; //获取列表控件，处理加载效果
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_short_collection_list;
    }

    private class CollectionBookListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A missing response or a missing list means an empty list, not an error.
            if (mData == null || mData.getBookLists() == null){
                return 0;
            }
            int size = mData.getBookLists().size();
            // Cuts the count down to MAX_COUNT: 5 collections give 3 rows, and 2 give 2.
            if (size > MAX_COUNT){
                size = MAX_COUNT;
            }
            return size;
        }

        @Override
        public CollectionBookItem getItem(int position) {
            if (mData == null || mData.getBookLists() == null) {
                return null;
            }
            // There is no bounds check. Callers pass positions below getCount, which never exceeds
            // the list size.
            return mData.getBookLists().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            View view =convertView;
            // A new row is inflated and its child views cached in a Holder set as the view's tag.
            // A recycled row gets its Holder back from the tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_book_brief, null);
                holder = new Holder();
                holder.img = ButterKnife.findById(view, R.id.book_brief_iv_portrait);
                holder.title = ButterKnife.findById(view, R.id.book_brief_tv_title);
                holder.author = ButterKnife.findById(view, R.id.book_brief_tv_author);
                holder.brief = ButterKnife.findById(view, R.id.book_brief_tv_brief);
                holder.msg = ButterKnife.findById(view, R.id.book_brief_tv_msg);
                view.setTag(holder);
            }
            else {
                holder = (Holder) view.getTag();
            }
            CollectionBookItem itemData = getItem(position);
            if (itemData != null) {
                // Only non-empty values are written, so an empty field keeps the text the recycled
                // row already had.
                if (!CommonUtils.isEmpty(itemData.getTitle())) {
                    holder.title.setText(itemData.getTitle());
                }
                if (!CommonUtils.isEmpty(itemData.getAuthor())) {
                    holder.author.setText(itemData.getAuthor());
                }
                if (!CommonUtils.isEmpty(itemData.getDesc())) {
                    holder.brief.setText(itemData.getDesc());
                }
                // For example, a count of 4 shows as "4本书".
                String sh = itemData.getBookCount()+"本书";
                holder.msg.setText(sh);
                String imgUrl = itemData.coverImgUrl();
                Log.e("BookListFrg","imgUrl:"+imgUrl);
                // The cover is loaded only when its URL is non-null.
                if (imgUrl != null) {
                    AppHelper.getInstance().LoadImageByUrl(imgUrl, holder.img);
                }
            }
            return view;
        }

        /**
         * Caches a row's child views so a recycled row skips the findById lookups.
         */
        private class Holder {
            ImageView img;
            TextView title;
            TextView author;
            TextView brief;
            TextView msg;
        }
    }
}
