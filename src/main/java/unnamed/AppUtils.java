/*
 * Static helpers for screens: a connectivity check, an activity liveness check, and two ways to
 * show a message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.fenterex.darkmode.R;
import com.google.android.material.snackbar.Snackbar;

public class AppUtils {
  public static boolean isOnline(Context context) {
    // getActiveNetworkInfo gives null when no network is active, and the next line counts that as
    // offline; the tests go offline by setting it to null.
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return network != null && network.isConnected();
  }

  public static boolean isAvailable(Activity activity) {
    return !activity.isFinishing() && !activity.isDestroyed();
  }

  public static void showOfflineMessage(View view, Activity activity) {
    // The liveness check keeps a snackbar from being shown for an activity that is finishing or
    // already destroyed.
    if (isAvailable(activity)) Snackbar.make(view, R.string.offline, Snackbar.LENGTH_LONG).show();
  }

  public static void showToast(Activity activity, String text) {
    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
  }
}
