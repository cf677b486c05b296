/*
 * Displays the content_main3 layout under the standard toolbar and sets a fixed text in its text
 * view, with no sticky header and no bottom ads.
 */
package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.widget.TextView;

import com.telvano.footballloopgreece.R;

public class Main3Activity extends BaseActivity {

    public TextView textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is found through the base class's contentRelative container.
        textview = contentRelative.findViewById(R.id.textView);

        textview.setText("some other text for textview in main 3");
    }

    @Override
    public int getContentView() {
        return R.layout.content_main3;
    }

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    protected boolean useBottomAds() {
        return false;
    }
}
