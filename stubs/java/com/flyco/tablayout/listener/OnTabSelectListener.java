/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: written from this
 * app's calls. Told when a tab is tapped: onTabSelect for another tab, onTabReselect for the
 * selected one.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
