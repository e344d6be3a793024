// Small working replacement for the tooltips library (com.ryanharter.android.tooltips, not served),
// under the names the app uses: a_2 is one built tooltip (content view next to an anchor view).
package com.ryanharter.android.tooltips;

import android.view.View;

public class a_2 {
    View target;
    View anchor;
    View content;
    int id;
    int color;
    int gravity;
    int offset;
}
