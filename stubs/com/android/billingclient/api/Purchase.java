// Stand-in for Play Billing's Purchase.
package com.android.billingclient.api;

public class Purchase {
  public final boolean purchased;

  public Purchase(boolean purchased) {
    this.purchased = purchased;
  }
}
