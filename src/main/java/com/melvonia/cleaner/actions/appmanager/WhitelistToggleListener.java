/*
 * Toggles one app's whitelist membership from its details row. It flips the AppInfo flag, adds or
 * removes the package name in the adapter's whitelistPackages list, and swaps the label and icon
 * on the bound TextView. It then saves the whole list through WhitelistStore and asks the adapter
 * to redraw.
 */
package com.melvonia.cleaner.actions.appmanager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.utils.AppStoreUtils;
import com.melvonia.cleaner.utils.ViewUtils;

/**
 * Acts on the app of the row it was bound to (position).
 */
class WhitelistToggleListener implements View.OnClickListener {
    final AppListAdapter adapter;
    /**
     * The details row's whitelist label, updated in place so the change shows before the redraw.
     */
    final TextView textView;
    final int position;

    WhitelistToggleListener(AppListAdapter adapter, TextView textView, int position) {
        this.adapter = adapter;
        this.textView = textView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Icon bounds are 32 dp converted to pixels for the current device.
        int pixel = (int) AppStoreUtils.dpToPx(this.adapter.context, 32);
        // The row is read at click time, so if the list was re-sorted since binding, this acts on
        // whichever app now sits at that position.
        AppInfo item = this.adapter.getRow(this.position);

        if (item.isWhitelisted()) {
            ViewUtils.animateClick(this.adapter.context, view, true);
            item.setWhitelisted(false);
            // Removes the first entry equal to the package name; the list is left unchanged if the
            // name is absent.
            this.adapter.whitelistPackages
                    .remove(item.getPackageName());
            textView.setText(this.adapter.context
                    .getString(R.string.add_to_whitelist));
            Drawable d = this.adapter.context.getResources().getDrawable(
                    R.drawable.ic_whitelist_add);
            d.setBounds(0, 0, pixel, pixel);
            this.textView.setCompoundDrawables(d, null, null, null);
            this.adapter.getGroup(this.position);
        } else {
            ViewUtils.animateClick(this.adapter.context, view, true);
            item.setWhitelisted(true);
            this.adapter.whitelistPackages
                    .add(item.getPackageName());
            textView.setText(this.adapter.context
                    .getString(R.string.remove_from_whitelist));
            Drawable d = this.adapter.context.getResources().getDrawable(
                    R.drawable.ic_whitelist_remove);
            d.setBounds(0, 0, pixel, pixel);
            this.textView.setCompoundDrawables(d, null, null, null);
        }

        // The full list is saved after either branch, so the stored whitelist matches memory after
        // each click.
        WhitelistStore.saveWhitelist(this.adapter.whitelistPackages,
                this.adapter.context);

        // Redraws the groups so getGroupView updates the whitelist marker.
        this.adapter.notifyDataSetChanged();

    }
}
