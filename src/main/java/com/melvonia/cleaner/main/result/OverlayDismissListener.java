/*
 * Closes the app info overlay: it scales the tapped view, fades out the backdrop found under root,
 * fades the close button back in and slides the panel out. Unlike OverlayCloseListener, it neither
 * checks ViewUtils.isAnimating nor touches the button's tag.
 */
package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.utils.ViewUtils;

final class OverlayDismissListener implements android.view.View.OnClickListener {

    final Context context;
    final RelativeLayout root;
    final RelativeLayout panel;

    OverlayDismissListener(Context context, RelativeLayout root, RelativeLayout panel) {
        super();
        this.context = context;
        this.root = root;
        this.panel = panel;
    }

    public void onClick(View view) {
        ViewUtils.animateScale(context, view, true);
        com.melvonia.cleaner.utils.ViewUtils.fade(context, root.findViewById(R.id.vBlackRam), false);
        com.melvonia.cleaner.utils.ViewUtils.fade(context, root.findViewById(R.id.btnClose), true);
        ViewUtils.slideOut(context, panel);
    }
}
