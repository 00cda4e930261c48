/*
 * Builds the request URLs the app uses: fixed addresses on its own backend for the version check,
 * ad show and click, user registration and validation, plus book, ranking, category, chapter and
 * search queries against an external book API host. getInstance hands out one lazily created
 * instance, and the methods read no instance state; they only combine constants with their
 * arguments. Paged methods turn a zero-based page index into a record offset by multiplying it by
 * PAGE_LIMIT. Several text arguments are URL-encoded as UTF-8 before being appended.
 */
package com.zj.novel.helper;

import com.zj.library.utils.ZJCommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UriHelper {
    private static UriHelper instance;

    /**
     * Sent as the limit parameter and also used as the page-size multiplier, so page 2 becomes
     * start=40.
     */
    public static final int PAGE_LIMIT = 20;

    private static final String BASE_URL = "http://api.sample-backend.example:8080/";
    private static final String APP_NEWEST_VERSION_URL = BASE_URL+"novelversion";
    private static final String AD_SHOW_URL = BASE_URL+"adshow";
    private static final String AD_CLICK_URL = BASE_URL+"adclick";
    private static final String REGISTER_USER_URL = BASE_URL+"reg";
    private static final String VALID_USER_URL = BASE_URL+"valid";

    private static final String NOVEL_FOCUS_URL = BASE_URL+"novelfocus?cid=";

    /**
     * The class lock makes concurrent first calls share one instance, and every call takes the
     * lock, even after creation.
     */
    public static UriHelper getInstance() {
        synchronized (UriHelper.class) {
            if (instance == null) {
                instance = new UriHelper();
            }
        }
        return instance;
    }

    public String getNovelFocusUrl(String packageName){
        return NOVEL_FOCUS_URL+packageName;
    }

    public String getBookDetailUrl(String id){
        return "http://api.zhuishushenqi.com/book/" + id;
    }

    public String getBookPageListUrl(String id){
        return "http://api.zhuishushenqi.com/book-list/"+ id;
    }

    public String getRankingUrl(String id){
        return "http://api.zhuishushenqi.com/ranking/"+id;
    }

    /**
     * Only major is encoded, and only when it is non-empty; gender, type and minor go in as given.
     * start is a page index, so start=3 sends start=60&limit=20.
     */
    public String getBookList(String gender,String type,String major,String minor , int start){
        StringBuffer buffer = new StringBuffer("http://api.zhuishushenqi.com/book/by-categories?");
        buffer.append("gender=").append(gender).append("&type=").append(type).append("&major=");
        if (major!=null&&major.length()>0){
            // If encoding throws, the stack trace is printed and the unencoded major is appended.
            try {
                major = URLEncoder.encode(major,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        buffer.append(major);
        buffer.append("&minor=").append(minor).append("&start=").append(start*PAGE_LIMIT).append("&limit=").append(PAGE_LIMIT);
        return buffer.toString();
    }

    /**
     * A negative page index is clamped, so start=-1 gives -20, which is sent as 0. When
     * ZJCommonUtils.isNullOrEmpty rejects the tag, the URL carries an empty tag= parameter
     * instead.
     */
    public String getCollectionBookListUrl(String tag,int start){
        int startInt = start*PAGE_LIMIT;
        if (startInt<0){
            startInt = 0;
        }
        if (!ZJCommonUtils.isNullOrEmpty(tag)){
            try {
                tag = URLEncoder.encode(tag,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return "http://api.zhuishushenqi.com/book-list?duration=last-seven-days&sort=collectorCount&limit="+PAGE_LIMIT+"&tag="+tag+"&start="+startInt;
        }else {
            return "http://api.zhuishushenqi.com/book-list?duration=last-seven-days&sort=collectorCount&limit="+PAGE_LIMIT+"&tag=&start="+startInt;
        }
    }

    public String getBookChapterList(String id){
        return "http://api.zhuishushenqi.com/mix-atoc/"+id+"?view=chapter";
    }

    /**
     * The whole chapter link, slashes and colon included, is encoded into one path segment. A null
     * link yields an empty string rather than a URL.
     */
    public String getChapterContentUrl(String chapterUrl){
        if (chapterUrl==null){
            return "";
        }
        try {
            chapterUrl = URLEncoder.encode(chapterUrl,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "http://chapter2.zhuishushenqi.com/chapter/"+chapterUrl;
    }

    /**
     * A null keyword is replaced by the query a rather than left empty.
     */
    public String getSearchKeywordCompleteUrl(String keyword){
        if (keyword!=null){
            try {
                keyword = URLEncoder.encode(keyword,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            keyword = "a";
        }
        return "http://api.zhuishushenqi.com/book/auto-complete?query="+keyword;
    }

    /**
     * A null keyword becomes an empty query, and start=1 sends start=20.
     */
    public String getFuzzySearchUrl(String keyword, int start){
        if (keyword!=null){
            try {
                keyword = URLEncoder.encode(keyword,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            keyword = "";
        }
        return "http://api.zhuishushenqi.com/book/fuzzy-search?query="+keyword+"&start="+start*PAGE_LIMIT+"&limit="+PAGE_LIMIT;
    }

    public String getADShowUrl(){
        return AD_SHOW_URL;
    }

    public String getAdClickUrl(){
        return AD_CLICK_URL;
    }

    public String getAppNewestVersionUrl(){
        return APP_NEWEST_VERSION_URL;
    }
    public String getBookClassifyUrl(){
        return "http://api.zhuishushenqi.com/cats/lv2/statistics";
    }

    /**
     * start is a page index like in the other paged methods, and distillate is always sent empty.
     */
    public String getGirlBookListUrl(int start){
        return  "http://api.zhuishushenqi.com/post/by-block?block=girl&duration=all&sort=updated&type=all&start="+start*PAGE_LIMIT+"&limit="+PAGE_LIMIT+"&distillate=";
    }
    public String getRegisterUserUrl(){
        return REGISTER_USER_URL;
    }

    public String getValidUserUrl(){
        return VALID_USER_URL;
    }
}
