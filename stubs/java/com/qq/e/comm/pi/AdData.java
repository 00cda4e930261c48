// Stand-in for the Tencent ad SDK that never has an ad.
package com.qq.e.comm.pi;

/**
 * What an express ad view shows.
 */
public interface AdData {
    int getAdPatternType();

    /**
     * A typed part of the ad, e.g. VideoPlayer.class; null when the ad has none.
     */
    <T> T getProperty(Class<T> type);

    /**
     * The player of a video ad.
     */
    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
