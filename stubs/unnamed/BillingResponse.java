// Stand-in for Play Billing's result: 0 ok, 1 user cancelled, 7 already owned, -2 not supported.
package unnamed;

public class BillingResponse {
  public final int code;

  public BillingResponse(int code) {
    this.code = code;
  }
}
