/*
 * Butter Knife binding for BookDetailFrg: the constructor looks up ten required views in the
 * inflated source by id, checks each against its expected class and assigns it to the matching
 * package-visible field of the fragment. unbind drops the target and nulls all ten fields.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.library.widget.ExpandableTextView;
import com.zj.novel.R;

public class BookDetailFrg_ViewBinding implements Unbinder {
    private BookDetailFrg target;

    @UiThread
    public BookDetailFrg_ViewBinding(BookDetailFrg target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type. The layout must therefore contain every one of these ids,
        // each with the matching widget class.
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.reader_count_tv, "field 'tvCounter'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.book_cover_image, "field 'ivCover'", ImageView.class);
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.book_fav_image, "field 'ivFav'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.book_title_tv, "field 'tvTitle'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.book_author_tv, "field 'tvAuthor'", TextView.class);
        target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.book_word_count_tv, "field 'tvWordCount'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.book_status_tv, "field 'tvStatus'", TextView.class);
        target.btnAddToShelf = Utils.findRequiredViewAsType(source, R.id.add_to_shelf_button, "field 'btnAddToShelf'", Button.class);
        target.btnReading = Utils.findRequiredViewAsType(source, R.id.reading_button, "field 'btnReading'", Button.class);
        // The intro view must be the library's ExpandableTextView, not a plain TextView.
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.book_long_intro_tv, "field 'tvIntro'", ExpandableTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailFrg target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCounter = null;
        target.ivCover = null;
        target.ivFav = null;
        target.tvTitle = null;
        target.tvAuthor = null;
        target.tvWordCount = null;
        target.tvStatus = null;
        target.btnAddToShelf = null;
        target.btnReading = null;
        target.tvIntro = null;
    }
}
