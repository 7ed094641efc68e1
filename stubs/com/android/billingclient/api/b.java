// Stand-in for the Play Billing client that the app makes; the store is in BillingClient.
package com.android.billingclient.api;

import android.content.Context;

import unnamed.PurchaseUpdateListener;

public class b extends BillingClient {
  public b(String unused, Context context, PurchaseUpdateListener listener) {
    super(listener);
  }
}
