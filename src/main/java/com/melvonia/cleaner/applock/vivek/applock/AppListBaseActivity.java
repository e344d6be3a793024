/*
 * Gives subclasses a ListView with id listt, looked up once and cached, plus setListAdapter, which
 * binds an adapter to that view.
 */
package com.melvonia.cleaner.applock.vivek.applock;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvonia.cleaner.R;

public abstract class AppListBaseActivity extends Activity {
    private ListView listView;
    protected ListView getListView() {
        // If the layout is not set yet, findViewById returns null, nothing is cached, and the next
        // call looks the view up again.
        if(listView == null) {
            listView = (ListView) findViewById(R.id.listt);
        }
        return listView;
    }


    protected void setListAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);


    }
}
