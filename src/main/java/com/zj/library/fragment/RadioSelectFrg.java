/*
 * newInstance packs the items and the preselected index into the arguments. initViewsAndEvents
 * reads them back once BaseFragment has the view, fills a single-choice ListView and wires the
 * tap. Missing arguments give an empty list with nothing checked. The tap sets the result and
 * finishes the host activity directly, so the fragment needs no callback interface.
 */
package com.zj.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A single-choice list of the "items" argument with the "selected" one checked. A tap ends the
 * host activity with RESULT_OK and the int extra "index".
 */
public class RadioSelectFrg extends BaseFragment {
    private static final String ARG_ITEMS = "items";
    private static final String ARG_SELECTED = "selected";
    private static final String EXTRA_INDEX = "index";

    /**
     * A public no-argument constructor lets the framework recreate the fragment after a restore;
     * the data travels in the arguments.
     */
    public RadioSelectFrg() {
    }

    public static RadioSelectFrg newInstance(String[] items, int selected) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_ITEMS, items);
        args.putInt(ARG_SELECTED, selected);
        RadioSelectFrg frg = new RadioSelectFrg();
        frg.setArguments(args);
        return frg;
    }

    @Override
    protected int getContentViewLayoutID() {
        // the framework's list screen: a ListView with id android.R.id.list
        return android.R.layout.list_content;
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle args = getArguments();
        // A missing array becomes an empty one, so the adapter shows no rows instead of failing.
        String[] items = args != null ? args.getStringArray(ARG_ITEMS) : null;
        if (items == null) {
            items = new String[0];
        }
        // -1 means no row is checked.
        int selected = args != null ? args.getInt(ARG_SELECTED, -1) : -1;
        // getView is non-null here because BaseFragment calls this from onViewCreated.
        ListView listView = (ListView) getView().findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(mContext,
                android.R.layout.simple_list_item_single_choice, items));
        // Indexes outside the list are ignored. For example, selected 3 with 3 items checks
        // nothing.
        if (selected >= 0 && selected < items.length) {
            listView.setItemChecked(selected, true);
            // Scrolls so the checked row is visible when the list opens.
            listView.setSelection(selected);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                // The tap can arrive after the fragment has left its activity; then there is
                // nothing to return a result to.
                if (activity == null) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_INDEX, position);
                activity.setResult(Activity.RESULT_OK, data);
                // finish hands the result set just above to whoever started the activity.
                activity.finish();
            }
        });
    }
}
