package com.zj.library.utils;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * Half-width to full-width: a space becomes U+3000 and the printable ASCII characters
     * 33..126 move up by 65248; everything else, line breaks included, stays.
     */
    public static String halfToFull(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
