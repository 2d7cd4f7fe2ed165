package com.elledor.webtv.commonlib.utils.vertical;

/**
 * Supplies the tabs of a {@link VerticalTabLayout}.
 */
public interface TabAdapter {

    int getCount();

    /**
     * @return badge number for the tab; 0 shows none
     */
    int getBadge(int position);

    /**
     * @return icons for the tab, or null for a text-only tab
     */
    QTabView.TabIcon getIcon(int position);

    QTabView.TabTitle getTitle(int position);

    /**
     * @return background drawable resource for the tab, or 0 for none
     */
    int getBackground(int position);
}
