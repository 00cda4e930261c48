/*
 * Checks the paging and query parts of UriHelper's list URLs: page n becomes start=n*20, so page 2
 * gives start=40; a null tag becomes empty; a negative page gives start 0.
 */
package com.zj.novel.helper;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Paging turns a page index into an item offset. */
public class UriHelperTest {
    private final UriHelper uri = UriHelper.getInstance();

    @Test
    public void pagesBecomeOffsetsOfTwenty() {
        assertTrue(uri.getBookList("male", "hot", "玄幻", "", 2).endsWith("&minor=&start=40&limit=20"));
        // The major value is sent UTF-8 percent-encoded.
        assertTrue(uri.getBookList("male", "hot", "玄幻", "", 0).contains("major=%E7%8E%84%E5%B9%BB&"));
        assertTrue(uri.getCollectionBookListUrl("都市", 1).endsWith("&start=20"));
        assertTrue(uri.getCollectionBookListUrl(null, -1).endsWith("&tag=&start=0"));
        assertTrue(uri.getGirlBookListUrl(1).contains("&start=20&limit=20&"));
    }
}
