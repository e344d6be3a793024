/*
 * Tests the credit screens against CreditPrefs. CreditMarketActivity shows the balance and lists
 * ways to earn credits, and CreditCheckBroadcast pays out when a marked package is installed.
 * openMarket builds the market with a colour extra, and clickRow clicks the list row whose
 * MarketItem title matches. The like row pays once and is left out afterwards, even in a newly
 * opened market. The buy row changes neither the purchase flag nor the balance. With no active
 * network the market finishes at once.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.preferences.CreditPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final CreditPrefs prefs = new CreditPrefs(app);

    private CreditMarketActivity openMarket() {
        Intent intent = new Intent(app, CreditMarketActivity.class).putExtra("com.vivek.droid.optimizer.color", 0xFF00FF00);
        return Robolectric.buildActivity(CreditMarketActivity.class, intent).setup().get();
    }

    private static void clickRow(CreditMarketActivity market, String title) {
        ListView list = (ListView) market.findViewById(R.id.credit_market_listview);
        // Walks the activity's adapter and clicks the matching position on the list view. An
        // unknown title fails the test.
        for (int i = 0; i < market.adapter.getCount(); i++) {
            if (((MarketItem) market.adapter.getItem(i)).title.equals(title)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void marketLikesOnceAndLeavesTheBuyUnpaid() {
        prefs.setCredits(3);
        CreditMarketActivity market = openMarket();
        // The balance text equals the seeded 3, and two rows are offered: like and buy.
        assertEquals("3", ((TextView) market.findViewById(R.id.current_credits_amount_market)).getText().toString());
        assertEquals(2, market.adapter.getCount());

        clickRow(market, market.getString(R.string.like_on_facebook));
        // Liking opens the page and adds 7 credits, taking 3 to 10. The row then drops out of the
        // adapter.
        assertEquals(Uri.parse("https://www.facebook.com/examplepage"), shadowOf(market).getNextStartedActivity().getData());
        assertEquals(10, prefs.getCredits());
        assertEquals(1, market.adapter.getCount());

        clickRow(market, market.getString(R.string.buy_unlimited_credits));
        assertFalse(prefs.isBought());
        assertEquals(10, prefs.getCredits());

        CreditMarketActivity again = openMarket();
        // A newly built market still lists only the buy row, so the liked state is read from
        // storage, not from the first activity.
        assertEquals(1, again.adapter.getCount());
        assertEquals(again.getString(R.string.buy_unlimited_credits), ((MarketItem) again.adapter.getItem(0)).title);
    }

    @Test
    public void marketClosesWithoutNetwork() {
        // A null active network makes the market finish during setup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(openMarket().isFinishing());
    }

    /** Hands an install to the PACKAGE_ADDED receiver of the manifest (Robolectric drops its data scheme, so no sendBroadcast). */
    private void installed(String pkg) {
        // Takes the first receiver registered for PACKAGE_ADDED and calls it directly with a
        // package: URI.
        BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED)).get(0);
        assertTrue(receiver instanceof CreditCheckBroadcast);
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    @Test
    public void installOfTheMarkedPackageEarnsCreditsOnce() {
        prefs.setCredits(0);
        // CREDIT_MARKED_APP names the package whose install pays. Another package earns nothing,
        // the marked one adds 2, and installing it again adds nothing.
        prefs.putString("CREDIT_MARKED_APP", "com.partner.game");
        installed("com.other.app");
        assertEquals(0, prefs.getCredits());
        installed("com.partner.game");
        assertEquals(2, prefs.getCredits());
        installed("com.partner.game");
        assertEquals(2, prefs.getCredits());
    }
}
