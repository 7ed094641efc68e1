/*
 * Robolectric tests that drive the app through its screens, BillingClient and the push service.
 * Helpers open PremiumActivity through its full lifecycle, cut the network by nulling the active
 * network info, and read the snackbar text. Each test checks visible results: layout visibility,
 * toast or snackbar text, the saved premium flag, widget redraws and posted notifications.
 */
package com.fenterex.darkmode;

import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.*;
import android.view.*;

import com.android.billingclient.api.*;
import com.fenterex.darkmode.app.*;
import com.fenterex.darkmode.utils.OneSignalNotifyUtil;
import com.fenterex.darkmode.widget.dayNightMediumWidget;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void store() {
    // BillingClient keeps these in static fields, so without clearing them one test's purchases or
    // paid flag would carry into the next.
    BillingClient.listing.clear();
    BillingClient.owned.clear();
    BillingClient.nextPurchasePaid = false;
    // Lists darkmode_premium_1 to 3 priced $1, $2 and $3; the LinkedHashMap keeps that order,
    // which the expected text "$1 $2 $3 Go premium" depends on.
    for (int i = 1; i <= 3; i++) BillingClient.listing.put("darkmode_premium_" + i, "$" + i);
  }

  private static PremiumActivity open() {
    return Robolectric.setupActivity(PremiumActivity.class);
  }

  private void goOffline() {
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
  }

  private static String snackbar(Activity activity) {
    // Snackbar display is posted to the main looper, so the looper is drained before its text view
    // is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowView.innerText(activity.findViewById(com.google.android.material.R.id.snackbar_text));
  }

  @Test
  public void listsThePlansOfTheStoreAndChoosesOne() {
    PremiumActivity activity = open();
    assertEquals(VISIBLE, activity.purchaseLy.getVisibility());
    assertEquals("$1 $2 $3 Go premium", ShadowView.innerText(activity.purchaseLy));
    // With all three plans listed, the second one is expected to start selected, and clicking the
    // third button must switch to it.
    assertSame(activity.secondSku, activity.mSelectedSku);
    activity.planBtn3.performClick();
    assertSame(activity.thirdSku, activity.mSelectedSku);
  }

  @Test
  public void opensPremiumWhenBoughtOrSavedOffline() {
    // queryPurchases returns this owned list, so the connection finds a purchased item; both the
    // premium layout and the saved flag are expected.
    BillingClient.owned.add(new Purchase(true));
    assertEquals(VISIBLE, open().premiumLy.getVisibility());
    assertTrue(new AppPreferences(app).isPremium());

    goOffline();
    // Offline with nothing owned, premium must still show, so the saved flag alone is expected to
    // decide it.
    BillingClient.owned.clear();
    assertEquals(VISIBLE, open().premiumLy.getVisibility());
  }

  @Test
  public void buysOnlyWhenPaidAndAnswersEachResponseCode() {
    PremiumActivity activity = open();
    // nextPurchasePaid is false, so this flow ends unpaid, answering code 1 with no purchase.
    activity.premiumBtn.performClick();
    // Code 7 is expected to raise no toast and leave the purchase layout showing, while -2 and 6
    // must each show their own message.
    activity.onPurchasesUpdated(new BillingResponse(7), null);
    assertNull(ShadowToast.getLatestToast());
    assertEquals(VISIBLE, activity.purchaseLy.getVisibility());
    activity.onPurchasesUpdated(new BillingResponse(-2), null);
    assertEquals("FEATURE NOT SUPPORTED", ShadowToast.getTextOfLatestToast());
    activity.onPurchasesUpdated(new BillingResponse(6), null);
    assertEquals("Billing is unavailable", ShadowToast.getTextOfLatestToast());

    // BillingClient clears this flag after one flow, so only the next click pays.
    BillingClient.nextPurchasePaid = true;
    activity.premiumBtn.performClick();
    assertEquals(VISIBLE, activity.premiumLy.getVisibility());
    assertTrue(new AppPreferences(app).isPremium());
  }

  @Test
  public void buyingFailsWithoutAPlanOrOffline() {
    // With no plans listed no product can be chosen, so buying must give the unavailable toast;
    // once offline, the offline snackbar is expected instead.
    BillingClient.listing.clear();
    PremiumActivity activity = open();
    activity.premiumBtn.performClick();
    assertEquals("Billing is unavailable", ShadowToast.getTextOfLatestToast());
    goOffline();
    activity.premiumBtn.performClick();
    assertEquals("No internet connection", snackbar(activity));
  }

  @Test
  public void redrawsThePlacedWidget() {
    // A placed medium widget must be redrawn when PremiumActivity opens: with views recreated on
    // each update, a new view object proves an update ran, and a stored size of 2 proves it went
    // through dayNightMediumWidget.
    var widgets = shadowOf(AppWidgetManager.getInstance(app));
    int id = widgets.createWidget(dayNightMediumWidget.class, R.layout.day_night_widget);
    widgets.setAlwaysRecreateViewsDuringUpdate(true);
    var drawn = widgets.getViewFor(id);
    open();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotSame(drawn, widgets.getViewFor(id));
    assertEquals(2, new AppPreferences(app).getWidgetSize());
  }

  @Test
  public void backClosesAndEndsBilling() {
    var controller = Robolectric.buildActivity(PremiumActivity.class).setup();
    // The backImg click must finish the activity, and destroying it must leave the billing client
    // disconnected, as c() reports.
    controller.get().findViewById(R.id.backImg).performClick();
    assertTrue(controller.get().isFinishing());
    assertFalse(controller.destroy().get().billingClient.c());

    // Opened with the value extra set to notify, back is expected to start HomeActivity rather
    // than only close the screen.
    var notified = Robolectric.buildActivity(PremiumActivity.class,
        new Intent(app, PremiumActivity.class).putExtra("value", "notify")).setup().get();
    notified.onBackPressed();
    assertEquals(HomeActivity.class.getName(), shadowOf(notified).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void theLauncherLeadsToThePremiumScreen() {
    // The package's launch intent must resolve to HomeActivity, and clicking its one content child
    // must start PremiumActivity.
    var launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
    var home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).performClick();
    assertEquals(PremiumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void showsEachPushAndReplacesARestoredOne() {
    // Three pushes go to one service: Night and Day each get a new id, then a third carrying
    // Night's id as android_notif_id must replace that notification in place, leaving two, with
    // Night's now reading "Night: Dark".
    var service = Robolectric.buildService(OneSignalNotifyUtil.class).create();
    var shown = shadowOf(app.getSystemService(NotificationManager.class));
    service.withIntent(push("\"title\":\"Night\"")).startCommand(0, 1);
    int night = shown.getActiveNotifications()[0].getId();
    service.withIntent(push("\"title\":\"Day\"")).startCommand(0, 2);
    service.withIntent(push("\"title\":\"Night\",\"alert\":\"Dark\",\"android_notif_id\":" + night)).startCommand(0, 3);
    assertEquals(2, shown.size());
    var text = shown.getNotification(night).extras;
    assertEquals("Night: Dark", text.get(Notification.EXTRA_TITLE) + ": " + text.get(Notification.EXTRA_TEXT));
  }

  /**
   * Wraps the given JSON fields in braces and puts them under json_payload, the extra the service
   * parses.
   */
  private static Intent push(String json) {
    return new Intent().putExtra("json_payload", "{" + json + "}");
  }
}
