// Stand-in for the app store's billing service, which can't be had here: every purchase answers
// unpaid. Only a test may put another store in its place.
package com.android.vending.billing;

import android.app.Activity;

public class InAppBilling {

    /** Answers whether the product was paid for. */
    public interface Store {
        boolean purchase(Activity activity, String productId);
    }

    public static Store store = (activity, productId) -> false;

    public static boolean purchase(Activity activity, String productId) {
        return store.purchase(activity, productId);
    }
}
