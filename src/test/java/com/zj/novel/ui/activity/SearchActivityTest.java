/*
 * Robolectric tests of SearchActivity against the server StandIn.server() starts. One test types
 * into the search box, waits for keyword suggestions, then searches from a suggestion and from the
 * go button and opens a result's detail screen. The other test starts its own ContentServer on a
 * temporary data copy with 28 extra books by one author, to check that the result list loads a
 * second page without repeating a book. Its finally block stops that server and calls
 * StandIn.server() again, so other tests get the usual proxy.
 */
package com.zj.novel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zj.library.widget.LoadMoreListView;
import com.zj.novel.R;
import com.zj.novel.StandIn;
import com.zj.novel.model.bean.BookItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import standin.server.ContentServer;

/** Suggestions while typing, and searches from a suggestion or the search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    private static String id(ListView list, int pos) {
        // The list's adapter items are BookItem objects; their ids are what the server data fixes.
        return ((BookItem) list.getItemAtPosition(pos)).get_id();
    }

    @Test
    public void suggestsWhileTypingAndSearchesFromASuggestionOrTheButton() {
        SearchActivity act = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = act.findViewById(R.id.search_edit_text);
        ListView words = act.findViewById(R.id.search_keywords_list);
        ListView results = act.findViewById(R.id.fragment_book_list_list_view);
        View go = act.findViewById(R.id.search_go_btn);

        // With the box empty, the go button leaves the result layout hidden.
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, act.findViewById(R.id.search_result_layout).getVisibility());

        box.setText("星");
        // Typing starts the suggestion request. Idling afterwards lays out the rows so
        // getChildAt(0) exists.
        StandIn.await(() -> words.getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View word = words.getChildAt(0);
        assertEquals("万古星辰诀", ((TextView) word.findViewById(R.id.tv_search_keywords)).getText().toString());
        // A tapped suggestion shows the result layout and searches that word, which matches only
        // xh01.
        words.performItemClick(word, 0, 0);
        assertEquals(View.VISIBLE, act.findViewById(R.id.search_result_layout).getVisibility());
        StandIn.await(() -> results.getCount() == 1);
        assertEquals("xh01", id(results, 0));

        // The author's name matches two books, with xh11 second.
        box.setText("青石听雨");
        go.performClick();
        StandIn.await(() -> results.getCount() == 2);
        assertEquals("xh11", id(results, 1));
        shadowOf(Looper.getMainLooper()).idle();
        results.performItemClick(results.getChildAt(1), 1, 1);
        // A result row opens BookDetailFrg with the book id as params.
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals("BookDetailFrg", detail.getStringExtra("name"));
        assertEquals("xh11", detail.getStringExtra("params"));
    }

    @Test
    public void loadMorePagesThroughMoreThanTwentyMatchesWithoutRepeats() throws Exception {
        // the stand-in's data plus 28 books by one author
        Path dir = Files.createTempDirectory("standin");
        // Files.copy on a directory entry creates an empty directory, so the texts subfolder
        // exists before the next loop fills it.
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), dir.resolve(f.getName()));
        }
        for (File f : new File("stubs/data/texts").listFiles()) {
            Files.copy(f.toPath(), dir.resolve("texts").resolve(f.getName()));
        }
        JsonArray books = new JsonParser().parse(new String(Files.readAllBytes(dir.resolve("books.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        for (int i = 0; i < 28; i++) {
            // Each clone is a deep copy of the first book, so changing its id and author leaves
            // the original and the other clones alone.
            JsonObject b = books.get(0).getAsJsonObject().deepCopy();
            b.addProperty("_id", "many" + i);
            b.addProperty("author", "多产作者");
            books.add(b);
        }
        Files.write(dir.resolve("books.json"), books.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set only while start(0) runs and is cleared straight after, so later
        // servers read the default data.
        System.setProperty("standin.data", dir.toString());
        ContentServer many = ContentServer.start(0);
        System.clearProperty("standin.data");
        // From here the app's requests go to this server and not to the one StandIn.server()
        // started.
        many.useAsProxy();
        try {
            SearchActivity act = Robolectric.buildActivity(SearchActivity.class).setup().get();
            LoadMoreListView results = act.findViewById(R.id.fragment_book_list_list_view);
            ((EditText) act.findViewById(R.id.search_edit_text)).setText("多产作者");
            act.findViewById(R.id.search_go_btn).performClick();
            // The first page holds 20 of the 28 matches. Selecting row 19, the last loaded,
            // scrolls to the end and makes the list load the remaining 8.
            StandIn.await(() -> results.getCount() == 20);
            results.setSelection(19);
            StandIn.await(() -> results.getCount() == 28);
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < 28; i++) {
                ids.add(id(results, i));
            }
            // 28 distinct ids across 28 rows proves the second page did not repeat the first.
            assertEquals(28, ids.size());
        } finally {
            many.stop();
            StandIn.server();
        }
    }
}
