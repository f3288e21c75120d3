/*
 * Stand-in for the payment service, which can't be had here: every payment answers unpaid,
 * on the main thread.
 */
package payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PaymentService {

    public interface Callback {
        void onResult(boolean paid);
    }

    /** Asks the user to pay for this plan. */
    public static void pay(Activity activity, String plan, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false));
    }
}
