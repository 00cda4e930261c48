package com.zj.library.widget.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * 章节基类: a chapter split into pages by calcPages and drawn a page at a time by ReaderView.
 */
public abstract class ReaderBaseChapter {
    protected Context mContext;
    protected String mTitle;
    protected int mViewWidth;
    protected int mViewHeight;

    public ReaderBaseChapter(Context context) {
        mContext = context;
    }

    /**
     * 页面大小, 由ReaderView在布局前设置
     */
    public void setViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    /** 当前页第一个字符在章节中的位置 */
    public abstract int getCurrentStart();

    /** 下一页, 已是最后一页时返回false */
    public abstract boolean nextPage();

    /** 上一页, 已是第一页时返回false */
    public abstract boolean prevPage();

    public abstract int getPageCount();

    /** 当前页序号 */
    public abstract int getCurrentPosition();

    /** 分页, 返回页数 */
    public abstract int calcPages(Paint titlePaint, Paint contentPaint, int titleMarginTop, int titlePadding, int paragraphSpacing, int lineSpacing, int marginLeft, int marginTop);

    /** 把一页画到bitmap上 */
    public abstract void drawContent(int pagePosition, Bitmap bitmap, Paint titlePaint, Paint contentPaint, int titleMarginTop, int titlePadding, int paragraphSpacing, int lineSpacing, int marginLeft, int marginTop);
}
