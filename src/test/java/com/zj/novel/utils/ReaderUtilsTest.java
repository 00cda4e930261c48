/*
 * Checks ReaderUtils.convertCC with a null third argument: type 4 gives traditional characters,
 * and type 0 returns the text unchanged.
 */
package com.zj.novel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReaderUtilsTest {
    @Test
    public void type4GivesTraditionalAndType0LeavesText() {
        assertEquals("讀書", ReaderUtils.convertCC("读书", 4, null));
        assertEquals("书", ReaderUtils.convertCC("书", 0, null));
    }
}
