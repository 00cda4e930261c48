package com.zj.library.guide.listener;

import android.view.View;

import com.zj.library.guide.core.Controller;

/**
 * Told once a guide page's layout is inflated into the overlay, e.g. to wire its buttons.
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
