/*
 * Empty list that backs the market adapter; it keeps the activity reference but adds no behaviour.
 */
package com.melvonia.cleaner.booster.appboost.toptools.gameboosterturbobooster.credits;

import java.util.ArrayList;

class MarketItemList extends ArrayList {
    final CreditMarketActivity activity;

    MarketItemList(CreditMarketActivity creditMarketActivity) {
        super();
        activity = creditMarketActivity;
    }
}
