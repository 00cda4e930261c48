/*
 * Shows the user's bookshelf and a horizontal recommendation carousel, with native express ads
 * mixed into both lists. updateShelfData reads the shelf from BookShelfHelper and rebuilds the
 * shared mBooks list. It also sets the launcher badge to the number of books with unseen updates,
 * then calls reloadAds to splice loaded ads into that same list at fixed intervals.
 * BookShelfListAdapter draws book rows, ad rows and one trailing add-book row from mBooks.
 * Carousel items arrive from the presenter in refreshListData, plus one ad slot once focus ads
 * load, and a handler-posted runnable advances the carousel every five seconds.
 */
package com.zj.novel.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.zj.library.badgerutils.ShortcutBadger;
import com.zj.library.banner.layoutmanager.CenterScrollListener;
import com.zj.library.banner.layoutmanager.OverFlyingLayoutManager;
import com.zj.library.entity.FocusImgBean;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.BookShelfHelper;
import com.zj.novel.model.bean.BookChapterUpdater;
import com.zj.novel.model.bean.BookShelfItem;
import com.zj.novel.model.bean.NovelFocusBean;
import com.zj.novel.model.presenter.NovelFocusPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;
import com.zj.novel.ui.activity.ReaderActivity;
import com.zj.novel.utils.TencentExpressAdHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Typed on NovelFocusBean, the response type the presenter hands to refreshListData.
 */
public class BookShelfFrg extends BaseReqFragment<NovelFocusBean> {
    /**
     * Message id for rebuilding the shelf; handleMsg acts on no other value.
     */
    private static final int UP_BOOK_SHELF_UI = 0x001;
    @BindView(R.id.bookshelf_listview)
    RecyclerView bookListView;
    @BindView(R.id.iv_add_book)
    ImageView ivAddBook;
    private RecentReadBooksAdapter RecommendAdapter;
    @BindView(R.id.rv_recent)
    RecyclerView rvRecent;
    OverFlyingLayoutManager mOverFlyingLayoutManager;
    private BookShelfListAdapter adapter;
    /**
     * Backing list for the shelf adapter. It holds BookShelfItem entries and, after reloadAds,
     * NativeExpressADView entries at the ad slots, which is why the element type is Object.
     */
    private List<Object> mBooks = new ArrayList<>();
    /**
     * Carousel items; refreshListData replaces this reference wholesale rather than editing the
     * list.
     */
    private List<FocusImgBean> mRecommend = new ArrayList<>();
    /**
     * Carousel page index shared by two writers: the page listener sets it on a swipe, and the
     * auto-scroll runnable advances it. Auto-scrolling therefore continues from the page the user
     * last settled on.
     */
    private int mPosition = 0;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Shelf ads delivered by mAdHelper; null until its first load completes, and reloadAds skips
     * ad insertion while it is null.
     */
    private List<NativeExpressADView> mLoadAds;
    private static final String BOOK_SHELF_AD_ID = "YOUR_BOOK_SHELF_AD_ID";
    private static final String BOOK_COVER_AD_ID = "YOUR_BOOK_COVER_AD_ID";
    private static final String TAG = "BookShelfFrg";
    /**
     * Milliseconds between carousel auto-advances, and also the delay before the first one.
     */
    private static final long FOCUS_AD_SCROLL_INTERVAL = 5000;
    /**
     * Number of ads each helper is created with.
     */
    private static final int AD_COUNT = 2;
    private TencentExpressAdHelper mAdHelper;
    private TencentExpressAdHelper mFocusAdHelper;
    /**
     * Carousel ads; only the first one is ever shown, in a single slot after the recommended
     * items.
     */
    private List<NativeExpressADView> focusAds;
    /**
     * Ad i is inserted at index FIRST_AD_POSITION + ITEMS_PER_AD * i of mBooks; with these values
     * that gives 1, 11, 21 and so on.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 10;

    /**
     * Attached only to ads whose pattern type is 2 in reloadAds. Every callback only logs; the
     * playback callbacks append state, duration and position from getVideoInfo.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Swaps in the presenter's image list and redraws the carousel. This relies on
     * RecommendAdapter already having been created by recentReadBooks.
     */
    @Override
    public void refreshListData(NovelFocusBean dataList) {
        mRecommend = dataList.getImages();
        RecommendAdapter.notifyDataSetChanged();
    }

    /**
     * The update argument is not read; the whole shelf is re-read from storage instead.
     */
    public void onRecvChapterUpdater(BookChapterUpdater update) {
        updateShelfData();
    }

    @Override
    protected void initFragmentViews() {
        // Sets the cid entry in the base class's request parameter map; this fragment adds no
        // other parameter.
        reqParams.put("cid", "3");
    }

    @Override
    protected BasePresenter GetPresenter() {
        return new NovelFocusPresenter(mContext, this);
    }

    /**
     * Only UP_BOOK_SHELF_UI triggers work; any other message id falls through and is ignored.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case UP_BOOK_SHELF_UI:
                Log.e(TAG, "update shelf ui");
                updateShelfData();
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return bookListView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_bookshelf;
    }

    /**
     * Returns true only when both timestamps are present, both parse to non-null dates, and the
     * update time is strictly later than the last-read time. For example, updated 10:00 with last
     * read 09:00 gives true, while equal times give false. The update string is parsed with
     * StringToDateZone and the last-read string with StringToDate.
     */
    private boolean isNewChapter(BookShelfItem item) {
        if (item.getLastupdated() != null && item.getLastread() != null) {
            Log.e("DownloaderSvc", "Old Date:" + item.getLastupdated() + ", new Date:" + item.getLastread());
            Date updated = ZJCommonUtils.StringToDateZone(item.getLastupdated());
            Date lastRead = ZJCommonUtils.StringToDate(item.getLastread());
            if (updated != null && lastRead != null && updated.compareTo(lastRead) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drives the shelf refresh: reload the shelf list, count books flagged by isNewChapter, push
     * that count to the launcher badge, then reinsert ads.
     */
    private void updateShelfData() {
        int unread = 0;
        List<BookShelfItem> dbRetDatas = BookShelfHelper.getInstance().getBookShelfList();
        // Clearing also drops any ad entries spliced in earlier; reloadAds puts them back
        // afterwards.
        mBooks.clear();
        if (dbRetDatas != null && dbRetDatas.size() > 0) {
            for (BookShelfItem bk : dbRetDatas) {
                mBooks.add(bk);
                Log.e(TAG, "==============BOOK Name:" + bk.getTitle() + ", BOOK id:" + bk.getId() + "================");
                if (isNewChapter(bk)) {
                    unread++;
                }
            }
        }
        // The badge shows 0 when the shelf is empty or no book has a newer update.
        ShortcutBadger.applyCount(AppHelper.getInstance().getContext(), unread);
        // On the first call from initViewsAndEvents, neither adapter exists yet, so this only
        // matters on later calls.
        reloadAds();

        Log.e(TAG, "Res data size:" + mBooks.size());

    }

    private void recentReadBooks() {
        // Sets up the carousel. This must run before refreshListData or the auto-scroll runnable,
        // since both dereference RecommendAdapter and mOverFlyingLayoutManager.
        mOverFlyingLayoutManager = new OverFlyingLayoutManager(0.6f, 240, OrientationHelper.HORIZONTAL);
        RecommendAdapter = new RecentReadBooksAdapter();
        rvRecent.setAdapter(RecommendAdapter);
        rvRecent.setLayoutManager(mOverFlyingLayoutManager);
        rvRecent.addOnScrollListener(new CenterScrollListener());
        mOverFlyingLayoutManager.setOnPageChangeListener(new OverFlyingLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Records the swiped-to page so the next auto-advance continues from it.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initViewsAndEvents() {
        // Fills mBooks before the shelf adapter exists. Ads are not inserted here because both
        // adapter and mLoadAds are still null.
        updateShelfData();

        // Comes before the ad helpers and the runnable, whose callbacks touch RecommendAdapter and
        // the layout manager.
        recentReadBooks();
        adapter = new BookShelfListAdapter();
        bookListView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        bookListView.setLayoutManager(mLinearLayoutManager);
        bookListView.setAdapter(adapter);
        // On load completion the helper's list is kept and spliced into the shelf through
        // reloadAds.
        mAdHelper = new TencentExpressAdHelper(getContext(), BOOK_SHELF_AD_ID, AD_COUNT, "bookshelf",
                new TencentExpressAdHelper.OnAdLoadListener() {
                    @Override
                    public void onLoadComplete() {
                        mLoadAds = mAdHelper.getAdList();
                        reloadAds();
                    }

                    @Override
                    public void onRenderSucc(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView container) {

                    }

                    @Override
                    public void onAdClosed(NativeExpressADView adView) {
                        // Removing the ad from mLoadAds as well keeps later reloadAds calls from
                        // reinserting the closed ad.
                        mLoadAds.remove(adView);
                        adapter.removeADView(adView);
                        adapter.notifyDataSetChanged();
                    }
                });
        mFocusAdHelper = new TencentExpressAdHelper(getContext(), BOOK_COVER_AD_ID, AD_COUNT, "shelffocus",
                new TencentExpressAdHelper.OnAdLoadListener() {
                    @Override
                    public void onLoadComplete() {
                        // Once focusAds is non-empty, RecommendAdapter.getItemCount grows by one,
                        // and this refresh makes the ad slot appear.
                        focusAds = mFocusAdHelper.getAdList();
                        if (RecommendAdapter != null) RecommendAdapter.notifyDataSetChanged();
                        Log.e("BookShelf", "Load Focus ad succ====");
                    }

                    @Override
                    public void onRenderSucc(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView container) {

                    }

                    @Override
                    public void onAdClosed(NativeExpressADView adView) {

                    }
                });

        // The runnable reposts itself, so the carousel keeps cycling on the fragment handler. With
        // 3 recommended items plus the ad slot the count is 4, and mPosition steps 1, 2, 3, 0, 1
        // and so on. With 0 items it scrolls to 0 each time.
        myBaseFragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPosition++;
                if (mPosition >= RecommendAdapter.getItemCount()) mPosition = 0;
                mOverFlyingLayoutManager.scrollToPosition(mPosition);
                myBaseFragmentHandler.postDelayed(this, FOCUS_AD_SCROLL_INTERVAL);
            }
        }, FOCUS_AD_SCROLL_INTERVAL);
        // The add-book icon opens the classify screen, with "找书" passed as its title.
        ivAddBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(),
                        BookClassifyFrg.class.getSimpleName(), "找书", "");
            }
        });
    }

    @Override
    public void onResume() {
        // Refreshes before the super call, so returning from the reader shows the current
        // progress, red dots and badge count.
        updateShelfData();
        super.onResume();
    }

    /**
     * Clears the ad position map, then inserts ads in order. Each insertion grows mBooks, so the
     * bounds check for later ads sees the enlarged size.
     */
    private void reloadAds() {
        if (adapter != null) {
            adapter.clearAdViews();
            if (mLoadAds != null) {
                for (int i = 0; i < mLoadAds.size(); i++) {
                    int position = FIRST_AD_POSITION + ITEMS_PER_AD * (i);
                    // Worked examples: with 5 books, ad 0 goes to index 1 (size becomes 6) and ad
                    // 1 at 11 is skipped. With 12 books, both go in, at 1 and 11. With no books,
                    // no ad is added.
                    if (position < mBooks.size()) {
                        NativeExpressADView ad = mLoadAds.get(i);
                        // pattern type 2: video ad
                        if (ad.getBoundData().getAdPatternType() == 2) {
                            ad.setMediaListener(mediaListener);
                        }
                        adapter.addADViewToPosition(position, ad);
                    }
                }
            }
            // Redraws both lists even when no ad was inserted, so a shelf rebuilt by
            // updateShelfData is displayed.
            adapter.notifyDataSetChanged();
        }
        if (RecommendAdapter != null) RecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Formats the player's state, duration and position for the log lines. It returns null when
     * the ad has no player, and that is logged as the text "null".
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration()
                    + ",position:" + videoPlayer.getCurrentPosition();
        } else {
            return null;
        }
    }

    /**
     * Renders mBooks as book rows and ad rows, plus one trailing row past the list's end that acts
     * as the add-book entry.
     */
    private class BookShelfListAdapter extends RecyclerView.Adapter<BookShelfListAdapter.BookShelfListHolder> {
        private static final int TYPE_DATA = 0;
        private static final int TYPE_AD = 1;
        /**
         * Maps each ad view to its index in mBooks, as recorded on insertion and refreshed on each
         * bind; removeADView uses it to find the entry to delete.
         */
        private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

        // one extra row for the "add book" entry
        @Override
        public int getItemCount() {
            if (mBooks != null) {
                return mBooks.size() + 1;
            }
            return 1;
        }

        /**
         * The trailing add-book row has index mBooks.size(), which fails the bounds check, so it
         * is never treated as an ad.
         */
        private boolean isAd(int position) {
            return mBooks != null && position >= 0 && (position < mBooks.size()) &&
                    (mBooks.get(position) instanceof NativeExpressADView);
        }

        /**
         * Returns null both for ad rows and for the trailing row. The binder and the click handler
         * treat null as the add-book entry.
         */
        public BookShelfItem getItem(int position) {
            if (mBooks != null && position >= 0 && (position < mBooks.size()) && !isAd(position)) {
                return (BookShelfItem) mBooks.get(position);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (isAd(position)) {
                return TYPE_AD;
            }
            return TYPE_DATA;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public BookShelfListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Ad rows and book rows inflate different layouts but share one holder class.
            final int layoutId = (viewType == TYPE_AD ? R.layout.item_express_ad : R.layout.item_book_shelf);
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
            final BookShelfListHolder viewHolder = new BookShelfListHolder(view);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag set in onBindViewHolder holds the position from the last bind, which
                    // is the index read here.
                    int pos = (int) viewHolder.itemView.getTag();
                    BookShelfItem bookItem = adapter.getItem(pos);
                    if (bookItem != null) {
                        // A book already on the shelf opens straight in the reader; otherwise its
                        // detail page opens with the title and id.
                        if (BookShelfHelper.getInstance().bookIsOnShelf(bookItem.getId())) {
                            ReaderActivity.startReaderActivity(getContext(), bookItem.getId());
                        } else {
                            AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), BookDetailFrg.class.getSimpleName(),
                                    bookItem.getTitle(), bookItem.getId());
                        }
                    } else {
                        // Any row whose item is null opens the classify screen. That covers the
                        // trailing add-book row and a tap on an ad row outside the ad view itself.
                        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(),
                                BookClassifyFrg.class.getSimpleName(), "添加你喜欢的小说", "");
                    }

                }
            });


            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BookShelfListHolder holder, int position) {
            final int type = getItemViewType(position);
            // Tagging before the type branch means every row type carries its current position for
            // the click handler.
            holder.itemView.setTag(position);
            if (TYPE_AD == type) {
                NativeExpressADView adView = (NativeExpressADView) mBooks.get(position);
                mAdViewPositionMap.put(adView, position);
                // If the holder already contains this exact ad view, returning here avoids
                // detaching it and calling render again.
                if (holder.container.getChildCount() > 0
                        && holder.container.getChildAt(0) == adView) {
                    return;
                }
                if (holder.container.getChildCount() > 0) {
                    holder.container.removeAllViews();
                }

                // An Android View can have only one parent, and adding a view that still has one
                // throws IllegalStateException, so it is detached first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                holder.container.addView(adView);
                adView.render();
            } else {
                BookShelfItem book = getItem(position);
                // Holders are recycled, so every optional view is reset first. Without this, a row
                // would keep the previous book's red dot, progress or author.
                holder.ivRed.setVisibility(View.GONE);
                holder.cbSelected.setVisibility(View.GONE);
                holder.tvLastUpdate.setVisibility(View.GONE);
                holder.pbReadRate.setProgress(0);
                holder.tvBookReadStatus.setText("未读");
                holder.tvBookReadStatus.setVisibility(View.GONE);
                holder.tvBookAuthor.setVisibility(View.GONE);
                holder.tvBookReadRate.setVisibility(View.GONE);
                holder.pbReadRate.setVisibility(View.GONE);
                if (book != null) {
                    holder.tvLastUpdate.setVisibility(View.VISIBLE);
                    holder.tvBookReadStatus.setVisibility(View.VISIBLE);
                    holder.tvBookAuthor.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(book.getTitle());
                    String cover = book.getImgUrl();
                    holder.tvBookAuthor.setText(book.getAuthor());
                    if (cover != null) {
                        AppHelper.getInstance().LoadImageByUrl(cover, holder.ivCover);
                    }
                    // Three cases follow. With an update time and a last-read time, the row gets
                    // read status, progress and a dot decision. With an update time but no
                    // last-read time, only the dot is shown. Without an update time, only the last
                    // chapter is shown, if there is one.
                    if (!ZJCommonUtils.isNullOrEmpty(book.getLastupdated())) {
                        Date updated = ZJCommonUtils.StringToDateZone(book.getLastupdated());
                        if (updated != null) {
                            holder.tvLastUpdate.setText(ZJCommonUtils.getDisplayTime(updated) + ":  " + book.getLastChapter());
                        }
                        if (updated != null && book.getLastread() != null) {
                            Date lastRead = ZJCommonUtils.StringToDate(book.getLastread());
                            String tmp = ZJCommonUtils.getDisplayTime(lastRead);
                            holder.tvBookReadStatus.setText(tmp + "阅读至");

                            // A total of zero chapters skips the block, which avoids dividing by
                            // zero. For example, 25 of 200 chapters gives rate 0.125, the text
                            // "12.50 %" and progress 125.
                            if (book.getTotalchapter() > 0) {
                                float rate = (float) book.getReadchapter() / (float) book.getTotalchapter();
                                holder.tvBookReadRate.setVisibility(View.VISIBLE);
                                holder.tvBookReadRate.setText(String.format("%1$.2f %%", rate * 100));
                                // Progress is set in thousandths of the whole, so 0.125 becomes
                                // 125.
                                holder.pbReadRate.setProgress((int) (rate * 1000));
                                holder.pbReadRate.setVisibility(View.VISIBLE);
                            }
                            // The red dot is hidden only when the last read is strictly after the
                            // update; equal times still show the dot.
                            if (lastRead.compareTo(updated) > 0) {
                                holder.ivRed.setVisibility(View.GONE);
                            } else {
                                holder.ivRed.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A book with an update time but no recorded read always shows the
                            // dot.
                            holder.ivRed.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!ZJCommonUtils.isNullOrEmpty(book.getLastChapter()))
                            holder.tvLastUpdate.setText(book.getLastChapter());
                    }
                } else {
                    // This is the trailing row where getItem returned null: it shows the add
                    // prompt and a fixed cover image.
                    holder.tvTitle.setText("添加你喜欢的小说");
                    holder.ivCover.setImageResource(R.mipmap.bookshelf_add_book_image);
                }
            }

        }

        public void clearAdViews() {
            mAdViewPositionMap.clear();
        }

        /**
         * Rejects indexes outside the current list, including index == size, so an ad is never
         * appended after the last entry.
         */
        public void addADViewToPosition(int position, NativeExpressADView adView) {
            if (position >= 0 && position < mBooks.size() && adView != null) {
                mAdViewPositionMap.put(adView, position);
                mBooks.add(position, adView);
            }
        }

        /**
         * Looks up the ad's recorded index in the map and removes that index from mBooks, then
         * redraws the list.
         */
        public void removeADView(NativeExpressADView adView) {
            int position = mAdViewPositionMap.get(adView);
            mAdViewPositionMap.remove(adView);
            mBooks.remove(position);
            adapter.notifyDataSetChanged();
        }


        /**
         * Views are looked up by id from whichever layout was inflated. The binder uses only
         * container for ad rows and only the book views for data rows.
         */
        class BookShelfListHolder extends RecyclerView.ViewHolder {
            ImageView ivCover;
            TextView tvTitle;
            TextView tvLastUpdate;
            CheckBox cbSelected;
            ImageView ivRed;
            TextView tvBookAuthor;
            TextView tvBookReadRate;
            TextView tvBookReadStatus;
            ProgressBar pbReadRate;
            ViewGroup container;

            public BookShelfListHolder(View itemView) {
                super(itemView);
                ivCover = ButterKnife.findById(itemView, R.id.cover_image);
                tvTitle = ButterKnife.findById(itemView, R.id.tv_book_name);
                tvLastUpdate = ButterKnife.findById(itemView, R.id.tv_book_last_update);
                cbSelected = ButterKnife.findById(itemView, R.id.cb_book_selected);
                ivRed = ButterKnife.findById(itemView, R.id.iv_book_unread);
                tvBookAuthor = ButterKnife.findById(itemView, R.id.tv_book_author);
                tvBookReadRate = ButterKnife.findById(itemView, R.id.tv_book_read_rate);
                tvBookReadStatus = ButterKnife.findById(itemView, R.id.tv_book_read_status);
                pbReadRate = ButterKnife.findById(itemView, R.id.pb_book_read_rate);
                container = ButterKnife.findById(itemView, R.id.express_ad_container);
            }
        }
    }


    /**
     * Feeds the carousel: one page per mRecommend entry, followed by one ad page once focus ads
     * have loaded.
     */
    private class RecentReadBooksAdapter extends RecyclerView.Adapter<RecentReadBooksAdapter.RecentReadBookHolder> {

        @Override
        public RecentReadBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_fly_recent_book, parent, false);
            return new RecentReadBookHolder(view);
        }

        @Override
        public void onBindViewHolder(RecentReadBookHolder holder, int position) {
            holder.itemView.setTag(position);

            // Positions past the recommended items form the ad slot. When focusAds is empty,
            // getItemCount never yields such a position.
            if (position >= mRecommend.size()) {
                if (focusAds != null && focusAds.size() > 0) {
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.img.setVisibility(View.GONE);
                    holder.focusLL.setVisibility(View.VISIBLE);
                    // Only the first loaded focus ad is placed, whatever the number that loaded.
                    NativeExpressADView adView = focusAds.get(0);
                    if (holder.focusLL.getChildCount() > 0
                            && holder.focusLL.getChildAt(0) == adView) {
                        return;
                    }

                    if (holder.focusLL.getChildCount() > 0) {
                        holder.focusLL.removeAllViews();
                    }

                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    holder.focusLL.addView(adView);
                    adView.render();
                }
            } else {
                FocusImgBean img = mRecommend.get(position);

                if (img != null) {
                    // A recycled holder may still contain the ad view, so it is emptied and hidden
                    // before the book image and title are shown.
                    holder.focusLL.removeAllViews();
                    holder.focusLL.setVisibility(View.GONE);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.img.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(img.getTitle());
                    String cover = img.getPath();
                    if (cover != null) {
                        AppHelper.getInstance().LoadImageByUrl(cover, holder.img);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns the number of recommended items, plus one for the ad slot when at least one
            // focus ad has loaded.
            int size = mRecommend.size();

            if (focusAds != null && focusAds.size() > 0) {
                return size + 1;
            }

            return size;
        }

        class RecentReadBookHolder extends RecyclerView.ViewHolder {
            private ImageView img;
            private TextView tvTitle;
            private ViewGroup focusLL;

            RecentReadBookHolder(View itemView) {
                super(itemView);
                img = ButterKnife.findById(itemView, R.id.iv_book_cover);
                tvTitle = ButterKnife.findById(itemView, R.id.tv_book_title);
                focusLL = ButterKnife.findById(itemView, R.id.focus_ad);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps on the ad slot fail the size check and are ignored. A recommended
                        // item opens the fragment named by getPackageName, passing its title and
                        // data.
                        int pos = (int) view.getTag();
                        if (pos < mRecommend.size()) {
                            FocusImgBean book = mRecommend.get(pos);
                            if (book != null) {
                                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,
                                        getContext(), book.getPackageName(), book.getTitle(), book.getData());
                            }
                        }
                    }
                });
            }
        }
    }
}
