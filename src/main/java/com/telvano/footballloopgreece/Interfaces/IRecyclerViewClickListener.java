/*
 * Click and long-click callback that receives the item's view and position.
 */
package com.telvano.footballloopgreece.Interfaces;

import android.view.View;

public interface IRecyclerViewClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
