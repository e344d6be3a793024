package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.applauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.cleaner.R;

import java.util.Collections;
import java.util.List;

/**
 * Game launcher: lists the launchable apps by label and starts the one chosen. The background
 * takes the theme colour extra.
 */
public class LauncherActivity extends Activity {

    List<ResolveInfo> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        findViewById(R.id.launcher_background).setBackgroundColor(getIntent().getIntExtra("com.vivek.droid.optimizer.color", 0));

        final PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        apps = pm.queryIntentActivities(main, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));

        GridView grid = (GridView) findViewById(R.id.launcher_grid);
        grid.setAdapter(new ArrayAdapter<ResolveInfo>(this, R.layout.launcher_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.launcher_item, parent, false);
                ResolveInfo app = getItem(position);
                ((ImageView) row.findViewById(R.id.launcher_item_icon)).setImageDrawable(app.loadIcon(pm));
                ((TextView) row.findViewById(R.id.launcher_item_label)).setText(app.loadLabel(pm));
                return row;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResolveInfo app = apps.get(position);
                Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName(app.activityInfo.packageName, app.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launch);
            }
        });
    }
}
