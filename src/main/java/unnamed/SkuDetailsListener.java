/*
 * Receives the products a query found and passes each, in list order, to PremiumActivity.updateUI
 * with the manager's activity; an empty list updates nothing.
 */
package unnamed;

import com.android.billingclient.api.SkuDetails;
import com.fenterex.darkmode.app.PremiumActivity;

import java.util.List;

public class SkuDetailsListener {
  private final BillingManager billingManager;

  public SkuDetailsListener(BillingManager billingManager) {
    this.billingManager = billingManager;
  }

  public void onSkuDetailsResponse(List<SkuDetails> skuDetailsList) {
    for (SkuDetails skuDetails : skuDetailsList) PremiumActivity.updateUI(billingManager.activity, skuDetails);
  }
}
