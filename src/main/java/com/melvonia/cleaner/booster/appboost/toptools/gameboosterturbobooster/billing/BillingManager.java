package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.billing;

import android.app.Activity;
import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.preferences.CreditPrefs;

/**
 * In-app billing for unlimited credits through the store's billing service. Only a purchase that
 * the store confirms sets IS_BUY.
 */
public class BillingManager implements BillingProcessor.IBillingHandler {

    static final String PRODUCT_UNLIMITED_CREDITS = "unlimited_credits";
    // The store's public licence key of this app goes here; purchases fail verification until it is set.
    private static final String LICENSE_KEY = "PLAY_CONSOLE_LICENSE_KEY";

    private final Context context;
    private final Activity activity;
    private final BillingProcessor billingProcessor;

    public BillingManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        billingProcessor = new BillingProcessor(context, LICENSE_KEY, this);
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    /**
     * Opens the store's purchase flow for unlimited credits; false when the store is unavailable.
     */
    public boolean purchaseGameBooster() {
        return billingProcessor.purchase(activity, PRODUCT_UNLIMITED_CREDITS);
    }

    public void shutdown() {
        billingProcessor.release();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (PRODUCT_UNLIMITED_CREDITS.equals(productId)) {
            new CreditPrefs(context).putBoolean("IS_BUY", true);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }
}
