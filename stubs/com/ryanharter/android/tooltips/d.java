// Small working replacement for the tooltips library's builder (com.ryanharter.android.tooltips, not
// served), under the name the app uses: d(context).c(target).a(anchor).d(id).b(color).a(gravity)
// .c(offset).b(content).a() builds the a_2 tooltip.
package com.ryanharter.android.tooltips;

import android.content.Context;
import android.view.View;

public class d {
    private final a_2 tip = new a_2();

    public d(Context context) {
    }

    public d c(View target) {
        tip.target = target;
        return this;
    }

    public d a(View anchor) {
        tip.anchor = anchor;
        return this;
    }

    public d d(int id) {
        tip.id = id;
        return this;
    }

    public d b(int color) {
        tip.color = color;
        return this;
    }

    public d a(int gravity) {
        tip.gravity = gravity;
        return this;
    }

    public d c(int offset) {
        tip.offset = offset;
        return this;
    }

    public d b(View content) {
        tip.content = content;
        return this;
    }

    public a_2 a() {
        return tip;
    }
}
