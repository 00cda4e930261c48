/*
 * Hosts the app's main screen: four tab fragments swapped by hide and show in one container, a
 * left drawer with cache, rating, category and version entries, a first-run guide, and a version
 * check. initViewsAndEvents builds the fragment and tab arrays in matching index order and wires
 * the drawer clicks. After that, onTabClicked keeps mCurrentTabIndex, the visible fragment and the
 * highlighted tab in step. A RequestNewVersion thread stores the server result in mNewestVersion
 * and posts NEW_VERSION to MyHandler, which compares version codes and shows the badge or the
 * dialog. A receiver registered in onCreate and unregistered in onDestroy forwards chapter updates
 * to the bookshelf fragment.
 */
package com.zj.novel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.zj.library.activity.BaseActivity;
import com.zj.library.entity.AppUpdaterBean;
import com.zj.library.guide.NewbieGuide;
import com.zj.library.guide.core.Controller;
import com.zj.library.guide.listener.OnGuideChangedListener;
import com.zj.library.guide.listener.OnLayoutInflatedListener;
import com.zj.library.guide.listener.OnPageChangedListener;
import com.zj.library.guide.model.GuidePage;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.CacheHelper;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.model.bean.BookChapterUpdater;
import com.zj.novel.model.presenter.AppUpdaterPresenter;
import com.zj.novel.ui.fragment.BookClassifyFrg;
import com.zj.novel.ui.fragment.BookShelfFrg;
import com.zj.novel.ui.fragment.TabBookPageFrg;
import com.zj.novel.ui.fragment.TabNovelFragment;

/**
 * 描述：主界面
 */

public class MainActivity extends BaseActivity {

    private final static String TAG = "MainActivity";
    /**
     * Message code sent by RequestNewVersion.onSuccess and matched in MyHandler.handleMessage; any
     * other code falls to the default branch and is ignored.
     */
    private static final int NEW_VERSION = 10;
    /**
     * Handles the "com.zj.novel.chapterup" broadcast, registered from onCreate until onDestroy.
     * Intents without a "chapterkey" extra are ignored, and updates are passed only to the
     * bookshelf fragment.
     */
    private BroadcastReceiver MsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BookChapterUpdater serializable = (BookChapterUpdater) intent.getSerializableExtra("chapterkey");
            if (serializable != null) {
                Log.e("BookShelfFrg", "recv broadcast");
                // Guards against a broadcast that arrives while mHomeFragment is still unset.
                if (mHomeFragment != null)
                    mHomeFragment.onRecvChapterUpdater(serializable);
            }
        }
    };
    /**
     * The fields below are filled by MainActivity_ViewBinding from the layout by id and set back
     * to null by its unbind.
     */
    @NonNull
    @BindView(R.id.contact_topbar_search)
    ImageView search;
    @NonNull
    @BindView(R.id.left_layout_image)
    ImageView leftLayout;

    @NonNull
    @BindView(R.id.main_left_layout)
    View leftLL;

    @NonNull
    @BindView(R.id.re_mine_classify)
    View classifyLL;
    @NonNull
    @BindView(R.id.drawerLayout_main)
    DrawerLayout drawerLayout;
    @NonNull
    @BindView(R.id.iv_mine_cache_size)
    TextView tvCacheSize;
    @NonNull
    @BindView(R.id.re_mine_clear_buffer)
    View clearCacheLL;
    @NonNull
    @BindView(R.id.re_mine_app_good)
    View appGoodLL;
    @NonNull
    @BindView(R.id.iv_mine_current_version)
    TextView tvVersion;
    @NonNull
    @BindView(R.id.re_mine_version)
    View versionLL;
    @NonNull
    @BindView(R.id.iv_new_version)
    ImageView ivNewVersion;
    /**
     * Created in the field initializer, so it uses the looper of the thread that constructs the
     * activity, which Android does on the main thread. RequestNewVersion posts through it so that
     * the dialog and badge are touched on that thread.
     */
    private Handler handler = new MyHandler();
    /**
     * Kept apart from mFragments because the chapter-update receiver forwards to it directly; it
     * is also tab 0.
     */
    private BookShelfFrg mHomeFragment;
    private TabBookPageFrg mTabBookPageFrg;
    private TabNovelFragment mNovelFragment;
    private BookClassifyFrg mBookClassifyFrg;
    /**
     * 用于记录Tab页标志位
     */
    private int mIndex;
    /**
     * 用于记录当前Tab标志位
     */
    private int mCurrentTabIndex;
    /**
     * 底部导航图标
     */
    private ImageView[] mImagebuttons;
    /**
     * 底部文字
     */
    private TextView[] mTextviews;
    /**
     * Fragment集合
     */
    private Fragment[] mFragments;
    /**
     * Latest version info from the server. It stays null until a request succeeds and is read by
     * isHasNewVersion and showUpdaterDialog.
     */
    private AppUpdaterBean mNewestVersion;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Indices in mFragments, mImagebuttons and mTextviews must line up: 0 bookshelf, 1
        // category, 2 novel, 3 page, matching the ids handled in onTabClicked.
        mHomeFragment = new BookShelfFrg();
        mTabBookPageFrg = new TabBookPageFrg();
        mNovelFragment = new TabNovelFragment();
        mBookClassifyFrg = new BookClassifyFrg();
        mFragments = new Fragment[]{mHomeFragment, mBookClassifyFrg, mNovelFragment, mTabBookPageFrg};
        mImagebuttons = new ImageView[]{(ImageView) findViewById(R.id.tab_bookshelf_image), (ImageView) findViewById(R.id.tab_category_image),
                (ImageView) findViewById(R.id.tab_novel_image), (ImageView) findViewById(R.id.tab_page_image)};
        // Tab 0 starts selected, matching the default of 0 in mCurrentTabIndex.
        mImagebuttons[0].setSelected(true);
        mTextviews = new TextView[]{(TextView) findViewById(R.id.tv_bookshelf_item), (TextView) findViewById(R.id.tv_category_item),
                (TextView) findViewById(R.id.tv_novel_item), (TextView) findViewById(R.id.tv_page_item),};
        mTextviews[0].setTextColor(ContextCompat.getColor(this, R.color.color_main_selected));
        // Only three fragments are added here. The category fragment is added the first time its
        // tab is chosen, through the isAdded check in onTabClicked. The bookshelf is shown and the
        // others hidden, so tab 0 is visible at start.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mHomeFragment)
                .add(R.id.fragment_container, mNovelFragment).add(R.id.fragment_container, mTabBookPageFrg)

                .hide(mTabBookPageFrg).hide(mNovelFragment)
                .show(mHomeFragment).commit();

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        appGoodLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZJCommonUtils.GoToMaket(MainActivity.this);
            }
        });
        classifyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed before leaving so it is not still open when the user
                // returns.
                drawerLayout.closeDrawer(Gravity.LEFT);
                // Opens the category screen through AppHelper, naming the fragment by its simple
                // class name and hosting it in AppWithBarActivity.
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, MainActivity.this, BookClassifyFrg.class.getSimpleName(), "分类", "");
            }
        });
        clearCacheLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheHelper.getInstance().ClearCache();
                // The size is read again after clearing, so the drawer shows the new value instead
                // of the one set in onResume.
                tvCacheSize.setText(AppHelper.getInstance().getCacheSize());

            }
        });
        versionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no version info has arrived yet, isHasNewVersion starts a fresh request and
                // returns false, so this click shows the up-to-date message.
                if (isHasNewVersion()) {
                    showUpdaterDialog();

                } else {
                    new AlertDialog.Builder(MainActivity.this).setTitle("版本更新").setMessage("已经是最新版本!").
                            setIcon(R.mipmap.ic_launcher).
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);

            }
        });
        // The guide's onRemoved clears the first-run flag, so the guide appears only until it has
        // been dismissed once.
        if (AppHelper.getInstance().isFirstRun()) {
            showGuid();
        }
        // Starts the version check in the background on each creation; its result reaches
        // MyHandler later.
        new RequestNewVersion().start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zj.novel.chapterup");
        // Registered after super.onCreate and paired with unregisterReceiver in onDestroy. The
        // action string must match the one the sender uses.
        registerReceiver(MsgReceiver, filter);


    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no broadcast reaches the activity while it
        // is being torn down.
        unregisterReceiver(MsgReceiver);
        super.onDestroy();
    }

    /**
     * 描述：显示对话框
     */
    private void showUpdaterDialog() {
        // Does nothing until a version result has been stored.
        if (mNewestVersion != null) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            String tips = mNewestVersion.getTips();
            // Missing or empty tips and version fall back to fixed texts, so the dialog always has
            // a title and a message.
            if (ZJCommonUtils.isNullOrEmpty(tips)) {
                tips = "新版本，欢迎更新";
            }
            String newversion = mNewestVersion.getNewversion();
            if (ZJCommonUtils.isNullOrEmpty(newversion)) {
                newversion = "1.1.0";
            }

            dialog.setTitle("新版本v" + newversion);
            dialog.setMessage(tips);
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the server-supplied URL in whichever app handles ACTION_VIEW for it.
                    Uri uri = Uri.parse(mNewestVersion.getUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "忽略此版本", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(MainActivity.this, "此版本已忽略", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * 描述：判断是否有新版本，尚无版本信息时重新请求
     */
    private boolean isHasNewVersion() {
        // Compares the server versioncode with the installed one. For example, server 12 against
        // installed 11 gives true, while equal codes give false.
        boolean hasnew = false;
        if (mNewestVersion != null) {
            int code = ZJCommonUtils.getAppVersion(this);
            if (mNewestVersion.getVersioncode() > code) {
                hasnew = true;
            }
        } else {
            // With no version info yet, this starts another request and returns false at once; the
            // answer comes back later through MyHandler.
            new RequestNewVersion().start();
        }

        return hasnew;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * tab点击事件
     */
    public void onTabClicked(View view) {
        // Maps the clicked tab id to an index; an unknown id leaves mIndex at its previous value.
        switch (view.getId()) {
            case R.id.re_main_bookshelf:
                mIndex = 0;
                break;

            case R.id.re_main_categroy:
                mIndex = 1;
                break;
            case R.id.re_main_novel:
                mIndex = 2;
                break;

            case R.id.re_main_page:
                mIndex = 3;
                break;
            default:
                break;
        }
        // Example: the current tab is 0 and the user taps novel. mIndex becomes 2, fragment 0 is
        // hidden and fragment 2 is shown. Tapping the current tab skips the transaction.
        if (mCurrentTabIndex != mIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(mFragments[mCurrentTabIndex]);
            // Adds the fragment lazily; only the category fragment starts out unadded.
            if (!mFragments[mIndex].isAdded()) {
                trx.add(R.id.fragment_container, mFragments[mIndex]);
            }
            trx.show(mFragments[mIndex]).commit();
        }
        // The old tab is deselected before the new one is selected. When both indices are equal,
        // the tab therefore ends up selected.
        mImagebuttons[mCurrentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mImagebuttons[mIndex].setSelected(true);
        mTextviews[mCurrentTabIndex].setTextColor(ContextCompat.getColor(this, R.color.color_main_normal));
        mTextviews[mIndex].setTextColor(ContextCompat.getColor(this, R.color.color_main_selected));
        // Updated last so that the hide and deselect steps above still see the old tab.
        mCurrentTabIndex = mIndex;
    }


    private void showGuid() {
        Log.e(TAG, "ShowGuid");
        // Fade-in for the guide page over 600 ms; fillAfter keeps the final alpha after the
        // animation ends.
        final Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(600L);
        animation.setFillAfter(true);

        // Matching 600 ms fade-out, used when the page leaves.
        final Animation animationLayout = new AlphaAnimation(1.0F, 0.0F);
        animationLayout.setDuration(600L);
        animationLayout.setFillAfter(true);

        // Builds one guide page that highlights the drawer button using view_guide. Whether the
        // guide appears at all is decided by the isFirstRun check in initViewsAndEvents before
        // showGuid is called.
        NewbieGuide.with(this).setLabel("page").setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
                Log.e(TAG, "NewbieGuide onShowed: ");


            }

            @Override
            public void onRemoved(Controller controller) {
                Log.e(TAG, "NewbieGuide  onRemoved: ");
                // The flag is cleared only once the guide is removed, not when it is shown.
                AppHelper.getInstance().setFirstRun(false);
            }


        }).setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int position) {

            }
        }).alwaysShow(true).addGuidePage(GuidePage.newInstance().addHighLight(leftLayout).setLayoutRes(R.layout.view_guide)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                    }
                }).setEnterAnimation(animation).
                        setExitAnimation(animationLayout)).show();

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the cache size and version text reflect changes made while
        // the activity was away.
        tvCacheSize.setText(AppHelper.getInstance().getCacheSize());
        tvVersion.setText(ZJCommonUtils.getAppVersionString(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * 描述：请求更新版本信息
     */
    private class RequestNewVersion extends Thread implements BaseMultiLoadedListener<AppUpdaterBean> {

        @Override
        public void run() {
            // Passes this thread object to the presenter as the listener that receives the result.
            AppUpdaterPresenter presenter = new AppUpdaterPresenter(this);
            presenter.getDataFromSvr(AppUpdaterPresenter.class.getSimpleName(), 0, null, 0);
        }

        @Override
        public void onSuccess(int method, AppUpdaterBean mresult) {
            // The result is stored before NEW_VERSION is posted so the handler can read it;
            // MyHandler then repeats the version comparison.
            mNewestVersion = mresult;
            handler.sendEmptyMessage(NEW_VERSION);
            Log.e(TAG, "New vercode:" + mNewestVersion.getVersioncode());

        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onException(int type, String exception) {

        }
    }

    protected class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEW_VERSION:
                    // After a successful request mNewestVersion is set, so isHasNewVersion
                    // compares codes here. For a newer version the badge is shown either way, and
                    // the dialog also depends on NeedAlertNewVersion from AppHelper. Otherwise the
                    // badge is hidden.
                    if (isHasNewVersion()) {
                        if (AppHelper.getInstance().NeedAlertNewVersion()) {
                            showUpdaterDialog();
                        }
                        ivNewVersion.setVisibility(View.VISIBLE);
                    } else {
                        ivNewVersion.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }

    }
}
