package com.melvonia.cleaner.main.result;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Set on the dim view over the one-touch result: a tap on it closes the app-info panel.
 */
class DimViewClickListener extends HideOverlayClickListener {

    DimViewClickListener(Context context, RelativeLayout root, RelativeLayout panel) {
        super(context, root, panel);
    }
}
