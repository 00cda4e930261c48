/*
 * Shows one book list page: a header with cover, title and description above a ListView of books,
 * and each row opens BookDetailFrg. setInitParams reads a JSON string, copying "pageid" into the
 * request parameters and keeping "coverurl" for the header. BookPageListPresenter loads a
 * BookPageListMixBean, and refreshListData stores its list in mBookListData. The inner
 * BookPageListAdapter reads mBookListData on every call, so new rows appear by swapping that field
 * and notifying the adapter.
 */
package com.zj.novel.ui.fragment;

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

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.model.bean.BookPageItem;
import com.zj.novel.model.bean.BookPageListBean;
import com.zj.novel.model.bean.BookPageListMixBean;
import com.zj.novel.model.presenter.BookPageListPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.Map;

public class BookPageListFrg extends BaseReqFragment<BookPageListMixBean> {
    @BindView(R.id.iv_page_list_cover)
    ImageView ivCover;
    @BindView(R.id.tv_page_list_title)
    TextView tvTitle;
    @BindView(R.id.tv_page_list_desc)
    TextView tvDesc;
    @BindView(R.id.lv_book_list)
    ListView lvBookList;

    private BookPageListAdapter adapter;
    /**
     * Shared by the fragment and the adapter. It is null before the first load, which makes the
     * adapter report zero rows.
     */
    private BookPageListBean mBookListData;

    /**
     * Set by setInitParams and read only in initViewsAndEvents, so the cover shows only if the
     * parameters arrive before the views are set up.
     */
    private String mCoverUrl;

    @Override
    protected BasePresenter GetPresenter() {
        Log.e("Frg", "getpresenter");
        return new BookPageListPresenter(mContext, this);
    }

    @Override
    public void setInitParams(String data) {
        Map<String, String> params = ZJCommonUtils.parserJsonString(data);
        // Only pageid is copied into reqParams; other keys from the JSON, including coverurl, are
        // not.
        this.reqParams.put("pageid", params.get("pageid"));
        mCoverUrl = params.get("coverurl");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_book_page_list;
    }

    @Override
    public void refreshListData(BookPageListMixBean data) {
        mBookListData = data.getBookList();
        // The adapter is null only if data arrives before initViewsAndEvents has created it. The
        // header text below is still applied in that case.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Log.e("BookPageListFrg", "Data:" + mBookListData);
        if (mBookListData != null) {
            // An empty title or description keeps the header's current text rather than blanking
            // it.
            if (!ZJCommonUtils.isNullOrEmpty(mBookListData.getTitle())) {
                tvTitle.setText(mBookListData.getTitle());
            }
            if (!ZJCommonUtils.isNullOrEmpty(mBookListData.getDesc())) {
                tvDesc.setText(mBookListData.getDesc());
            }
        }
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new BookPageListAdapter();
        lvBookList.setAdapter(adapter);
        lvBookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BookPageItem item = adapter.getItem(i);
                // Rows whose item or book is null do nothing when tapped.
                if (item != null && item.getBook() != null) {
                    AppHelper.getInstance().jump2Fragment(
                            AppWithBarActivity.class, getContext(),
                            BookDetailFrg.class.getSimpleName(), item.getBook().getTitle(), item.getBook().get_id());
                }
            }
        });
        if (mCoverUrl != null) {
            AppHelper.getInstance().LoadImageByUrl(mCoverUrl, ivCover);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return lvBookList;
    }

    /**
     * Reads mBookListData directly instead of holding its own copy, so once notified it reflects
     * whatever refreshListData stored last.
     */
    private class BookPageListAdapter extends BaseAdapter {

        /**
         * Caches a row's child views so a recycled row skips the findById lookups.
         */
        private class Holder {
            ImageView ivCover;
            TextView  tvTitle;
            TextView  tvAuthor;
            TextView  tvDesc;
            TextView  tvHot;
            TextView  tvComment;
        }

        @Override
        public int getCount() {
            // Null data or a null book list count as an empty list, and getItem returns null in
            // the same cases.
            if (mBookListData == null || mBookListData.getBooks() == null) {
                return 0;
            } else {
                return mBookListData.getBooks().size();
            }
        }

        @Override
        public BookPageItem getItem(int position) {
            if (mBookListData == null || mBookListData.getBooks() == null) {
                return null;
            } else {
                return mBookListData.getBooks().get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View            rowView;
            BookPageListAdapter.Holder holder;
            // A null convertView means a new row: inflate it, look up its children once and store
            // the holder as the view tag. Otherwise the holder comes back from the tag.
            if (convertView == null) {
                rowView = getLayoutInflater().inflate(R.layout.item_book_page_list, null);
                holder = new BookPageListAdapter.Holder();
                holder.ivCover = ButterKnife.findById(rowView, R.id.book_brief_iv_portrait);
                holder.tvTitle = ButterKnife.findById(rowView, R.id.book_brief_tv_title);
                holder.tvAuthor = ButterKnife.findById(rowView, R.id.book_brief_tv_author);
                // The follower message goes to the view with id book_brief_tv_brief and the long
                // intro to book_brief_tv_msg, following the field names tvHot and tvDesc rather
                // than the id names.
                holder.tvHot = ButterKnife.findById(rowView, R.id.book_brief_tv_brief);
                holder.tvDesc = ButterKnife.findById(rowView, R.id.book_brief_tv_msg);
                holder.tvComment = ButterKnife.findById(rowView, R.id.book_brief_tv_comment);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (BookPageListAdapter.Holder) rowView.getTag();
            }

            BookPageItem itemData = getItem(position);
            if (itemData != null && itemData.getBook() != null) {
                // Empty fields are left as they were, so a recycled row may still show the
                // previous book's title, author, intro or comment.
                if (!ZJCommonUtils.isNullOrEmpty(itemData.getBook().getTitle())) {
                    holder.tvTitle.setText(itemData.getBook().getTitle());
                }
                if (!ZJCommonUtils.isNullOrEmpty(itemData.getBook().getAuthor())) {
                    holder.tvAuthor.setText(itemData.getBook().getAuthor());
                }
                if (!ZJCommonUtils.isNullOrEmpty(itemData.getBook().getLongIntro())) {
                    holder.tvDesc.setText(itemData.getBook().getLongIntro());
                }
                if (!ZJCommonUtils.isNullOrEmpty(itemData.getComment())) {
                    holder.tvComment.setText(itemData.getComment());
                }

                // For example, 4120 followers give "4120人正在读...".
                String textMsg = itemData.getBook().getLatelyFollower() + "人正在读...";
                holder.tvHot.setText(textMsg);
                String imgUrl = itemData.getBook().coverImgUrl();
                Log.e("BookListFrg", "imgUrl:" + imgUrl);
                if (imgUrl != null) {
                    AppHelper.getInstance().LoadImageByUrl(imgUrl, holder.ivCover);
                }
            } else {
                // A row with no book is returned showing whatever its recycled views held before.
                Log.e("BookPageListFrg", "Book item is null");
            }

            return rowView;

        }

    }
}
