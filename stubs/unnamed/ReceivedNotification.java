// Stand-in for OneSignal's received result.
package unnamed;

public class ReceivedNotification {
}
