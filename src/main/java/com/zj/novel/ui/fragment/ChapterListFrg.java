/*
 * Shows a book's chapter table of contents as one list with no paging, and reports finished loads
 * and row taps to a single registered listener. setInitParams stores the book id in reqParams, and
 * GetPresenter builds the presenter for the request. refreshListData passes the received
 * MixTocChapters to the base list, records the chapter count with BookShelfHelper, then signals
 * onLoadChaptersComplete. mCurrentPos marks the highlighted chapter, and row holders read it each
 * time they redraw. The index lookups read the adapter's data list and return null or an empty
 * string when the index is out of range.
 */
package com.zj.novel.ui.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.obsessive.library.adapter.ListViewDataAdapter;
import com.github.obsessive.library.adapter.ViewHolderBase;
import com.github.obsessive.library.adapter.ViewHolderCreator;
import com.github.obsessive.library.utils.CommonUtils;
import com.github.obsessive.library.widgets.XSwipeRefreshLayout;
import com.zj.library.fragment.BaseListFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.widget.LoadMoreListView;
import com.zj.novel.R;
import com.zj.novel.helper.BookShelfHelper;
import com.zj.novel.model.bean.BookChapterItem;
import com.zj.novel.model.bean.MixTocChapters;
import com.zj.novel.model.presenter.ChapterListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChapterListFrg extends BaseListFragment<MixTocChapters, BookChapterItem> {
    /**
     * 初始化监听器
     **/
    private OnChapterItemClickListener onChapterItemClickListener = null;
    /**
     * 当前选中的章节
     */
    private int mCurrentPos = -1;
    @BindView(R.id.fragment_book_list_swipe_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lv_chapter_list)
    LoadMoreListView mListView;

    @Override
    public boolean hasMoreData(MixTocChapters items) {
        // Always false, so the list never asks for another page and the whole table of contents
        // must come in one response.
        return false;
    }

    /**
     * 子菜单点击事件接口
     **/
    public interface OnChapterItemClickListener {
        /**
         * 加载完毕
         */
        void onLoadChaptersComplete();

        /**
         * 章节目录点击事件
         *
         * @param position
         * @param chapter
         */
        void onChapterItemClick(int position, BookChapterItem chapter);
    }

    /**
     * 设置列表的监听
     *
     * @param chapterItemClickListener
     */
    public void setOnChapterItemClickListener(OnChapterItemClickListener chapterItemClickListener) {
        this.onChapterItemClickListener = chapterItemClickListener;
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.mCurrentPos = currentPos;
        // The position is stored even when out of range, but scrolling and redrawing happen only
        // for a valid index. With 50 chapters, 49 selects the last row, while 50 is only stored.
        if (this.mCurrentPos >= 0 && this.mCurrentPos < mListViewAdapter.getDataList().size()) {
            mListView.setSelection(this.mCurrentPos);
            // Redraws so showData repaints the visible rows against the new mCurrentPos, which
            // moves the red highlight.
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshListData(MixTocChapters items) {
        // The base class runs first, so the adapter already holds the new chapters before the
        // shelf total is updated and the listener is told.
        super.refreshListData(items);
        if (items != null && items.getMixToc() != null && items.getMixToc().getChapters() != null) {
            // Uses the book id that setInitParams stored. A response with 120 chapters sets the
            // book's total to 120.
            BookShelfHelper.getInstance().updateTotalChapter(reqParams.get("bookid"), items.getMixToc().getChapters().size());
        }
        //章节加载完毕
        if (onChapterItemClickListener != null) {
            // Fires whether or not the response carried chapters.
            onChapterItemClickListener.onLoadChaptersComplete();
        }
    }

    @Override
    protected BasePresenter GetPresenter() {
        return new ChapterListPresenter(mContext, this);
    }

    @Override
    public void setInitParams(String params) {
        // refreshListData reads this same "bookid" key back when it updates the shelf's chapter
        // total.
        reqParams.put("bookid", params);
    }

    protected List<BookChapterItem> GetListItems(MixTocChapters data) {
        // A missing response or mix toc yields an empty list instead of null. Otherwise the
        // chapters list is returned as it is.
        if (data != null && data.getMixToc() != null) {
            return data.getMixToc().getChapters();
        }
        return new ArrayList<BookChapterItem>();
    }


    public XSwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public LoadMoreListView getLoadMoreListView() {
        return mListView;
    }

    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_chapter_list;
    }

    @Override
    protected ListViewDataAdapter<BookChapterItem> getListViewDataAdapter() {
        // Load-more is turned off before the adapter is built, which agrees with hasMoreData
        // always returning false.
        mListView.setCanLoadMore(false);
        ViewHolderCreator<BookChapterItem> creator = new ViewHolderCreator<BookChapterItem>() {
            @Override
            public ViewHolderBase<BookChapterItem> createViewHolder(int position) {
                return new ViewHolderBase<BookChapterItem>() {
                    TextView title;

                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.item_book_chapter_text, null);
                        title = ButterKnife.findById(view, R.id.chapter_title);
                        return view;
                    }

                    public void showData(int position, BookChapterItem itemData) {
                        if (itemData == null) return;
                        //设置当前选中的颜色
                        if (position == mCurrentPos) {
                            title.setTextColor(Color.RED);
                        } else {
                            title.setTextColor(0xff8a8a8a);
                        }
                        // The title text is written only when it is non-empty.
                        if (!CommonUtils.isEmpty(itemData.getTitle())) {
                            title.setText(itemData.getTitle());
                        }

                    }
                };
            }
        };
        return new ListViewDataAdapter<BookChapterItem>(creator);
    }

    public BookChapterItem getCurrentChapter(int chapter) {
        // Out-of-range indexes return null, including the initial -1 before any chapter is
        // selected.
        if (chapter >= 0 && chapter < mListViewAdapter.getDataList().size()) {
            return mListViewAdapter.getDataList().get(chapter);
        }
        return null;
    }

    /**
     * 下一章的数据
     *
     * @param chapter
     * @return
     */
    public BookChapterItem getNextChapter(int chapter) {
        // Returns null past the last chapter. With 50 chapters, chapter 49 asks for index 50 and
        // gets null.
        return getCurrentChapter(chapter + 1);
    }

    public BookChapterItem getPrevChapter(int chapter) {
        // Returns null before the first chapter, since chapter 0 asks for index -1.
        return getCurrentChapter(chapter - 1);
    }

    /**
     * 获取章节标题
     *
     * @param chapter
     * @return
     */
    public String getChapterTitle(int chapter) {
        // Uses the same bounds check as getCurrentChapter, but returns an empty string instead of
        // null.
        if (chapter >= 0 && chapter < mListViewAdapter.getDataList().size()) {
            return mListViewAdapter.getDataList().get(chapter).getTitle();
        }
        return "";
    }

    @Override
    public void navigateToNewsDetail(int position, BookChapterItem item) {
        // Row taps from the base list arrive here and are forwarded to the listener. They are
        // dropped when no listener is set.
        if (null != onChapterItemClickListener) {
            onChapterItemClickListener.onChapterItemClick(position, item);
        }
    }
}
