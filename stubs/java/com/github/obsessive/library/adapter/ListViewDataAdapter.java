/*
 * Stand-in for the obsessive Android base library (not served by any registry): only the members
 * this app calls, written from their callers.
 */
package com.github.obsessive.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over getDataList(); rows come from the creator's view holders.
 */
public class ListViewDataAdapter<T> extends BaseAdapter {
    private final ArrayList<T> mDataList = new ArrayList<>();
    private final ViewHolderCreator<T> mCreator;

    public ListViewDataAdapter(ViewHolderCreator<T> creator) {
        mCreator = creator;
    }

    public ArrayList<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase<T> holder;
        if (convertView == null) {
            holder = mCreator.createViewHolder(position);
            convertView = holder.createView(LayoutInflater.from(parent.getContext()));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBase<T>) convertView.getTag();
        }
        holder.showData(position, getItem(position));
        return convertView;
    }
}
