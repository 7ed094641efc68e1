// Stand-in for Play Billing's BillingFlowParams.
package unnamed;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class PurchaseParams {
  public ArrayList<SkuDetails> skuDetailsList;

  public static class Builder extends PurchaseParams {
    /**
     * Unlike Play Billing's builder, build() here returns the builder itself, with no checks.
     */
    public PurchaseParams build() {
      return this;
    }
  }
}
