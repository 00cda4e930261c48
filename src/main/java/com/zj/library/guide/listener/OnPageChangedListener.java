package com.zj.library.guide.listener;

/**
 * Told of each guide page that shows, the first one (0) included.
 */
public interface OnPageChangedListener {
    void onPageChanged(int position);
}
