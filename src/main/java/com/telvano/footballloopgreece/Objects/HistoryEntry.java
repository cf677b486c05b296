/*
 * A history row for AppAdapter holding history text, a more-details string and a url. Binding a
 * HistoryHolder1 shows the first two strings, while url is only stored and is not read during
 * binding.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class HistoryEntry extends BaseEntry {
    public String history;
    public String more;
    public String url;

    /**
     * The no-argument constructor leaves layoutID at 0.
     */
    public HistoryEntry(){
    }
    public HistoryEntry(int a_LayoutID) {
        this.layoutID = a_LayoutID;
    }
    public HistoryEntry(int a_LayoutID, String a_History, String a_More, String a_Url)
    {
        this.layoutID = a_LayoutID;
        this.history = a_History;
        this.more = a_More;
        this.url = a_Url;
    }
    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(Activity context, AppAdapter adapter, RecyclerView.ViewHolder vh, int pos) {
        super.onBindViewHolder(context,adapter, vh, pos);
        // The entry is read from the adapter list at pos and must be a HistoryEntry, or the cast
        // throws; both strings go through getEmptyOrWithValueString before setText.
        HistoryEntry entry = (HistoryEntry) adapter.list.get(pos);
        if (vh instanceof VHolders.HistoryHolder1) {
            VHolders.HistoryHolder1 vh1 = (VHolders.HistoryHolder1) vh;

            vh1.historyTextView.setText(Utilities.getEmptyOrWithValueString(entry.history));
            vh1.moreDetailsTxtView.setText(Utilities.getEmptyOrWithValueString(entry.more));
        }
    }

}
