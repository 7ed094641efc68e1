// Stand-in for OneSignal's notification extender.
package unnamed;

public interface NotificationExtender {
}
