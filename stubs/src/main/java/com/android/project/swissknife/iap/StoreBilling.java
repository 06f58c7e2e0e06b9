// Stand-in for the app store's billing service, which can't be had here: every purchase answers
// unpaid.
package com.android.project.swissknife.iap;

import android.app.Activity;

public class StoreBilling {

    /**
     * Asks the store to buy sku; true only once the store reports it paid, which never happens
     * here.
     */
    public static boolean purchase(Activity activity, String sku) {
        return false;
    }
}
