/*
 * Stand-in for the obsessive Android base library (not served by any registry): only the members
 * this app calls, written from their callers.
 */
package com.github.obsessive.library.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One row: makes its view once, then shows each item given to it.
 */
public abstract class ViewHolderBase<T> {
    public abstract View createView(LayoutInflater layoutInflater);

    public abstract void showData(int position, T itemData);
}
