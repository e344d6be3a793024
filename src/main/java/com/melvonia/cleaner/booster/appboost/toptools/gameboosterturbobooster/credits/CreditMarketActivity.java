/*
 * Screen that lists ways to earn credits: buying unlimited credits unless already bought, and
 * liking a social page unless that is already done. onCreate builds the BillingManager,
 * CreditPrefs and list adapter. Row clicks go to MarketItemClickListener, which reads this
 * activity's adapter, prefs and billing fields directly. Each time the screen resumes, the credit
 * count is refreshed. Billing results arrive through onActivityResult.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.billing.BillingManager;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.memory.ContextHolder;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.preferences.CreditPrefs;

public class CreditMarketActivity extends Activity {

    LinearLayout background;
    private TextView creditsText;
    CreditPrefs prefs;
    MarketAdapter adapter;
    BillingManager billing;
    private ListView marketList;
    ContextHolder memoryHolder;
    /**
     * Number of rows added in onCreate: 0, 1 or 2.
     */
    int marketCount = 0;
    private Activity act;

    /**
     * Returns true when the system reports any active network; a null entry means there is none.
     */
    private boolean hasNetwork() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;

    }

    /**
     * Tries the app's page link first, and switches to the web page when no activity resolves that
     * link, so startActivity normally finds a handler.
     */
    public final void openFacebookPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("fb://page/0000000000000000"));
        if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
            intent.setData(Uri.parse("https://www.facebook.com/examplepage"));
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; the superclass receives it only when the
        // processor reports that it handled it.
        if (billing.getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        billing = new BillingManager(getApplicationContext(), this);
        prefs = new CreditPrefs(getApplicationContext());
        memoryHolder = new ContextHolder(getApplicationContext());

        setContentView(R.layout.activity_credit_market);

        marketList = (ListView) findViewById(R.id.credit_market_listview);

        background = (LinearLayout) findViewById(R.id.lilablack);

        // The background colour comes as an int extra from the launching intent; getExtras must
        // not be null, so callers have to supply extras.
        int couleur = getIntent().getExtras().getInt("com.vivek.droid.optimizer.color");

        background.setBackgroundDrawable(new ColorDrawable(couleur));

        // The adapter starts from an empty MarketItemList, and the offers are added below.
        adapter = new MarketAdapter(this, R.layout.credit_market_item, new MarketItemList(this));

        marketList.setAdapter(adapter);

        Bitmap rateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icrocket);
        Bitmap fbIcon = BitmapFactory.decodeResource(getResources(), R.drawable.facebook);
        BitmapFactory.decodeResource(getResources(), R.drawable.gift);
        BitmapFactory.decodeResource(getResources(), R.drawable.star);

        // Each offer appears only while its prefs flag is unset. For example, with IS_BUY false
        // and IS_LIKED true, only the purchase row appears and marketCount becomes 1.
        if (!prefs.isBought()) {
            adapter.add(new MarketItem(rateIcon, getString(R.string.buy_unlimited_credits), getString(R.string.buy_unlimited_credits_description)));
        }

        if (!prefs.getBoolean("IS_LIKED", false)) {
            adapter.add(new MarketItem(fbIcon, getString(R.string.like_on_facebook), getString(R.string.like_facebook_to_earn)));
        }

        marketCount = adapter.getCount();


        adapter.notifyDataSetChanged();

        adapter.notifyDataSetChanged();

        marketList.setOnItemClickListener(new MarketItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The credit view is looked up and filled on every resume, so credits earned elsewhere
        // show up on return.
        creditsText = (TextView) findViewById(R.id.current_credits_amount_market);
        creditsText.setText(prefs.getCredits() + "");

        // This runs after the count is shown; finish closes the screen when no network is
        // reported.
        if (!hasNetwork()) {
            Toast.makeText(act, getString(R.string.need_connection_creditmarket), Toast.LENGTH_SHORT).show();
            finish();
        }

    }


}
