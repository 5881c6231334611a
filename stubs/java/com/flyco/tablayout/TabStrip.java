/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: written from this
 * app's calls. What both tab layouts share: a row of equal tabs, one of them selected; a tap
 * selects a tab, redraws the row and tells the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabStrip extends LinearLayout {
    static final int SELECTED_COLOR = Color.parseColor("#FF1E88E5");
    static final int NORMAL_COLOR = Color.parseColor("#FF757575");

    private OnTabSelectListener listener;
    private int currentTab;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    void setTitles(String[] titles) {
        removeAllViews();
        currentTab = 0;
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refresh();
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
            return;
        }
        currentTab = position;
        refresh();
        if (listener != null) listener.onTabSelect(position);
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            showTab((TextView) getChildAt(i), i, i == currentTab);
        }
    }

    abstract void showTab(TextView tab, int position, boolean selected);
}
