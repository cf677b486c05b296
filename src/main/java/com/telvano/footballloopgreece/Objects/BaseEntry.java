/*
 * Base row model for AppAdapter: it reports the layout ID stored in layoutID, binds nothing and
 * requests no animation, so subclasses set layoutID and override onBindViewHolder.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Interfaces.IViewModel;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

public class BaseEntry implements IViewModel {
    public int layoutID;
    /**
     * DropDownEntry passes this to setTeamShirtImageView only when it is not null.
     */
    public String shirt_name;

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(Activity context, AppAdapter adapter, RecyclerView.ViewHolder vh, int pos) { }

    @Override
    public AppAdapter.AnimationType getAnimationType(Activity context, AppAdapter adapter, RecyclerView.ViewHolder vh, int pos) {
        return AppAdapter.AnimationType.None;
    }
}
