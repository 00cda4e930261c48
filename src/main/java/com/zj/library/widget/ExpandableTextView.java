package com.zj.library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows its text collapsed to a few lines with an ellipsis; a tap expands it
 * to the full text and another tap collapses it again. New text always starts collapsed.
 */
public class ExpandableTextView extends TextView {
    // lines shown while collapsed
    private static final int COLLAPSED_LINES = 3;

    // no initializer: setText runs from the super constructor before field initializers
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        applyState();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView re-sets its own text on some changes; only new text collapses
        boolean changed = !TextUtils.equals(text, getText());
        super.setText(text, type);
        if (changed) {
            mExpanded = false;
            applyState();
        }
    }

    @Override
    public boolean performClick() {
        mExpanded = !mExpanded;
        applyState();
        return super.performClick();
    }

    private void applyState() {
        if (mExpanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
