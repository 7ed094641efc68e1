/*
 * Ties a billing client to PremiumActivity. startConnection connects, tells the callback whether
 * any in-app purchase is completed, then signals readiness; handlePurchase reports only completed
 * purchases. callback is never set here, so it must be assigned before either method runs.
 * Failures show the billing_error string as a toast.
 */
package unnamed;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fenterex.darkmode.R;
import com.fenterex.darkmode.app.PremiumActivity;

public class BillingManager {
  public final PremiumActivity activity;
  public final BillingClient billingClient;
  public final View anchorView;
  public BillingCallback callback;

  public BillingManager(PremiumActivity activity, BillingClient billingClient, View anchorView) {
    this.activity = activity;
    this.billingClient = billingClient;
    this.anchorView = anchorView;
  }

  public void startConnection() {
    // Any nonzero code stops here with the toast, and neither callback method fires.
    if (billingClient.startConnection().code != 0) {
      onBillingError();
      return;
    }
    boolean owned = false;
    // OR over all purchases: one purchased entry is enough, and an empty list gives false.
    for (Purchase purchase : billingClient.queryPurchases("inapp")) owned |= purchase.purchased;
    callback.onPurchaseChecked(owned);
    callback.onBillingReady();
  }

  public void handlePurchase(Purchase purchase) {
    if (purchase.purchased) callback.onPurchaseCompleted();
  }

  public void onBillingError() {
    AppUtils.showToast(activity, activity.getString(R.string.billing_error));
  }
}
