// Stand-in for the store's billing service (no store is reachable here). It always answers
// unpaid unless a test sets paid to true; answers come later on the main Looper.
package stubs.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClientStandIn {
    /** False: no purchase exists. Only tests may set it to true. */
    public static boolean paid = false;

    public interface PurchaseListener {
        void onResult(boolean purchased, String message);
    }

    public void purchase(Activity activity, String productId, PurchaseListener listener) {
        answer(listener, paid ? "Purchased" : "Billing is not available: no purchase made");
    }

    public void restore(Context context, String productId, PurchaseListener listener) {
        answer(listener, paid ? "Purchase restored" : "Nothing to restore");
    }

    private void answer(final PurchaseListener listener, final String message) {
        final boolean purchased = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(purchased, message);
            }
        });
    }
}
