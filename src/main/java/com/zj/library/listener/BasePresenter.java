package com.zj.library.listener;

import java.util.Map;

/**
 * What a screen calls to load one page of its data.
 */
public interface BasePresenter {
    void loadListData(String requestTag, int method, Map<String, String> params, int startIndex);
}
