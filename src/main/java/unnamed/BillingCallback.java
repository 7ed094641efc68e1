/*
 * Hooks through which BillingManager reports ownership, readiness and completed purchases.
 */
package unnamed;

public interface BillingCallback {
  void onPurchaseChecked(boolean success);

  void onBillingReady();

  void onPurchaseCompleted();
}
