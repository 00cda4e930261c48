/*
 * Butter Knife binding for BookPageListFrg: the constructor finds the header cover, title and
 * description and the book ListView in the inflated source, checks each class and stores them in
 * the fragment's fields. unbind clears the target and nulls all four.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.novel.R;

public class BookPageListFrg_ViewBinding implements Unbinder {
    private BookPageListFrg target;

    @UiThread
    public BookPageListFrg_ViewBinding(BookPageListFrg target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view found has another class.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_page_list_cover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_list_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_page_list_desc, "field 'tvDesc'", TextView.class);
        target.lvBookList = Utils.findRequiredViewAsType(source, R.id.lv_book_list, "field 'lvBookList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookPageListFrg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.lvBookList = null;
    }
}
