/*
 * Shows one book's details and lets the user start reading it or put it on the shelf.
 * setInitParams stores the book id under "bookid" in reqParams for the BookDetailPresenter
 * request. refreshListData keeps the loaded BookDetailItem in mBookItem and fills the bound views.
 * initViewsAndEvents wires buttons that read that field and call BookShelfHelper, which checks
 * shelf state by the book's _id.
 */
package com.zj.novel.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.widget.ExpandableTextView;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.BookShelfHelper;
import com.zj.novel.model.bean.BookDetailItem;
import com.zj.novel.model.presenter.BookDetailPresenter;
import com.zj.novel.ui.activity.ReaderActivity;
import com.zj.novel.ui.activity.SearchActivity;

public class BookDetailFrg extends BaseReqFragment<BookDetailItem> {
    @BindView(R.id.reader_count_tv)
    TextView tvCounter;
    @BindView(R.id.book_cover_image)
    ImageView ivCover;
    @BindView(R.id.book_fav_image)
    ImageView ivFav;
    @BindView(R.id.book_title_tv)
    TextView tvTitle;
    @BindView(R.id.book_author_tv)
    TextView tvAuthor;
    @BindView(R.id.book_word_count_tv)
    TextView tvWordCount;
    @BindView(R.id.book_status_tv)
    TextView tvStatus;
    @BindView(R.id.add_to_shelf_button)
    Button btnAddToShelf;
    @BindView(R.id.reading_button)
    Button btnReading;
    @BindView(R.id.book_long_intro_tv)
    ExpandableTextView tvIntro;
    /**
     * Replaced on every non-null load; the detail views and both click handlers use the latest one
     * at the time they run.
     */
    private BookDetailItem mBookItem;

    @Override
    protected BasePresenter GetPresenter() {
        Log.e("Frg", "getpresenter");
        return new BookDetailPresenter(mContext, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_book_detail;
    }

    @Override
    public void setInitParams(String data) {
        reqParams.put("bookid", data);
    }

    @Override
    public void refreshListData(BookDetailItem data) {
        if (data != null) {
            mBookItem = data;
            // The follower count gets the suffix 人在读, so 5230 shows as "5230人在读".
            tvCounter.setText(mBookItem.getLatelyFollower() + "人在读");
            tvAuthor.setText(mBookItem.getAuthor());
            tvTitle.setText(mBookItem.getTitle());
            tvIntro.setText(mBookItem.getLongIntro());
            // The quotient is shown in units of ten thousand (万字). When the getter is integral,
            // 1,234,567 shows as "123万字", and anything under 10000 shows as "0万字".
            tvWordCount.setText(mBookItem.getWordCount() / 10000 + "万字");
            String coverUrl = mBookItem.coverImgUrl();
            // A null cover URL leaves ivCover unchanged.
            if (coverUrl != null) {
                AppHelper.getInstance().LoadImageByUrl(coverUrl, ivCover);
            }
            // A book already on the shelf gets the selected like icon and an invisible add button,
            // which still keeps its layout space. Otherwise it gets the normal icon and a visible
            // button.
            if (BookShelfHelper.getInstance().bookIsOnShelf(mBookItem.get_id())) {
                ivFav.setImageResource(R.mipmap.book_like_selected);
                btnAddToShelf.setVisibility(View.INVISIBLE);
            } else {
                ivFav.setImageResource(R.mipmap.book_like_normal);
                btnAddToShelf.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initViewsAndEvents() {
        btnReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading records the book with 0 as the second argument (off the shelf) unless it
                // is on the shelf already, while the add button passes 1. Both handlers read
                // mBookItem, which is set only once refreshListData gets non-null data; until then
                // a tap does nothing.
                if (mBookItem == null) {
                    return;
                }
                BookShelfHelper.getInstance().addBook(mBookItem, BookShelfHelper.getInstance().bookIsOnShelf(mBookItem.get_id()) ? 1 : 0);
                ReaderActivity.startReaderActivity(getContext(),mBookItem.get_id());
            }
        });
        btnAddToShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBookItem == null) {
                    return;
                }
                // addBook with 1 returns whether the book was stored. On success the icon switches
                // to selected, but the add button stays visible until a later refreshListData
                // hides it.
                if (BookShelfHelper.getInstance().addBook(mBookItem, 1)) {
                    Toast.makeText(getContext(), "成功加入书架", Toast.LENGTH_SHORT).show();
                    ivFav.setImageResource(R.mipmap.book_like_selected);
                    ivFav.refreshDrawableState();
                } else {
                    Toast.makeText(getContext(), "加入书架失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches with whatever text tvAuthor currently shows, which is the loaded author
                // once refreshListData has run.
                SearchActivity.startSearchActivity(getContext(),tvAuthor.getText().toString());
            }
        });
    }
    
}
