// Stand-in for the Tencent ad SDK that never has an ad.
package com.qq.e.ads.nativ;

/**
 * Size of an express ad in dp, or FULL_WIDTH / AUTO_HEIGHT.
 */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
