package com.zj.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.zj.library.fragment.RadioSelectFrg;

/**
 * Picks one of a list of strings. The result is RESULT_OK with the int extra "index", or
 * RESULT_CANCELED with no data on back.
 */
public class RadioSelectActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 300;
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ITEMS = "items";
    private static final String EXTRA_SELECTED = "selected";
    private static final String STATE_CONTAINER_ID = "containerId";
    private int containerId;

    /**
     * Starts the picker for result (request code 300); selected is the row checked at first.
     */
    public static void startRadionSelectActivity(Activity activity, String title, String[] items,
                                                 int selected) {
        Intent intent = new Intent(activity, RadioSelectActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ITEMS, items);
        intent.putExtra(EXTRA_SELECTED, selected);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        // a restored fragment looks for the container id it was added to
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(STATE_CONTAINER_ID);
        } else {
            containerId = ViewCompat.generateViewId();
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, RadioSelectFrg.newInstance(
                            intent.getStringArrayExtra(EXTRA_ITEMS),
                            intent.getIntExtra(EXTRA_SELECTED, -1)))
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }
}
