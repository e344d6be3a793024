/*
 * Replaces the list's default group click with an explicit expand or collapse, and returns true so
 * the list does not also toggle it.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;

import com.melvonia.cleaner.R;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final AppManagerActivity activity;

    GroupClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
            // On tab 4, collapsing a row whose app is no longer whitelisted plays a shrink-fade
            // animation on it and simulates a click on filterTab5.
            if(AppManagerActivity.selectedTab==4 && !this.activity.adapter.getRow(groupPosition).isWhitelisted())
            {
                final Animation animation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(),
                        R.anim.abc_shrink_fade_out_from_bottom);
                v.startAnimation(animation);
                this.activity.filterTab5.performClick();
            }
        } else {
            parent.expandGroup(groupPosition, true);
        }
        return true;
    }
}
