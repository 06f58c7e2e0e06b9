/*
 * Opens the running app's store listing by starting a view intent on a market URI built from its
 * package name.
 */
package engage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateLauncher {

    /**
     * Opens this app's page in the store.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
