// Stand-in for OneSignal's displayed result.
package unnamed;

public class DisplayedNotification {
  public int notificationId;
}
