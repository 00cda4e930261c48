package com.zj.library.guide.listener;

import com.zj.library.guide.core.Controller;

/**
 * Told when a guide comes up and when it goes away.
 */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
