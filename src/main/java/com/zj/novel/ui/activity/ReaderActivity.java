/*
 * Shows a book one chapter at a time in a ReaderView, keeping a window of three chapters
 * (previous, current and next) whose text is fetched through ChapterContentPresenter and delivered
 * to onSuccess. Setup builds the settings controls and adds ChapterListFrg. When that fragment
 * finishes loading, onLoadChaptersComplete restores the saved chapter and offset from
 * BookShelfHelper, and loadChapterItem requests that chapter and both neighbours. When ReaderView
 * runs past either edge of a chapter, onNextPage or onPrevPage shifts the window, saves progress
 * and prefetches the next neighbour. The activity also handles colour themes, font size,
 * brightness tracking, system bars, battery and clock updates, and rotating interstitial ads.
 */
package com.zj.novel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.zj.library.activity.BaseActivity;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.SystemBarUtils;
import com.zj.library.widget.reader.page.ReaderView;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.BookShelfHelper;
import com.zj.novel.helper.ReaderSetting;
import com.zj.novel.model.bean.BookChapterContent;
import com.zj.novel.model.bean.BookChapterContentRes;
import com.zj.novel.model.bean.BookChapterItem;
import com.zj.novel.model.bean.BookShelfItem;
import com.zj.novel.model.presenter.ChapterContentPresenter;
import com.zj.novel.ui.fragment.ChapterListFrg;
import com.zj.novel.ui.fragment.ReaderMoreSettingFrg;
import com.zj.novel.ui.reader.ReaderTextChapter;
import com.zj.novel.utils.BrightnessUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the listener for three sources: chapter-content replies from the presenter, page and
 * touch events from ReaderView, and item clicks in the chapter list.
 */
public class ReaderActivity extends BaseActivity implements BaseMultiLoadedListener<BookChapterContentRes>, ReaderView.ReaderViewListener, ChapterListFrg.OnChapterItemClickListener {
    @BindView(R.id.read_pv_page)
    ReaderView readerView;
    @BindView(R.id.reader_bar_back_image)
    ImageView ivBack;

    @BindView(R.id.reader_model_default)
    ImageView circleDefault;
    @BindView(R.id.reader_model_green)
    ImageView circleGreen;
    @BindView(R.id.reader_model_night)
    ImageView circleNight;
    @BindView(R.id.reader_model_girl)
    ImageView circleGirl;
    @BindView(R.id.reader_model_eyes)
    ImageView circleEyes;

    @BindView(R.id.reader_light_adjust_layout)
    View brightLayout;
    @BindView(R.id.reader_font_setting_layout)
    View fontSettingLayout;
    @BindView(R.id.reader_top_layout)
    View topLayout;
    @BindView(R.id.reader_bottom_layout)
    View bottomLayout;
    @BindView(R.id.reader_bar_title_text)
    TextView chapterTitle;
    @BindView(R.id.reader_light_seekbar)
    SeekBar brightSeekbar;
    @BindView(R.id.chapter_list_layout)
    View chpatersLL;
    @BindView(R.id.reader_bright_system)
    TextView tvBrightSystem;
    @BindView(R.id.iv_reader_text_type)
    ImageView ivTextType;

    @BindView(R.id.iv_font_setting)
    ImageView ivFontSetting;
    @BindView(R.id.iv_reader_font_down)
    ImageView ivFontDown;
    @BindView(R.id.iv_reader_font_up)
    ImageView ivFontUp;
    @BindView(R.id.iv_reader_bright)
    ImageView ivBright;
    @BindView(R.id.iv_reader_chapters)
    View ivChapters;
    @BindView(R.id.reader_bottom_more_setting)
    View moreSettingLL;

    private static final String TAG = "ReaderActivity";
    private static final String PARAM_BOOK_ID = "bookid";
    /**
     * The brightness observer compares each change URI against these three to decide whether to
     * copy the system value, reset to the default, or ignore the change.
     */
    private final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor(Settings.System.SCREEN_AUTO_BRIGHTNESS_ADJ);
    private PowerManager.WakeLock mWakeLock;


    /**
     * The book id travels as the "bookid" extra and is read back in getBundleExtras.
     */
    public static void startReaderActivity(Context context, String bookID) {
        Intent i = new Intent(context, ReaderActivity.class);
        i.putExtra(PARAM_BOOK_ID, bookID);
        context.startActivity(i);
    }

    /**
     * Background colour for each colour model, indexed by the value stored through ReaderSetting.
     * Entry i pairs with READER_VIEW_TEXT_COLOR[i], so both arrays must keep the same length and
     * order.
     */
    private int[] READER_VIEW_BACKGROUND = {
            0xFFF2F2F2,
            0xFFFCF5ED,
            0xFFCFE9CC,
            0xFFFEE7EF,
            0xFF000000};
    /**
     * Text colours matched to READER_VIEW_BACKGROUND by index. The last entry is white at alpha
     * 0x99 (153/255, about 60% opacity) for the black background.
     */
    private int[] READER_VIEW_TEXT_COLOR = {
            0xFF050505,
            0xFF000000,
            0xFF34362B,
            0xFF312D21,
            0x99FFFFFF};

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reader;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    // Interstitial placements, used in rotation
    private final String[] READER_AD_IDS = {
            "YOUR_READER_AD_ID_1",
            "YOUR_READER_AD_ID_2",
            "YOUR_READER_AD_ID_3"
    };
    /**
     * At most one interstitial exists at a time: showAD destroys the old one before making a new
     * one, and onDestroy releases the last one.
     */
    private InterstitialAD mAD;
    /**
     * Index of the next placement to use. showAD wraps it to 0 once it reaches the array length,
     * so three ids are used in the order 0, 1, 2, 0, and so on.
     */
    private int mCurrAdPos = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is added, which is why this
        // call comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns at once when AppHelper reports that ads are off. Otherwise it loads the next
     * placement in the rotation, and the ad is only shown after it arrives asynchronously. The
     * only caller is onNextPage, when a further chapter exists.
     */
    private void showAD() {
        if (!AppHelper.getInstance().isShowAd()) {
            return;
        }

        // The previous ad is closed and destroyed first, so popups and ad objects never pile up.
        if (mAD != null) {
            mAD.closePopupWindow();
            mAD.destroy();
            mAD = null;
        }
        if (mCurrAdPos >= READER_AD_IDS.length) {
            mCurrAdPos = 0;
        }
        // The wrap check runs before the read and the increment runs after it. For example, pos 2
        // uses index 2 and leaves pos at 3, which the next call resets to 0.
        String ad_id = READER_AD_IDS[mCurrAdPos];
        mCurrAdPos++;
        Log.e(TAG, "ad_id:" + ad_id);
        mAD = new InterstitialAD(this, "YOUR_APP_ID", ad_id);
        mAD.setADListener(new AbstractInterstitialADListener() {
            // This fires only once loading succeeds. It shows the popup, records the display time
            // in AppHelper and reports the ad as shown ("1").
            @Override
            public void onADReceive() {
                Log.e(TAG, "recv Ad");
                Toast.makeText(ReaderActivity.this, "点击广告后，20分钟内将不会再弹广告，谢谢点击", Toast.LENGTH_SHORT).show();
                mAD.showAsPopupWindow();
                AppHelper.getInstance().setLastPopAd(System.currentTimeMillis());
                AppHelper.getInstance().AdShow("Reader", "1");
            }

            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG,
                        String.format("onNoAD, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));
                AppHelper.getInstance().AdShow("Reader", "0");
            }

            @Override
            public void onADOpened() {
                Log.e(TAG, "ON InterstitialAD Opened");
            }

            @Override
            public void onADExposure() {
                Log.e(TAG, "ON InterstitialAD Exposure");
            }

            // Records the click time in AppHelper and closes the popup straight away.
            @Override
            public void onADClicked() {
                Log.e(TAG, "ON InterstitialAD Clicked");
                AppHelper.getInstance().setLastClickAd(System.currentTimeMillis());
                AppHelper.getInstance().AdClick("Reader");
                mAD.closePopupWindow();
            }

            @Override
            public void onADLeftApplication() {
                Log.e(TAG, "ON InterstitialAD LeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.e(TAG, "ON InterstitialAD Closed");
            }
        });
        Log.e(TAG, "Load AD");
        mAD.loadAD();
    }

    private String mBookId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // mBookId is handed to the chapter fragment and serves as the key for saving and restoring
        // reading progress.
        mBookId = extras.getString(PARAM_BOOK_ID);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * The window around mCurrChapterIdx. The previous and next fields hold content for index-1 and
     * index+1 once it arrives, and they are null while a request is pending or when no such
     * chapter exists.
     */
    private BookChapterContent mCurrChapterContent;
    private BookChapterContent mNextChapterContent;
    private BookChapterContent mPrevChapterContent;

    /**
     * When true, the navigation bar is shown and hidden together with the status bar.
     */
    private boolean mIsFullScreen = true;
    private int mCurrChapterIdx;
    /**
     * Start offset given to ReaderTextChapter.loadContent when the current chapter arrives. It is
     * the saved offset on resume, 0 for a newly chosen chapter, and a large value after moving
     * back a chapter.
     */
    private int mCurrReadPos = 0;


    private void showSystemBar() {
        SystemBarUtils.showUnStableStatusBar(this);
        if (mIsFullScreen) {
            //Show the navigation bar
            SystemBarUtils.showUnStableNavBar(this);
        }
    }

    private void hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this);

        if (mIsFullScreen) {
            //Hide the navigation bar
            SystemBarUtils.hideStableNavBar(this);
        }
    }

    /**
     * Replies can arrive in any order, so each one is matched by pos against mCurrChapterIdx at
     * the moment it arrives. Only the current chapter is rendered; neighbours are stored for
     * onNextPage and onPrevPage. If the user jumps from chapter 10 to 40 before chapter 11
     * arrives, 11 matches none of 39, 40 or 41 and is logged and dropped. A reply that is not ok
     * is ignored without any message.
     */
    @Override
    public void onSuccess(int pos, BookChapterContentRes resp) {
        if (resp.isOk()) {
            if (pos == mCurrChapterIdx) {
                mCurrChapterContent = resp.getChapter();
                // The index and title come from this side, not from the reply, so onNextPage and
                // onPrevPage can later recover mCurrChapterIdx from getIndex().
                mCurrChapterContent.setIndex(pos);
                mCurrChapterContent.setTitle(mChapterFrg.getChapterTitle(pos));

                chapterTitle.setText(mCurrChapterContent.getTitle());

                mChapterFrg.setCurrentPos(pos);

                // 创建当前一个
                ReaderTextChapter curr_chapter = new ReaderTextChapter(this);
                // mCurrReadPos is used here, so it must be set before the request goes out.
                curr_chapter.loadContent(mCurrChapterContent.getTitle(), mCurrChapterContent.getBody(), mCurrReadPos);
                readerView.loadChapter(curr_chapter);
            } else if (pos == mCurrChapterIdx - 1) {
                mPrevChapterContent = resp.getChapter();
                mPrevChapterContent.setIndex(pos);
                mPrevChapterContent.setTitle(mChapterFrg.getChapterTitle(pos));
            } else if (pos == mCurrChapterIdx + 1) {
                mNextChapterContent = resp.getChapter();
                mNextChapterContent.setIndex(pos);
                mNextChapterContent.setTitle(mChapterFrg.getChapterTitle(pos));
            } else {
                Log.e(TAG, "data failed, idx:" + pos + ", curr pos:" + mCurrChapterIdx);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Both failure paths show the same toast and do not retry. A neighbour that never arrives
        // makes onNextPage or onPrevPage return false at that edge.
        Toast.makeText(this, "章节加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(int code, String msg) {
        Toast.makeText(this, "章节加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Closing also hides the system bars, while opening only changes the two panels.
     */
    private void setOPLayoutVisible(boolean visible) {
        Log.e("ReaderView", "setop visible:"+visible);
        if (!visible) {
            hideSystemBar();
        }

        if (visible) {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCenterClick() {
        // The visibility of the top bar stands as the open or closed state of both panels.
        if (topLayout.getVisibility() == View.GONE) {
            setOPLayoutVisible(true);
        } else {
            setOPLayoutVisible(false);
        }
        Log.e(TAG, "centerClick");
    }

    @Override
    public void onReaderProgress(int percent) {
        // Saving the percentage together with the current index lets onLoadChaptersComplete return
        // to this point next time.
        BookShelfHelper.getInstance().updateReaderInfo(mBookId, mCurrChapterIdx, percent);
    }

    /**
     * ReaderView calls this when it reaches the end of a chapter. It returns true after swapping
     * in the next chapter, and false when that content has not arrived or does not exist.
     */
    @Override
    public boolean onNextPage() {
        if (mNextChapterContent != null) {
            ReaderTextChapter nextChapter = new ReaderTextChapter(this);
            nextChapter.loadContent(mNextChapterContent.getTitle(), mNextChapterContent.getBody(), 0);
            readerView.loadChapter(nextChapter);

            // reset ui
            chapterTitle.setText(mNextChapterContent.getTitle());

            // Shifts the window forward. From chapter 5, the previous slot takes 5, the current
            // slot takes 6, the next slot is cleared, and chapter 7 is requested if the list has
            // it.
            mPrevChapterContent = mCurrChapterContent;
            mCurrChapterContent = mNextChapterContent;
            mCurrChapterIdx = mCurrChapterContent.getIndex();
            mChapterFrg.setCurrentPos(mCurrChapterIdx);
            BookChapterItem item = mChapterFrg.getNextChapter(mCurrChapterIdx);
            mCurrReadPos = 0;
            // Progress is saved as 0 because the new chapter opens at its start.
            BookShelfHelper.getInstance().updateReaderInfo(mBookId, mCurrChapterIdx, 0);
            mNextChapterContent = null;
            if (item != null) {
                requestNewChapter(mCurrChapterIdx + 1, item);

                // The ad is shown only when a further chapter exists, so the last chapter of a
                // book never triggers one.
                showAD();
            }
            return true;
        }
        return false;
    }

    /**
     * Mirrors onNextPage. It returns false when the previous content is missing, for example at
     * chapter 0 or while its request is pending.
     */
    @Override
    public boolean onPrevPage() {
        if (mPrevChapterContent != null) {
            ReaderTextChapter prevChapter = new ReaderTextChapter(this);
            // A very large start offset is passed here, where onNextPage passes 0, so the chapter
            // opens from its end when moving backwards.
            prevChapter.loadContent(mPrevChapterContent.getTitle(), mPrevChapterContent.getBody(), 999999999);
            readerView.loadChapter(prevChapter);

            chapterTitle.setText(mPrevChapterContent.getTitle());

            // Shifts the window back. From chapter 5, the next slot takes 5, the current slot
            // takes 4, and chapter 3 is requested if it exists.
            mNextChapterContent = mCurrChapterContent;
            mCurrChapterContent = mPrevChapterContent;
            mCurrChapterIdx = mCurrChapterContent.getIndex();
            mChapterFrg.setCurrentPos(mCurrChapterIdx);
            mCurrReadPos = 999999;
            BookShelfHelper.getInstance().updateReaderInfo(mBookId, mCurrChapterIdx, 99999999);
            BookChapterItem item = mChapterFrg.getPrevChapter(mCurrChapterIdx);
            mPrevChapterContent = null;
            if (item != null) {
                requestNewChapter(mCurrChapterIdx - 1, item);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchDownClick() {
        // While any panel or the chapter list is open, a touch closes all of them and returns
        // false. The return value therefore tells ReaderView whether nothing was open.
        if (topLayout.getVisibility() == View.VISIBLE || chpatersLL.getVisibility() == View.VISIBLE) {
            setOPLayoutVisible(false);
            fontSettingLayout.setVisibility(View.GONE);
            brightLayout.setVisibility(View.GONE);
            chpatersLL.setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    // 章节管理处理
    private ChapterListFrg mChapterFrg;

    private ChapterContentPresenter mChapterContentPresenter;

    /**
     * Called by the chapter fragment once its list is ready; chapter indexes can only be resolved
     * to items after that. It restores the saved chapter and offset, or starts at chapter 0,
     * offset 0, when no record exists. If the saved index no longer resolves to an item, nothing
     * is loaded.
     */
    @Override
    public void onLoadChaptersComplete() {
        BookShelfItem readInfo = BookShelfHelper.getInstance().getBookReaderInfo(mBookId);
        if (readInfo != null) {
            Log.e(TAG, "read book info succ, chapter:" + readInfo.getReadchapter() +
                    ", pos:" + readInfo.getReadstart());

            mCurrReadPos = readInfo.getReadstart();
            BookChapterItem item = mChapterFrg.getCurrentChapter(readInfo.getReadchapter());
            if (item != null) {
                mCurrChapterIdx = readInfo.getReadchapter();
                loadChapterItem(readInfo.getReadchapter(), item);
            }
        } else {
            Log.e(TAG, "read book info failed, bookid:" + mBookId);

            mCurrReadPos = 0;
            BookChapterItem item = mChapterFrg.getCurrentChapter(0);
            if (item != null) {
                loadChapterItem(0, item);
            }
        }
    }

    /**
     * Rebuilds the window around pos by requesting the chapter itself and then its neighbours. The
     * current content is not cleared, so the old chapter stays on screen until the reply for pos
     * arrives.
     */
    private void loadChapterItem(int pos, BookChapterItem item) {
        chapterTitle.setText(item.getTitle());

        // This must be set before any request, because onSuccess sorts replies by comparing
        // against it.
        mCurrChapterIdx = pos;
        // Request the chapter itself, then its neighbours
        requestNewChapter(mCurrChapterIdx, item);
        item = mChapterFrg.getNextChapter(mCurrChapterIdx);
        // The slot is cleared before its request goes out, so stale content from the old window
        // can never be shown as a neighbour.
        mNextChapterContent = null;
        if (item != null) {
            requestNewChapter(mCurrChapterIdx + 1, item);
        }

        item = mChapterFrg.getPrevChapter(mCurrChapterIdx);
        mPrevChapterContent = null;
        if (item != null) {
            requestNewChapter(mCurrChapterIdx - 1, item);
        }
    }

    /**
     * Jumping from the list closes the panels and the list, and opens the chosen chapter at its
     * start.
     */
    @Override
    public void onChapterItemClick(int pos, BookChapterItem item) {
        setOPLayoutVisible(false);
        chpatersLL.setVisibility(View.GONE);
        mCurrReadPos = 0;
        loadChapterItem(pos, item);
    }

    /**
     * The chapter link serves as both the request target and the "chapterlink" parameter. pos is
     * passed through so that onSuccess gets it back with the reply.
     */
    private void requestNewChapter(int pos, BookChapterItem item) {
        Map<String, String> params = new HashMap<>();
        params.put("chapterlink", item.getLink());
        mChapterContentPresenter.getDataFromSvr(item.getLink(), pos, params, 0);
    }

    //-----设置start

    private void setCircleFillColor(ImageView imageView, int color, boolean selected) {
        // Changes the circle's GradientDrawable directly: the fill is the theme background, the
        // selected circle gets a 1px red stroke and the others a grey one. The cast assumes the
        // layout gives each circle a GradientDrawable, and a null drawable is skipped.
        GradientDrawable myGrad = (GradientDrawable) imageView.getDrawable();
        if (myGrad != null) {

            myGrad.setColor(color);
            if (selected) {
                myGrad.setStroke(1, Color.RED);
            } else {
                myGrad.setStroke(1, 0xff8A8A8A);
            }
        }
    }

    private void setColorModel(int which) {
        // The colours are applied to the view and the choice is saved in the same step, so a
        // restart restores it.
        readerView.setColorModel(READER_VIEW_BACKGROUND[which], READER_VIEW_TEXT_COLOR[which]);
        ReaderSetting.setColorModel(which);
    }

    private void setSelectColorModel(int which) {
        // The order follows the colour-array indexes: 0 default, 1 eyes, 2 green, 3 girl, 4 night.
        // The click handlers below use the same numbers. A value outside 0–4 leaves every circle
        // unselected.
        ImageView circles[] = {
                circleDefault,
                circleEyes,
                circleGreen,
                circleGirl,
                circleNight
        };
        for (int i = 0; i < circles.length; i++) {
            if (i == which) {
                setCircleFillColor(circles[i], READER_VIEW_BACKGROUND[i], true);
            } else {
                setCircleFillColor(circles[i], READER_VIEW_BACKGROUND[i], false);
            }
        }
    }

    //-----设置end

    @Override
    protected void initViewsAndEvents() {

        //读取阅读设置
        int colorModel = ReaderSetting.getColorMode();
        // Saved settings are applied before any chapter loads, so the first page already uses the
        // right colours and text size.
        setColorModel(colorModel);
        setSelectColorModel(colorModel);

        int size = ReaderSetting.getTextSize();
        readerView.setTextSize(size);

        //亮度
        int systemBright = BrightnessUtils.getScreenBrightness(this);
        // Only values in 0–255, the system brightness scale, are copied into the seek bar.
        if (systemBright >= 0 && systemBright <= 255) {
            brightSeekbar.setProgress(systemBright);
        }

        //文字
        int textType = ReaderSetting.getTextType();
        if (textType == 0) {
            ivTextType.setImageResource(R.mipmap.reader_bottom_tw);
        } else {
            ivTextType.setImageResource(R.mipmap.reader_bottom_local);
        }

        // This overrides the progress set just above: the auto-brightness value when following the
        // system, otherwise the saved custom value, which is also applied to the window.
        if (ReaderSetting.getBrightIsSystem()) {
            brightSeekbar.setProgress(BrightnessUtils.getAutoScreenBrightness(this));
        } else {
            brightSeekbar.setProgress(ReaderSetting.getBrightValue());
            BrightnessUtils.setBrightness(this, ReaderSetting.getBrightValue());
        }

        brightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so setProgress calls elsewhere also run this handler
                // when the value changes. That is why the system-brightness handler sets the flag
                // back to true only after its own setProgress call.
                ReaderSetting.setBrightIsSystem(false);
                ReaderSetting.setBrightValue(progress);
                BrightnessUtils.setBrightness(ReaderActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        tvBrightSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the seek bar to the system value, returns the window to the default
                // brightness, and then marks brightness as following the system.
                int systemBright = BrightnessUtils.getScreenBrightness(ReaderActivity.this);
                brightSeekbar.setProgress(systemBright);
                BrightnessUtils.setDefaultBrightness(ReaderActivity.this);
                ReaderSetting.setBrightIsSystem(true);
            }
        });

        // Each circle passes its index into both the colour arrays and the circles array in
        // setSelectColorModel.
        circleDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(0);
                setSelectColorModel(0);
            }
        });

        circleGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(2);
                setSelectColorModel(2);
            }
        });

        circleEyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(1);
                setSelectColorModel(1);
            }
        });

        circleGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(3);
                setSelectColorModel(3);
            }
        });

        circleNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorModel(4);
                setSelectColorModel(4);
            }
        });


        // The presenter must exist before the chapter list finishes loading, because
        // onLoadChaptersComplete starts chapter requests through it.
        mChapterContentPresenter = new ChapterContentPresenter(this);

        // The software layer applies only from API 11 (HONEYCOMB) up to API 17, below
        // JELLY_BEAN_MR2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                readerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderActivity.this.finish();
            }
        });
        ivTextType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored text type between 0 and 4, updates the icon to match, and calls
                // reloadPages so the pages on screen render again with the new setting.
                int textType = ReaderSetting.getTextType();
                if (textType == 0) {
                    ReaderSetting.setTextType(4);
                    ivTextType.setImageResource(R.mipmap.reader_bottom_local);
                    readerView.reloadPages();
                } else {
                    ReaderSetting.setTextType(0);
                    ivTextType.setImageResource(R.mipmap.reader_bottom_tw);
                    readerView.reloadPages();
                }
            }
        });

        // Adds the chapter list. Its later completion callback is what starts loading content, so
        // the book id and the click listener are set before the commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mChapterFrg = new ChapterListFrg();
        mChapterFrg.setInitParams(mBookId);
        mChapterFrg.setOnChapterItemClickListener(this);
        transaction.add(R.id.chapters_fragment_layout, mChapterFrg);
        transaction.commit();

        // Reading starts with the system bars hidden, and the view listener is attached last,
        // after the presenter and the fragment exist.
        hideSystemBar();
        readerView.setOnReaderViewListener(this);

        ivChapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOPLayoutVisible(false);
                chpatersLL.setVisibility(View.VISIBLE);
            }
        });

        ivFontSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The font and brightness panels are mutually exclusive, and tapping the open
                // panel's button closes both.
                if (fontSettingLayout.getVisibility() == View.VISIBLE) {
                    fontSettingLayout.setVisibility(View.GONE);
                    brightLayout.setVisibility(View.GONE);
                } else {
                    fontSettingLayout.setVisibility(View.VISIBLE);
                    brightLayout.setVisibility(View.GONE);
                }
            }
        });
        ivFontDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readerView.FontSizeDown();
                // After each step the size is read back from the view, so the saved value matches
                // whatever size the view actually settled on.
                ReaderSetting.setTextSize(readerView.getTextSize());
            }
        });
        ivFontUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readerView.FontSizeUp();
                ReaderSetting.setTextSize(readerView.getTextSize());
            }
        });

        ivBright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brightLayout.getVisibility() == View.VISIBLE) {
                    brightLayout.setVisibility(View.GONE);
                    fontSettingLayout.setVisibility(View.GONE);
                } else {
                    fontSettingLayout.setVisibility(View.GONE);
                    brightLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        moreSettingLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advanced settings open in a separate activity. onResume reapplies the page
                // effect when the user comes back.
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,
                        ReaderActivity.this,
                        ReaderMoreSettingFrg.class.getSimpleName(),
                        "阅读高级设置", "");
            }
        });

        readerView.setEffect(ReaderSetting.getEffect());
    }

    /**
     * Keeps resume and pause cycles from registering the observer twice or unregistering it when
     * it is not registered.
     */
    private boolean mBrightObserverIsRegister = false;

    /**
     * The Handler is created while the activity is being constructed, so callbacks run on that
     * thread's looper.
     */
    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The single-argument form forwards a null URI, which matches none of the three URIs
            // and falls through to the last branch.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);

            final boolean auto = ReaderSetting.getBrightIsSystem();
            // Changes made by this app, and any changes while the user has chosen a custom
            // brightness, are ignored.
            if (selfChange || !auto) {
                return;
            }

            if (BRIGHTNESS_MODE_URI.equals(uri)) {
                Log.d(TAG, "亮度模式改变");
            } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtils.isAutoBrightness(ReaderActivity.this)) {
                Log.d(TAG, "亮度模式为手动模式 值改变");
                BrightnessUtils.setBrightness(ReaderActivity.this, BrightnessUtils.getScreenBrightness(ReaderActivity.this));
            } else if (BRIGHTNESS_ADJ_URI.equals(uri) && BrightnessUtils.isAutoBrightness(ReaderActivity.this)) {
                Log.d(TAG, "亮度模式为自动模式 值改变");
                BrightnessUtils.setDefaultBrightness(ReaderActivity.this);
            } else {
                Log.d(TAG, "亮度调整 其他");
            }
        }
    };

    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null && !mBrightObserverIsRegister) {
                final ContentResolver resolver = getContentResolver();
                // Any earlier registration is removed first, and then each of the three URIs is
                // registered without matching descendant URIs.
                resolver.unregisterContentObserver(mBrightObserver);
                resolver.registerContentObserver(BRIGHTNESS_MODE_URI, false, mBrightObserver);
                resolver.registerContentObserver(BRIGHTNESS_URI, false, mBrightObserver);
                resolver.registerContentObserver(BRIGHTNESS_ADJ_URI, false, mBrightObserver);
                mBrightObserverIsRegister = true;
            }
        } catch (Throwable e) {
            Log.e(TAG, "register mBrightObserver error! " + e);
        }
    }

    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null && mBrightObserverIsRegister) {
                getContentResolver().unregisterContentObserver(mBrightObserver);
                mBrightObserverIsRegister = false;
            }
        } catch (Throwable e) {
            Log.e(TAG, "unregister BrightnessObserver error! " + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page effect is read again on every resume because the advanced settings screen may
        // have changed it.
        readerView.setEffect(ReaderSetting.getEffect());
        registerBrightObserver();

        IntentFilter filter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery level right away. TIME_TICK then refreshes the clock once a minute.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onPause() {
        // These unregister calls balance the registrations made in onResume.
        unregisterBrightObserver();
        unregisterReceiver(mReceiver);
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The last ad keeps a reference to this activity.
        if (mAD != null) {
            mAD.destroy();
            mAD = null;
        }
        super.onDestroy();
    }

    // 创建BroadcastReceiver
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The level extra defaults to 0 when absent and is passed through as is, without
            // dividing by the scale extra.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                readerView.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                readerView.updateTime();
            }
        }
    };

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
