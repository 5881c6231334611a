/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: written from this
 * app's calls. A segmented switch of text tabs; the selected segment is filled.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTitles(titles);
    }

    @Override
    void showTab(TextView tab, int position, boolean selected) {
        tab.setBackgroundColor(selected ? SELECTED_COLOR : Color.WHITE);
        tab.setTextColor(selected ? Color.WHITE : SELECTED_COLOR);
    }
}
