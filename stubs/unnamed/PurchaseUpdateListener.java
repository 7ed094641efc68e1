// Stand-in for Play Billing's PurchasesUpdatedListener.
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
  void onPurchasesUpdated(BillingResponse responseCode, List<Purchase> purchases);
}
