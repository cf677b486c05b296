/*
 * Model for one list item. It supplies its layout resource id, binds itself into a given view
 * holder, and picks the adapter's animation type for that position.
 */
package com.telvano.footballloopgreece.Interfaces;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

public interface IViewModel {
    int layoutId();

    void onBindViewHolder(Activity activity, AppAdapter adapter, RecyclerView.ViewHolder holder, int position);

    AppAdapter.AnimationType getAnimationType(Activity activity, AppAdapter adapter, RecyclerView.ViewHolder holder, int position);
}
