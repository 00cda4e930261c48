/*
 * Splits one chapter's plain text into screen pages and draws them. loadContent stores the title,
 * the text and a saved character offset. calcPages then uses the given paints and the inherited
 * view size to wrap the title and each paragraph into ReaderTextPage objects, records the offset
 * of each page's first body line, and reselects the page that holds the saved offset. nextPage and
 * prevPage move through those pages and keep the offset current, while drawContent paints one page
 * onto a bitmap using spacing that mirrors calcPages; calcPages must have built pages before
 * getCurrentStart is called.
 */
package com.zj.novel.ui.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.zj.library.utils.StringUtils;
import com.zj.library.widget.reader.page.ReaderBaseChapter;
import com.zj.novel.helper.ReaderSetting;
import com.zj.novel.utils.ReaderUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文字章节
 */
public class ReaderTextChapter extends ReaderBaseChapter {

    /**
     * Pages built by calcPages, cleared and rebuilt on each call that gets past the null check.
     */
    private List<ReaderTextPage> mContent = new ArrayList<>();
    private String mCurrentContent;
    private int mCurrPagePosition = 0;
    /**
     * Offset of the current page's first body line, counted in the reformatted text that calcPages
     * builds rather than in mCurrentContent as given.
     */
    private int mCurrContentStart=0;
    private static final int MAX_PAGE_COUNT=9999999;

    public ReaderTextChapter(Context context) {
        super(context);
    }

    /**
     * Only stores the data; the pages stay unchanged until calcPages runs again.
     */
    public void loadContent(String title, String content,int start) {
        mCurrentContent = content;
        mTitle = title;
        mCurrContentStart=start;
    }

    @Override
    public int getCurrentStart() {
        return mContent.get(mCurrPagePosition).getStartPos();
    }

    @Override
    public boolean nextPage() {
        // Past the last page, the index is put back and false is returned with the offset
        // unchanged; prevPage mirrors this at index 0.
        mCurrPagePosition++;
        if (mCurrPagePosition >= mContent.size()) {
            mCurrPagePosition =mContent.size()-1;
            return false;
        }
        // Keeping the offset current lets a later calcPages reselect the page holding the same
        // text.
        mCurrContentStart= mContent.get(mCurrPagePosition).getStartPos();
        return true;
    }

    @Override
    public boolean prevPage() {
        mCurrPagePosition--;
        if (mCurrPagePosition < 0) {
            mCurrPagePosition = 0;
            return false;
        }
        mCurrContentStart= mContent.get(mCurrPagePosition).getStartPos();
        return true;
    }

    @Override
    public int getPageCount() {
        return mContent.size();
    }

    @Override
    public int getCurrentPosition() {
        return mCurrPagePosition;
    }

    /**
     * 根据当前内容开始位置获取PagePostion
     * @param pos
     * @return
     */
    private int getPagePosByStart(int pos){
        // Returns the last page whose start offset is not greater than pos, clamped to a valid
        // index. With starts 0, 120 and 250, pos 130 stops at index 2 and gives 1; pos 300 runs
        // off the end and gives 2; an empty list gives 0.
        int position=0;
        for (int counter=0;counter<mContent.size();counter++){
            if(mContent.get(counter).getStartPos()>pos){
                position=counter-1;
                break;
            }
            else
                position=counter;
        }
        if(position>=mContent.size())
            position=mContent.size()-1;
        if(position<0)
            position=0;
        Log.e("ReaderTextChapter","pos:"+pos+",idx:"+position);
        return position;
    }

    @Override
    public int calcPages(Paint titlePaint, Paint contentPaint, int titleMarginTop, int titlePadding, int paragraphSpacing, int lineSpacing, int marginLeft, int marginTop) {
        int currIndex=0;
        // A null title or text returns 0 without clearing the old pages.
        if(mTitle==null||mCurrentContent==null)
            return 0;
        mContent.clear();
        StringReader contentReader = new StringReader(mCurrentContent);
        BufferedReader brContent = new BufferedReader(contentReader);
        // Vertical space left on the current page, in pixels.
        int remain = this.mViewHeight-2*marginTop;
        String line = this.mTitle;
        // The value 1 means the title is being laid out and 0 means body paragraphs; the title is
        // processed before any line is read.
        int lineIndex = 1;
        int txtType= ReaderSetting.getTextType();
        try {
            // The first page is added before any text, so a non-null title and text always yield
            // at least one page, starting at offset 0.
            ReaderTextPage currentContent = new ReaderTextPage();
            currentContent.setPosition(mContent.size());
            currentContent.setStartPos(currIndex);
            mContent.add(currentContent);
            do {
                if (lineIndex == 0) {
                    line = brContent.readLine();
                    if (line == null)
                        break;
                }
                line=ReaderUtils.convertCC(line,txtType,mContext);
                if (lineIndex==0) {
                    // Body lines lose all whitespace, including inner spaces. Blank lines are
                    // skipped, and the rest get a two-space indent and a trailing newline before
                    // halfToFull.
                    line = line.replaceAll("\\s", "");
                    if (line.equals("")) {
                        continue;
                    }
                    line = StringUtils.halfToFull("  " + line + "\n");
                }else{
                    remain -= titleMarginTop;
                }
                while (line.length() > 0) {
                    if (lineIndex==0)
                        remain -= contentPaint.getTextSize();
                    else
                        remain -= titlePaint.getTextSize();
                    // With a 1000 px view and marginTop 40, remain starts at 920. With text size
                    // 40 and lineSpacing 10, each body line costs 50, so 18 lines leave 20 and the
                    // 19th drops it to -20, which opens a new page. The continue then charges the
                    // same text again on the fresh page.
                    if (remain <= 0) {
                        currentContent = new ReaderTextPage();
                        currentContent.setPosition(mContent.size());
                        currentContent.setStartPos(currIndex);
                        mContent.add(currentContent);
                        remain = this.mViewHeight-2*marginTop;
                        continue;
                    }
                    int subSize=0;
                    if (lineIndex==0)
                        subSize = contentPaint.breakText(line, true, mViewWidth-2*marginLeft, null);
                    else
                        subSize = titlePaint.breakText(line, true, mViewWidth-2*marginLeft, null);
                    String subStr = line.substring(0, subSize);
                    // A piece that is only the trailing newline is dropped, and its character is
                    // not added to currIndex.
                    if(!subStr.equals("\n")) {
                        if (lineIndex != 0) {
                            currentContent.addTitle(subStr);
                            remain = remain - titlePadding;
                            } else {
                                remain = remain - lineSpacing;
                                // Only body text advances currIndex, so title characters never
                                // count toward page start offsets.
                                currIndex += subSize;
                                currentContent.addContent(subStr);
                            }
                        }
                    line = line.substring(subSize);
                }
                if (lineIndex==0) {//正文段落
                    if (currentContent.getContents().size() != 0) {
                        // Swaps the paragraph's last lineSpacing for paragraphSpacing, matching
                        // the larger paragraphGap that drawContent uses after lines ending in a
                        // newline.
                        remain += lineSpacing;
                        remain -= paragraphSpacing;
                    }
                }
                if (lineIndex!=0) {
                    // Likewise swaps the last title line's titlePadding for titleMarginTop,
                    // matching titlePaddingGap in drawContent, and then switches to body text.
                    remain += titlePadding;
                    remain -= titleMarginTop;
                    lineIndex = 0;
                }
            } while (true);
            // Reselects the page containing the offset saved before this layout.
            mCurrPagePosition=getPagePosByStart(mCurrContentStart);
            Log.e("ReaderView", "Page Count:" + mContent.size());
            return mContent.size();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void drawContent(int pagePosition, Bitmap bitmap, Paint titlePaint, Paint contentPaint, int titleMarginTop, int titlePadding, int paragraphSpacing, int lineSpacing, int marginLeft, int marginTop) {
        // An out-of-range page only logs and leaves the bitmap untouched.
        if (pagePosition < 0 || pagePosition >= mContent.size()) {
            Log.e("ReaderView", "position:" + pagePosition + ", Content size:" + mContent.size());
            return;
        }
        ReaderTextPage pageContent = mContent.get(pagePosition);
        Canvas canvas = new Canvas(bitmap);
        // FontMetrics.top is negative, so subtracting it moves the first baseline down far enough
        // for the glyph tops to sit at marginTop.
        float y=marginTop-contentPaint.getFontMetrics().top;
        // Each of these four steps is the text size plus the spacing that follows that kind of
        // line, mirroring the heights calcPages charged.
        int gap=lineSpacing+ (int) contentPaint.getTextSize();
        int paragraphGap=paragraphSpacing+ (int) contentPaint.getTextSize();
        int titlePaddingTop=titlePadding+ (int) titlePaint.getTextSize();
        int titlePaddingGap=titleMarginTop+ (int) titlePaint.getTextSize();
        for(int counter=0;counter<pageContent.getTitles().size();counter++){
            final String content = pageContent.getTitles().get(counter);
            if(counter==0)
                y+=titleMarginTop;
            // x centres the title between the left and right margins.
            canvas.drawText(content,marginLeft+(int)(mViewWidth-2*marginLeft-titlePaint.measureText(content))/2,y,titlePaint);
            if(counter==pageContent.getTitles().size()-1)
                y+=titlePaddingGap;
            else
                y+=titlePaddingTop;
        }
        for(int counter=0;counter<pageContent.getContents().size();counter++){
            final String content = pageContent.getContents().get(counter);
            canvas.drawText(content,marginLeft,y,contentPaint);
            // A line ending in "\n" closes a paragraph and is followed by the larger paragraph gap.
            if(content.endsWith("\n"))
                y+=paragraphGap;
            else
                y+=gap;
        }
        return;
    }

    /**
     * 文字页面定义
     */
    private class ReaderTextPage{
        /**
         * Wrapped title and body lines for this page, in display order.
         */
        private List<String> titles=new ArrayList<>();
        private List<String> contents=new ArrayList<>();
        /**
         * Offset, in the reformatted body text, of this page's first body line.
         */
        private int startPos;
        /**
         * Index of this page within mContent.
         */
        private int position;

        public void addTitle(String title){
            titles.add(title);
        }
        public void addContent(String content){
            contents.add(content);
        }
        public int getPosition(){
            return position;
        }
        public void setPosition(int pos){
            position=pos;
        }

        public List<String> getTitles() {
            return titles;
        }

        public List<String> getContents() {
            return contents;
        }
        public int getStartPos(){return startPos;}
        public void setStartPos(int pos){startPos=pos;}
    }
}
