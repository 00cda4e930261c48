package com.zj.novel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.novel.R;
import com.zj.novel.StandIn;
import com.zj.novel.model.bean.BookItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Suggestions while typing, and searches from a suggestion or the search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    private static String id(ListView list, int pos) {
        return ((BookItem) list.getItemAtPosition(pos)).get_id();
    }

    @Test
    public void suggestsWhileTypingAndSearchesFromASuggestionOrTheButton() {
        SearchActivity act = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = act.findViewById(R.id.search_edit_text);
        ListView words = act.findViewById(R.id.search_keywords_list);
        ListView results = act.findViewById(R.id.fragment_book_list_list_view);
        View go = act.findViewById(R.id.search_go_btn);

        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, act.findViewById(R.id.search_result_layout).getVisibility());

        box.setText("星");
        StandIn.await(() -> words.getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View word = words.getChildAt(0);
        assertEquals("万古星辰诀", ((TextView) word.findViewById(R.id.tv_search_keywords)).getText().toString());
        words.performItemClick(word, 0, 0);
        assertEquals(View.VISIBLE, act.findViewById(R.id.search_result_layout).getVisibility());
        StandIn.await(() -> results.getCount() == 1);
        assertEquals("xh01", id(results, 0));

        box.setText("青石听雨");
        go.performClick();
        StandIn.await(() -> results.getCount() == 2);
        assertEquals("xh11", id(results, 1));
        shadowOf(Looper.getMainLooper()).idle();
        results.performItemClick(results.getChildAt(1), 1, 1);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals("BookDetailFrg", detail.getStringExtra("name"));
        assertEquals("xh11", detail.getStringExtra("params"));
    }
}
