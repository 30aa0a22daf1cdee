/*
 * Handles item clicks for two popup menus of BoomMsgFragment, chosen by type. Type 0 stores a
 * count worked out from the tapped item's order. Any other type takes the matching entry of
 * fragment.options as the selected option. Both then copy the item's title onto a button in the
 * binding.
 */
package com.seldenor.activity.home.boom;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.compose.ui.text.m_2;

import com.google.android.material.button.MaterialButton;

public final class BoomMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 selects the count behaviour; every other value selects the option behaviour.
     */
    public final int type;
    public final BoomMsgFragment fragment;

    public BoomMenuItemClickListener(BoomMsgFragment boomMsgFragment, int type) {
        this.type = type;
        this.fragment = boomMsgFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                {
                    // Menu orders start at 0, the selected count at 1
                    int count = menuItem.getOrder() + 1;
                    BoomMsgFragment fragment = this.fragment;
                    fragment.setPageIndex(count);
                    m_2 binding = fragment.getBinding();
                    // A null binding skips only the label update; the count has already been
                    // stored.
                    if (binding != null) {
                        ((MaterialButton) binding.f).setText(menuItem.getTitle());
                    }
                    return true;
                }
            default:
                {
                    BoomMsgFragment fragment = this.fragment;
                    // The menu order is used directly as an index into options, so items must be
                    // added with orders that match list positions: order 2 picks options.get(2),
                    // and the order must be within the list's range.
                    fragment.setTarget(fragment.getTargetList().get(menuItem.getOrder()));
                    m_2 binding = fragment.getBinding();
                    if (binding != null) {
                        ((MaterialButton) binding.c).setText(menuItem.getTitle());
                    }
                    return true;
                }
        }
    }
}
