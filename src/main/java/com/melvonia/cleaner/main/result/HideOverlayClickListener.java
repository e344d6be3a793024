package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

/**
 * Closes the one-touch app-info panel that AppIconDelayedTask opened: undims the result, shows
 * its close button again and slides the panel out.
 */
class HideOverlayClickListener implements View.OnClickListener {
    final Context context;
    final RelativeLayout root;
    final RelativeLayout panel;

    HideOverlayClickListener(Context context, RelativeLayout root, RelativeLayout panel) {
        this.context = context;
        this.root = root;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateVisibility(context, root.findViewById(R.id.vBlack), false);
        ViewUtils.animateVisibility(context, root.findViewById(R.id.btnClose), true);
        ViewUtils.slideOut(context, panel);
    }
}
