/*
 * Records in the private engage preferences that the user has rated; apply writes to disk
 * asynchronously.
 */
package engage;

import android.content.Context;

public class RateState {

    public static final String PREFS = "engage";
    public static final String KEY_RATED = "rated";

    public static void markRated(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_RATED, true).apply();
    }
}
