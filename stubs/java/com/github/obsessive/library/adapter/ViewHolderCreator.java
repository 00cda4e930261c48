/*
 * Stand-in for the obsessive Android base library (not served by any registry): only the members
 * this app calls, written from their callers.
 */
package com.github.obsessive.library.adapter;

public interface ViewHolderCreator<T> {
    ViewHolderBase<T> createViewHolder(int position);
}
