/*
 * Process-wide singleton holding the app context, storage paths under external storage,
 * ad-throttling timestamps and a registry of fragment classes keyed by simple class name. init
 * must run first: it stores the context, derives the root and book-cache paths and fills the
 * registry. initDefaultParams then uses those paths to create the directories and pass the root
 * path to BookShelfHelper, CacheHelper and LocalConfigFile. The first-run flag and the last
 * new-version prompt time are kept in LocalConfigFile. jump2Fragment resolves a registered name
 * and starts the given activity with extras.
 */
package com.zj.novel.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zj.library.fragment.RadioSelectFrg;
import com.zj.library.utils.CacheHelper;
import com.zj.library.utils.LocalConfigFile;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.model.presenter.NovelAdReqImpl;
import com.zj.novel.ui.fragment.BookClassifyFrg;
import com.zj.novel.ui.fragment.BookDetailFrg;
import com.zj.novel.ui.fragment.BookListFrg;
import com.zj.novel.ui.fragment.BookPageListFrg;
import com.zj.novel.ui.fragment.BookShelfFrg;
import com.zj.novel.ui.fragment.ChapterListFrg;
import com.zj.novel.ui.fragment.CollectionBookListFrg;
import com.zj.novel.ui.fragment.DiscoverFrg;
import com.zj.novel.ui.fragment.RankingFrg;
import com.zj.novel.ui.fragment.ReaderMoreSettingFrg;
import com.zj.novel.ui.fragment.SearchResultFrg;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppHelper {
    //账户
    private String userName;
    //腾讯广告 APPID
    public static final String TENCENT_AD_APP_ID="YOUR_TENCENT_AD_APP_ID";
    //配置文件
    private static final String APPLICATION_PATH="/ZJNovel";
    private static final String BOOK_CACHE_PATH="/book";
    private static final String PARAM_FIRST_RUN="firstrun";
    private static final String ALTER_NEW_VERSION_TIME="alternewverstamp";
    //service 中 使用 action
    public static final String SERVICE_ACTION_CHAPTER_UPDATER = "com.zj.novel.chapterup";
    public  static final String SERVICE_ACTION_CHAPTER_KEY = "chapterkey";
    //广告
    private static final long POP_AD_INTERVAL=1000*60*5;
    /**
     * After a recorded click the wait is longer: 1000*60*20 = 1,200,000 ms (20 minutes), compared
     * against lastClickAd.
     */
    private static final long CLICK_AD_INTERVAL=1000*60*20;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    //是否可以展示广告
    private int mEnableAd;
    //是否是第一次运行
    private boolean isFirstRun;
    //上次展示玩广告时间
    private long lastPopAd=0;
    /**
     * Both timestamps start at 0, so until a setter records a time, the elapsed time isShowAd
     * computes equals the current epoch millis and passes both checks.
     */
    private long lastClickAd=0;

    private Context mContext;
    //本地路径
    private String mAppRootPath;
    private String mBookCachePath;//章节缓存路径

    /**
     * Keys come from getSimpleName(), so lookups must use the bare class name such as
     * "BookListFrg"; the map stays empty until init runs.
     */
    private Map<String,Class<?>> frgList=new HashMap<>();

    private static AppHelper instance;
    /**
     * The lock is taken on every call, so threads racing on first use still share one instance.
     */
    public static AppHelper getInstance(){
        synchronized (AppHelper.class){
            if(instance==null){
                instance=new AppHelper();
            }
        }
        return instance;
    }

    public void init(Context ctx){
        mContext=ctx;
        // The book cache directory sits inside this root, so measuring the root in getCacheSize
        // also counts cached chapters.
        mAppRootPath= Environment.getExternalStorageDirectory().getAbsolutePath()+APPLICATION_PATH;
        mBookCachePath=mAppRootPath+BOOK_CACHE_PATH;

        initAllFragment();
    }

    public Context getContext(){
        return  mContext;
    }
    public int getEnableAd() {
        return mEnableAd;
    }

    public void LoadImageByUrl(String coverUrl, ImageView img){
        Glide.with(mContext).load(coverUrl).into(img);
    }

    public long getLastPopAd() {
        return lastPopAd;
    }

    public void setLastPopAd(long lastPopAd) {
        this.lastPopAd = lastPopAd;
    }

    public long getLastClickAd() {
        return lastClickAd;
    }

    public void setLastClickAd(long lastClickAd) {
        this.lastClickAd = lastClickAd;
    }

    public void setEnableAd(int enableAd) {
        this.mEnableAd = enableAd;
    }

    /**
     * True only when the ad flag is non-zero and both cool-downs have elapsed. Example: shown 2
     * minutes ago gives 120,000 < 300,000, so false; shown 6 minutes ago but clicked 10 minutes
     * ago passes the first check, yet 600,000 < 1,200,000 still gives false.
     */
    public boolean isShowAd(){
        if(AppHelper.getInstance().getEnableAd()==0){
            return false;
        }
        if(System.currentTimeMillis()-lastPopAd<POP_AD_INTERVAL){
            return false;
        }
        if(System.currentTimeMillis()-lastClickAd<CLICK_AD_INTERVAL){
            return false;
        }

        return true;
    }

    private void initAllFragment(){
        frgList.put(BookClassifyFrg.class.getSimpleName(),BookClassifyFrg.class);
        frgList.put(BookListFrg.class.getSimpleName(),BookListFrg.class);
        frgList.put(BookDetailFrg.class.getSimpleName(),BookDetailFrg.class);
        frgList.put(RankingFrg.class.getSimpleName(),RankingFrg.class);
        frgList.put(ChapterListFrg.class.getSimpleName(),ChapterListFrg.class);
        frgList.put(DiscoverFrg.class.getSimpleName(),DiscoverFrg.class);
        frgList.put(BookShelfFrg.class.getSimpleName(),BookShelfFrg.class);
        frgList.put(ReaderMoreSettingFrg.class.getSimpleName(),ReaderMoreSettingFrg.class);
        frgList.put(RadioSelectFrg.class.getSimpleName(),RadioSelectFrg.class);
        frgList.put(BookPageListFrg.class.getSimpleName(),BookPageListFrg.class);
        frgList.put(CollectionBookListFrg.class.getSimpleName(),CollectionBookListFrg.class);
        frgList.put(SearchResultFrg.class.getSimpleName(),SearchResultFrg.class);
    }

    /**
     * Returns null for a name never registered.
     */
    public Class<?> getClassByName(String name){
        return frgList.get(name);
    }

    public void AdShow(String path,String type){
        new NovelAdReqImpl(path,type).AdShow();
    }
    /**
     * Clicks send an empty type string, unlike AdShow, which forwards the caller's type.
     */
    public void AdClick(String path){
        new NovelAdReqImpl(path,"").AdClick();
    }

    /**
     * When the name is registered, starts clsActivity from ctx with extras "name", "frgtitle" and
     * "params"; an unknown name only logs an error and nothing is launched.
     */
    public void jump2Fragment(Class<?> clsActivity, Context ctx, String name, String title,String param){
        Class<?> cls= AppHelper.getInstance().getClassByName(name);
        if(cls!=null) {
            Bundle data=new Bundle();
            data.putString("name",name);
            data.putString("frgtitle",title);
            data.putString("params",param);

            Intent it=new Intent(ctx,clsActivity);
            it.putExtras(data);

            ctx.startActivity(it);
        }else{
            Log.e("AppHelper","not found frg:"+name);
        }
    }

    /**
     * 判断是否需要提示新版本
     */
    public boolean NeedAlertNewVersion(){
        // Works as a check-and-set: when it decides to prompt, it overwrites the stored time with
        // now, so a second call within a day returns false.
        String lastTime=LocalConfigFile.getInstance().getParamValue(ALTER_NEW_VERSION_TIME);
        Log.e("App","TIME:"+lastTime);

        // A missing or empty value means no prompt was ever recorded, so the method goes straight
        // to storing the time and returning true.
        if(!ZJCommonUtils.isNullOrEmpty(lastTime)) {
            long last = Long.parseLong(lastTime);
            long cur=System.currentTimeMillis();
            long dis=cur-last;

            Log.e("APP", "L:" + last + ", DIS:" + dis);

            // 24*60*60*1000 = 86,400,000 ms. Example: with the last prompt at T, a call at T+23h
            // gives 82,800,000 and returns false; at T+25h it stores the new time and returns
            // true.
            if (dis<24*60*60*1000) {
                return false;//24小时内不展示新版本
            }
        }

        LocalConfigFile.getInstance().setParamValue(ALTER_NEW_VERSION_TIME,String.valueOf(System.currentTimeMillis()));

        return true;
    }

    /**
     * 返回缓存文件夹大小
     */
    public String getCacheSize(){
        return ZJCommonUtils.FormatFileSize(ZJCommonUtils.calPathFileSize(mAppRootPath));
    }

    /**
     * 是否第一次运行
     */
    public boolean isFirstRun(){
        // Only a stored "false" (any case) returns false; a missing, empty, "true" or any other
        // value returns true, and non-empty values other than "false" are logged.
        String frstrun=LocalConfigFile.getInstance().getParamValue(PARAM_FIRST_RUN);
        if(!ZJCommonUtils.isNullOrEmpty(frstrun)){
            if(frstrun.equalsIgnoreCase("false")){
                return false;
            }
            Log.e("AppHelper","isFirstRun:"+frstrun);
        }
        return true;
    }

    /**
     * 设置 是否首次运行
     */
    public void setFirstRun(boolean frstrun){
        if(frstrun){
            LocalConfigFile.getInstance().setParamValue(PARAM_FIRST_RUN,"true");
        }else{
            LocalConfigFile.getInstance().setParamValue(PARAM_FIRST_RUN,"false");
        }
    }

    public String getAppRootPath(){
        return mAppRootPath;
    }

    /**
     * 初始化常规配置
     */
    public void initDefaultParams(){
        //创建根目录
        File rootDir=new File(mAppRootPath);
        // mkdirs also creates missing parents. The paths come from init, so init must run first.
        // After both directories are in place, the shelf database helper, chapter cache and config
        // file are initialized with the root path, in that order.
        if(!rootDir.exists()){
            rootDir.mkdirs();
        }
        //创建书籍下载路径
        File bookDir=new File(mBookCachePath);
        // mkdir creates only one level; it succeeds here because the root was created just above.
        if(!bookDir.exists()){
            bookDir.mkdir();
        }

        //书架配置
        BookShelfHelper.getInstance().init(mContext,mAppRootPath);
        //缓存章节
        CacheHelper.getInstance().initCache(mContext,mAppRootPath);
        //配置文件
        LocalConfigFile.getInstance().initConfig(mContext,mAppRootPath);
    }
}
