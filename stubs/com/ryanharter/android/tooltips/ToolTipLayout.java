// Small working replacement for the tooltips library's ToolTipLayout (com.ryanharter.android.tooltips,
// not served): an overlay that places each added tooltip's content above or below its anchor.
package com.ryanharter.android.tooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class ToolTipLayout extends FrameLayout {
    public ToolTipLayout(Context context) {
        super(context);
    }

    public ToolTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the tooltip; it is positioned next to its anchor on layout. */
    public void addTooltip(ToolTip tip) {
        tip.content.setId(tip.id);
        tip.content.setBackgroundColor(tip.color);
        tip.content.setTag(tip);
        addView(tip.content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] self = new int[2];
        getLocationInWindow(self);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof ToolTip)) continue;
            ToolTip tip = (ToolTip) child.getTag();
            View anchor = tip.anchor != null ? tip.anchor : tip.target;
            if (anchor == null) continue;
            int[] at = new int[2];
            anchor.getLocationInWindow(at);
            int y = (tip.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                    ? at[1] - self[1] - child.getMeasuredHeight() - tip.offset
                    : at[1] - self[1] + anchor.getHeight() + tip.offset;
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
