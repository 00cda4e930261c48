package com.zj.novel.utils;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * 阅读工具
 */
public class ReaderUtils {
    /** 原文(简体) */
    public static final int TEXT_TYPE_LOCAL = 0;
    /** 繁体 */
    public static final int TEXT_TYPE_TRADITIONAL = 4;

    /**
     * 简繁转换: type 4 gives traditional characters, any other type leaves the text as it is.
     */
    public static String convertCC(String text, int textType, Context ctx) {
        if (text == null || text.length() == 0 || textType != TEXT_TYPE_TRADITIONAL) {
            return text;
        }
        return ZhConverterUtil.toTraditional(text);
    }
}
