// Small working replacement for the tooltips library (com.ryanharter.android.tooltips, not served),
// under the names the app uses: a ToolTip is one built tooltip (content view next to an anchor
// view); ToolTip.Builder(context).target(target).anchor(anchor).id(id).color(color)
// .gravity(gravity).offset(offset).contentView(content).build() builds it.
package com.ryanharter.android.tooltips;

import android.content.Context;
import android.view.View;

public class ToolTip {
    View target;
    View anchor;
    View content;
    int id;
    int color;
    int gravity;
    int offset;

    public static class Builder {
        private final ToolTip tip = new ToolTip();

        public Builder(Context context) {
        }

        public Builder target(View target) {
            tip.target = target;
            return this;
        }

        public Builder anchor(View anchor) {
            tip.anchor = anchor;
            return this;
        }

        public Builder id(int id) {
            tip.id = id;
            return this;
        }

        public Builder color(int color) {
            tip.color = color;
            return this;
        }

        public Builder gravity(int gravity) {
            tip.gravity = gravity;
            return this;
        }

        public Builder offset(int offset) {
            tip.offset = offset;
            return this;
        }

        public Builder contentView(View content) {
            tip.content = content;
            return this;
        }

        public ToolTip build() {
            return tip;
        }
    }
}
