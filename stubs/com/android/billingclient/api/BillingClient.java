// Stand-in for the Play Store and billing client: lists what is put in listing, owns nothing, answers unpaid
// unless a test sets nextPurchasePaid.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.*;

import unnamed.*;

public class BillingClient {
  public static final Map<String, String> listing = new LinkedHashMap<>();
  public static final List<Purchase> owned = new ArrayList<>();
  public static boolean nextPurchasePaid;
  private final PurchaseUpdateListener listener;
  private boolean connected;

  BillingClient(PurchaseUpdateListener listener) {
    this.listener = listener;
  }

  public boolean c() {
    return connected;
  }

  public void b() {
    connected = false;
  }

  public BillingResponse startConnection() {
    connected = true;
    return new BillingResponse(0);
  }

  /**
   * skuType is ignored here and the whole shared owned list is returned, while Play Billing
   * returns only purchases of the asked type.
   */
  public List<Purchase> queryPurchases(String skuType) {
    return owned;
  }

  public void querySkuDetailsAsync(SkuQueryParams params, SkuDetailsListener listener) {
    List<SkuDetails> found = new ArrayList<>();
    for (String sku : params.skuList) if (listing.containsKey(sku)) found.add(new SkuDetails(sku, listing.get(sku)));
    listener.onSkuDetailsResponse(found);
  }

  public void launchBillingFlow(Activity activity, PurchaseParams params) {
    List<Purchase> bought = new ArrayList<>();
    if (nextPurchasePaid) bought.add(new Purchase(true));
    nextPurchasePaid = false;
    owned.addAll(bought);
    listener.onPurchasesUpdated(new BillingResponse(bought.isEmpty() ? 1 : 0), bought);
  }
}
