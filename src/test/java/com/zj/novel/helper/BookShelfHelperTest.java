/*
 * Checks BookShelfHelper's rules. Re-adding a book keeps its reading progress. A book added with
 * flag 0 is left off the shelf but shows in the recent list. Unknown or empty ids give null or
 * false.
 */
package com.zj.novel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zj.novel.model.bean.BookDetailItem;
import com.zj.novel.model.bean.BookShelfItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The shelf's rules, on the database that the app's start opened. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfHelperTest {
    private final BookShelfHelper shelf = BookShelfHelper.getInstance();

    /**
     * Parses a BookDetailItem with Gson from a JSON string, as a server reply would be; the cover
     * path is derived from the id.
     */
    private static BookDetailItem book(String id, String updated) {
        return new Gson().fromJson("{\"_id\":\"" + id + "\",\"title\":\"书" + id + "\",\"author\":\"某人\","
                + "\"updated\":\"" + updated + "\",\"cover\":\"/cover/" + id + ".png\"}", BookDetailItem.class);
    }

    @Test
    public void reAddingKeepsTheReadingPositionAndStoresTheUpdate() {
        assertTrue(shelf.addBook(book("b1", "2018-01-01T00:00:00.000Z"), 1));
        shelf.updateReaderInfo("b1", 3, 420);
        shelf.updateTotalChapter("b1", 12);
        // Second addBook with a newer updated time; the checks below show that chapter 3, offset
        // 420 and 12 chapters survive while the new time is stored.
        assertTrue(shelf.addBook(book("b1", "2019-05-05T00:00:00.000Z"), 1));

        BookShelfItem info = shelf.getBookReaderInfo("b1");
        assertEquals(3, info.getReadchapter());
        assertEquals(420, info.getReadstart());
        assertEquals(12, info.getTotalchapter());
        assertEquals("2019-05-05T00:00:00.000Z", info.getLastupdated());
        // The stored image URL is the cover path from book() joined onto a fixed host.
        assertEquals("http://statics.zhuishushenqi.com/cover/b1.png", info.getImgUrl());
        assertEquals(1, shelf.getBookShelfList().size());
    }

    @Test
    public void offTheShelfStaysInTheRecentList() {
        shelf.addBook(book("b1", "2018-01-01T00:00:00.000Z"), 1);
        // The flag 0 adds b2 without putting it on the shelf; updateReaderInfo then gives it a
        // reading position, and it comes first in the recent list.
        shelf.addBook(book("b2", "2018-01-01T00:00:00.000Z"), 0);
        shelf.updateReaderInfo("b2", 0, 0);

        assertTrue(shelf.bookIsOnShelf("b1"));
        assertFalse(shelf.bookIsOnShelf("b2"));
        List<BookShelfItem> onShelf = shelf.getBookShelfList();
        assertEquals(1, onShelf.size());
        assertEquals("b1", onShelf.get(0).getId());
        assertEquals("b2", shelf.getRecentReadBookList().get(0).getId());
    }

    @Test
    public void unknownAndEmptyKeys() {
        assertNull(shelf.getBookReaderInfo("none"));
        assertFalse(shelf.bookIsOnShelf(""));
        // An item with no fields set is refused.
        assertFalse(shelf.addBook(new BookDetailItem(), 1));
    }
}
