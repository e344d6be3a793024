/*
 * Adapter that shows MarketItem rows. It inflates the given row layout only when no recycled view
 * exists, and caches that row's icon, title and description views in a MarketViewHolder stored as
 * the row tag.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.cleaner.R;

import java.util.ArrayList;

public class MarketAdapter extends ArrayAdapter {


    int layoutId;
    Context context;
    /**
     * Same list handed to the superclass, so rows added or removed through the adapter are the
     * ones getView reads.
     */
    ArrayList items = null;

    public MarketAdapter(Context context, int layoutId, ArrayList items) {
        super(context, layoutId, items);

        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MarketViewHolder holder = null;

        if (row == null) {
            // Casting the context to Activity means the adapter must be built with an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);

            holder = new MarketViewHolder();
            holder.icon = (ImageView) row.findViewById(R.id.mc_nativeAd_iconIV);
            holder.title = (TextView) row.findViewById(R.id.mc_nativeAd_mainTV);
            holder.description = (TextView) row.findViewById(R.id.mc_nativeAd_description);
            row.setTag(holder);
        } else {
            holder = (MarketViewHolder) row.getTag();
        }

        // Every field is set on each call because a recycled row still shows its previous item.
        MarketItem item = (MarketItem) items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.icon.setImageBitmap(item.icon);

        return row;
    }

}
