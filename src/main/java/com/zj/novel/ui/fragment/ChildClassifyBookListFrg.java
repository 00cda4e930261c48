/*
 * Loads the books of one classification and shows at most a few of them as a grid of covers,
 * titles and authors, opening a book's detail page on tap. Request parameters come from
 * setClassifyName, which also sets the display cap, or from setInitParams, which parses a JSON
 * string. GetPresenter builds the presenter for the request. refreshListData copies the first
 * maxCount books of a BookItemList into bookList, which the grid adapter reads.
 */
package com.zj.novel.ui.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.model.bean.BookItem;
import com.zj.novel.model.bean.BookItemList;
import com.zj.novel.model.presenter.CateBookListPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 第二分类下面的书籍列表
 *
 */
public class ChildClassifyBookListFrg extends BaseReqFragment<BookItemList> {
    private static final String CLASSIFY_BOOK_AD_ID = "YOUR_CLASSIFY_BOOK_AD_ID";
    /**
     * Number of books kept from each response. setClassifyName clamps it to between 3 and 9.
     */
    private int maxCount = 3;
    @BindView(R.id.category_title)
    TextView tvTitle;

    @BindView(R.id.child_category_gridview)
    GridView gvBookList;

    private ChildClassifyBookAdapter adapter;

    private List<BookItem> bookList = new ArrayList<BookItem>();

    protected BasePresenter GetPresenter() {
        return new CateBookListPresenter(mContext, this);
    }


    @Override
    public void setInitParams(String params) {
        // Replaces reqParams completely with the map parsed from the JSON string.
        reqParams = ZJCommonUtils.parserJsonString(params);
        Log.e("PeotryListFragment", "categoryid" + reqParams.get("id"));
    }

    /**
     * 设置界面的分类类型
     *
     * @param gender
     * @param type
     * @param classify
     */
    public void setClassifyName(String classify, String gender, String type, int maxCount) {
        // Starts a fresh map, so parameters from any earlier setup are dropped.
        reqParams = new HashMap<String, String>();
        reqParams.put("gender", gender);
        reqParams.put("type", type);
        reqParams.put("classify", classify);
        reqParams.put("minor", "");
        this.maxCount = maxCount;
        // Clamps the cap: 0 becomes 3, 12 becomes 9, and 5 stays 5.
        if (this.maxCount < 3) {
            this.maxCount = 3;
        }
        if (this.maxCount > 9) {
            this.maxCount = 9;
        }
    }


    /**
     * 刷新列表的数据
     *
     * @param items
     */
    public void refreshListData(BookItemList items) {
        // Cleared first so a refresh replaces the old books instead of appending. A response with
        // no books leaves the grid empty.
        bookList.clear();
        if (items.getBooks() != null) {
            int count = 0;
            for (BookItem book : items.getBooks()) {
                bookList.add(book);
                count = count + 1;
                // Stops once maxCount books are copied. From 20 books with maxCount 3, only the
                // first 3 are kept.
                if (count >= maxCount) {
                    break;
                }
            }
        }
        // Uses the adapter that initViewsAndEvents created.
        adapter.notifyDataSetChanged();
    }

    /******* 加载中提示View对象 *********************/
    protected View getLoadingTargetView() {
        return gvBookList;
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new ChildClassifyBookAdapter();
        gvBookList.setAdapter(adapter);
        // The title comes from the classify parameter set before the views were created. When it
        // is absent, the title keeps the layout's text.
        String classify = reqParams.get("classify");
        if (classify != null) {
            tvTitle.setText(classify);
        }
        gvBookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BookItem item = adapter.getItem(i);
                if (item != null) {
                    // Opens the detail page with the book's title as the page title and its id as
                    // the parameter.
                    AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), BookDetailFrg.class.getSimpleName(), item.getTitle(), item.get_id());
                }
            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_child_category_book;
    }

    private class ChildClassifyBookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bookList.size();
        }

        @Override
        public BookItem getItem(int i) {
            return bookList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object obj = (convertView != null) ? convertView.getTag() : null;
            BookHolder holder;
            // 判断是否可以重用
            if (convertView != null) {
                // A recycled view is reused only when its tag is a BookHolder. Any other tag
                // forces a fresh inflate.
                if (!(obj instanceof BookHolder)) {
                    convertView = null;
                }
            }

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_child_cate_book, null);
                holder = new BookHolder();
                holder.ivCover = ButterKnife.findById(convertView, R.id.book_cover);
                holder.tvTitle = ButterKnife.findById(convertView, R.id.book_title);
                holder.tvAuthor = ButterKnife.findById(convertView, R.id.book_author);
                convertView.setTag(holder);
            } else {
                holder = (BookHolder) convertView.getTag();
            }
            final BookItem book = getItem(position);
            if (book != null) {
                String coverImgUrl = book.coverImgUrl();
                holder.tvTitle.setText(book.getTitle());
                // The cover is loaded only when the book gives a URL.
                if (coverImgUrl != null) {
                    AppHelper.getInstance().LoadImageByUrl(coverImgUrl, holder.ivCover);
                }
                holder.tvAuthor.setText(book.getAuthor());
            }

            return convertView;
        }

        private class BookHolder {
            ImageView ivCover;
            TextView tvTitle;
            TextView tvAuthor;
        }

        /**
         * 自定义的广告Holder
         */
        private class ExpressAdholder {
            ViewGroup container;
        }
    }
}
