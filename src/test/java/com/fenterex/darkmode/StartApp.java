/*
 * Walks the app as a user would: it lists three plans priced $1.99 to $3.99, opens the launcher's
 * screen, clicks its only content child, opens whichever activity that started, and reports which
 * PremiumActivity layout is visible. It then sends one push to the notification service and prints
 * each active notification's id and extras.
 */
package com.fenterex.darkmode;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.fenterex.darkmode.app.PremiumActivity;
import com.fenterex.darkmode.utils.OneSignalNotifyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowView;

// Starts the app on Robolectric as Android would, printing each screen; run by name, not a test.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    for (int i = 1; i <= 3; i++) BillingClient.listing.put("darkmode_premium_" + i, "$" + i + ".99");
    Activity home = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).performClick();
    PremiumActivity premium = (PremiumActivity) open(shadowOf(home).getNextStartedActivity());
    // isShown also checks every ancestor, so a layout inside a hidden parent counts as not shown.
    System.out.println(premium.purchaseLy.isShown() ? "purchase layout shown" : "premium layout shown");

    Robolectric.buildService(OneSignalNotifyUtil.class, new Intent()
        .putExtra("json_payload", "{\"title\":\"Dark Mode\",\"alert\":\"Night is here\"}")).create().startCommand(0, 1);
    for (StatusBarNotification shown : app.getSystemService(NotificationManager.class).getActiveNotifications())
      System.out.println("notification " + shown.getId() + ": " + shown.getNotification().extras);
  }

  /**
   * Finds the activity class named by the intent's component by reflection, runs it through
   * Robolectric's full setup and prints its name with its visible text, so any intent the app
   * starts can be followed.
   */
  private static Activity open(Intent intent) throws Exception {
    Class<?> screen = Class.forName(intent.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    System.out.println(screen.getSimpleName() + ": " + ShadowView.innerText(activity.findViewById(android.R.id.content)));
    return activity;
  }
}
