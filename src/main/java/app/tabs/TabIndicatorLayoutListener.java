/*
 * Keeps a tab's badge aligned with an anchor view. On each layout change of the view it is
 * registered on, it recomputes the badge bounds against the stored anchor, provided that anchor is
 * visible and the tab has a badge.
 */
package app.tabs;

import android.view.View;

import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.tabs.TabLayout;

public class TabIndicatorLayoutListener implements View.OnLayoutChangeListener {
    public final TabLayout.TabView tab;
    public final View view;

    public TabIndicatorLayoutListener(TabLayout.TabView tab, View view) {
        this.tab = tab;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a visible view is passed on, so invisible or gone views are skipped on relayout.
        if (this.view.getVisibility() == View.VISIBLE && this.tab.getTab().getBadge() != null) {
            BadgeUtils.setBadgeDrawableBounds(this.tab.getTab().getBadge(), this.view, null);
        }
    }
}
