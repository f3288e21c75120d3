/*
 * Stand-in for the ad network's SDK, which can't be had here: no ad can be fetched, so each ad it
 * is asked to show closes at once, reported on the main thread.
 */
package adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdNetwork {

    /** Sets the network up for this app. */
    public static void init(String adAppId) {
    }

    /** Shows the ad of this code id on the activity; onClose runs when it closes. */
    public static void show(Activity activity, String codeId, Runnable onClose) {
        new Handler(Looper.getMainLooper()).post(onClose);
    }
}
