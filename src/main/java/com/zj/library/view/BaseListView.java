package com.zj.library.view;

/**
 * A screen that shows what a presenter loads.
 */
public interface BaseListView<T> {
    void refreshListData(T data);

    void showError(String msg);
}
