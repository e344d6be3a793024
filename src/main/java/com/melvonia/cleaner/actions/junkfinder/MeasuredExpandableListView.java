/*
 * Expandable list that measures with an AT_MOST limit of 999999, so it can size itself to all of
 * its rows rather than to the height its parent offers.
 */
package com.melvonia.cleaner.actions.junkfinder;

import android.content.Context;
import android.widget.ExpandableListView;

public class MeasuredExpandableListView extends ExpandableListView {

    public MeasuredExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
