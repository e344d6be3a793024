/*
 * Acts on a tapped market row by comparing its title with string resources. Liking the page or
 * rating the app sets a prefs flag, adds credits and removes the row. Any other title starts the
 * purchase unless it is already bought.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melvonia.cleaner.R;

class MarketItemClickListener implements AdapterView.OnItemClickListener {
    final CreditMarketActivity activity;

    MarketItemClickListener(CreditMarketActivity creditMarketActivity) {
        activity = creditMarketActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long id) {
        MarketItem item = (MarketItem) activity.adapter.getItem(index);
        String title = item.title;

        // Uses contains rather than equals, so any title that includes the resource text matches.
        if (title.contains(activity.getString(R.string.like_on_facebook))) {
            // Open facebook page;
            activity.openFacebookPage();

            activity.prefs.putBoolean("IS_LIKED", true);
            // Credits are granted as soon as the page opens: 3 stored credits become 10.
            activity.prefs.addCredits(7);

            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.like_facebook_to_earn), Toast.LENGTH_LONG).show();

            // Removing the row keeps the offer from being tapped twice.
            activity.adapter.remove(activity.adapter.getItem(index));
        } else if (title.contains(activity.getString(R.string.rate_the_app))) {
            // Open google play;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=com.example.gameboosterturbobooster"));
            activity.startActivity(marketIntent);

            activity.prefs.putBoolean("IS_RATED", true);
            activity.prefs.addCredits(5);
            activity.adapter.remove(activity.adapter.getItem(index));
        } else if (!activity.prefs.isBought()) {
            activity.billing.purchaseGameBooster();
        } else {
            Toast.makeText(activity.getApplicationContext(), "You already got unlimited credits", Toast.LENGTH_SHORT).show();
        }
    }
}
