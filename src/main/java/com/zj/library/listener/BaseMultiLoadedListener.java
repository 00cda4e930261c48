package com.zj.library.listener;

/**
 * Result of a request: the data with the method code the request was made with, or why it failed.
 */
public interface BaseMultiLoadedListener<T> {
    void onSuccess(int method, T data);

    /**
     * The server answered, but not with data (for example an unknown id).
     */
    void onError(String msg);

    /**
     * No answer could be had or read.
     */
    void onException(int code, String msg);
}
