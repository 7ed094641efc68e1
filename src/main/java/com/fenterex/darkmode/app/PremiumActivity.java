/*
 * Runs the premium purchase screen: it shows either a plan-picker layout or a premium-unlocked
 * layout and keeps the stored premium flag and home-screen widgets in step with it. onCreate wires
 * the buttons and decides from AppUtils.isAvailable, the saved premium flag and connectivity
 * whether to start billing. initBilling installs a BillingCallback whose events switch layouts or
 * query details for three products. updateUI fills the plan buttons and SKU slots, and onClick
 * launches a purchase for the selected slot. The purchaseInProgress flag is set by
 * showPremiumLayout and cleared by showPurchaseLayout; while it is set, onBillingReady and
 * updateUI do nothing.
 */
package com.fenterex.darkmode.app;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.button.MaterialButton;
import com.fenterex.darkmode.R;
import com.fenterex.darkmode.widget.dayNightLargeWidget;
import com.fenterex.darkmode.widget.dayNightMediumWidget;
import com.fenterex.darkmode.widget.dayNightSmallWidget;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BillingCallback;
import unnamed.BillingManager;
import unnamed.BillingResponse;
import unnamed.PurchaseParams;
import unnamed.PurchaseUpdateListener;
import unnamed.SkuDetailsListener;
import unnamed.SkuQueryParams;

public class PremiumActivity extends BaseActivity implements View.OnClickListener, PurchaseUpdateListener {
    public BillingClient billingClient;
    /**
     * Filled only by initBilling, which appends on each call, so a second call would leave each id
     * in the list twice.
     */
    public ArrayList<String> productIds=new ArrayList<>();
    public BillingManager billingManager;
    public LinearLayout premiumLy,purchaseLy;
    public MaterialButton planBtn1,premiumBtn,planBtn2,planBtn3;
    public SkuDetails firstSku,secondSku,thirdSku,mSelectedSku;
    /**
     * isPurched is a snapshot of the stored flag taken once in onCreate. It is not refreshed when
     * the layouts switch later.
     */
    public boolean purchaseInProgress = false,isPurched;
    public static final int  def_index=0;
    /**
     * Starts at 1, so the second plan is the one bought unless the user taps another plan button
     * first; def_index is compared with it in updateUI.
     */
    public  int mSelectedIndex=1;
    public String source;
    public AppPreferences prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_activity);

        try {
            // Stays null when the intent has no "value" extra; it is read only by onBackPressed.
            source=getIntent().getStringExtra("value");
        }catch (Exception e){
            e.printStackTrace();
        }


        premiumBtn=findViewById(R.id.premiumBtn);
        purchaseLy=findViewById(R.id.purchaseLy);
        premiumLy =findViewById(R.id.premiumLy);
        planBtn1=findViewById(R.id.btnPr1);
        planBtn2=findViewById(R.id.btnPr2);
        planBtn3=findViewById(R.id.btnPr3);

        premiumBtn.setOnClickListener(this);
        planBtn1.setOnClickListener(this);
        planBtn2.setOnClickListener(this);
        planBtn3.setOnClickListener(this);

        findViewById(R.id.backImg).setOnClickListener(new BackClickListener(this));
        if(!AppUtils.isOnline(this)) {AppUtils.showOfflineMessage(planBtn1,this);}

        prefs=new AppPreferences(this);
        isPurched=prefs.isPremium();


        // A non-premium user always gets billing started. A premium user gets it only when online,
        // so the purchase check can confirm or clear the flag. Premium and offline shows the
        // premium layout from the stored flag. When isAvailable is false, neither branch runs and
        // both layouts keep their XML visibility.
        if(AppUtils.isAvailable(this)) {
            if (!isPurched) {
                initBilling();
            } else {
                if (AppUtils.isOnline(this)) {
                    initBilling();
                } else {
                showPremiumLayout();
                }
            }
        }
    }


    public final void initBilling() {
        // The order and values must match the three comparisons in updateUI, which map these ids
        // to planBtn1, planBtn2 and planBtn3.
        productIds.add(getString(R.string.test1));
        productIds.add(getString(R.string.test2));
        productIds.add(getString(R.string.test3));
        try {
            billingClient = new com.android.billingclient.api.b(null, this, this);
            // planBtn1 is handed to the manager; onClick later reads billingManager.anchorView as
            // the anchor for the offline message.
            billingManager = new BillingManager(this, billingClient, planBtn1);
            try {
                // The callback is assigned before startConnection below so that it is already in
                // place when connection events arrive.
                billingManager.callback = new BillingCallback() {
                    @Override
                    public void onPurchaseChecked(boolean success) {
                        if (success) {
                            showPremiumLayout();
                        } else {
                            showPurchaseLayout(PremiumActivity.this);
                        }
                    }

                    @Override
                    public void onBillingReady() {
                        // Skipped once the premium layout is showing, so a late ready event cannot
                        // swap the screen back to the plan picker.
                        if(!purchaseInProgress){
                            premiumLy.setVisibility(View.GONE);
                            purchaseLy.setVisibility(View.VISIBLE);
                            // load the details of all plans once the client is connected
                            try {
                                BillingClient readyClient = billingManager.billingClient;
                                // The query is sent only when the client is non-null and its c()
                                // returns true; otherwise the buttons keep their layout text.
                                if (readyClient != null && readyClient.c()) {
                                    SkuQueryParams params = new SkuQueryParams();
                                    // "inapp" requests one-time products rather than
                                    // subscriptions.
                                    params.skuType = "inapp";
                                    // A copy is passed, so later changes to productIds do not
                                    // alter this request.
                                    params.skuList = new ArrayList<>(productIds);
                                    try {
                                        readyClient.querySkuDetailsAsync(params, new SkuDetailsListener(billingManager));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onPurchaseCompleted() {
                        showPremiumLayout();
                    }
                };
                billingManager.startConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResponse responseCode, List<Purchase> purchases) {
        try {
            // Code 0 with a non-null list passes each purchase to handlePurchase. Code -2 shows a
            // toast. Codes 1 and 7 end with no action, and any other code reaches onBillingError.
            int code = responseCode.code;
            try {
                // Code 0 with a null list fails this test and is not -2, 1 or 7, so it ends in
                // onBillingError.
                if (code == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        billingManager.handlePurchase(purchase);
                    }
                } else if (code == -2) {
                    AppUtils.showToast(billingManager.activity, "FEATURE NOT SUPPORTED");
                } else if (code != 7 && code != 1) {
                    billingManager.onBillingError();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Setting purchaseInProgress here makes later onBillingReady and updateUI calls no-ops for the
     * life of this activity.
     */
    public final void showPremiumLayout() {
        purchaseInProgress = true;
        prefs.setPremium(true);
        purchaseLy.setVisibility(View.GONE);
        premiumLy.setVisibility(View.VISIBLE);
        updateWidgets();

    }

    /**
     * Only the widget class matching the stored size is refreshed (1 small, 2 medium, 3 large).
     * Any other size leaves widgetIntent null and sends nothing. If no widgets of that class are
     * placed, the broadcast carries an empty id array.
     */
    public final void updateWidgets() {
        try {
            Intent widgetIntent = null;
            int[] widgetIds = new int[]{};

            if (prefs.getWidgetSize() == 1) {
                widgetIntent = new Intent(this, dayNightSmallWidget.class);
                widgetIds = AppWidgetManager.getInstance(getApplication())
                        .getAppWidgetIds(new ComponentName(getApplication(), dayNightSmallWidget.class));
            } else if (prefs.getWidgetSize() == 2) {
                widgetIntent = new Intent(this, dayNightMediumWidget.class);
                widgetIds = AppWidgetManager.getInstance(getApplication())
                        .getAppWidgetIds(new ComponentName(getApplication(), dayNightMediumWidget.class));
            } else if (prefs.getWidgetSize() == 3) {
                widgetIntent = new Intent(this, dayNightLargeWidget.class);
                widgetIds = AppWidgetManager.getInstance(getApplication())
                        .getAppWidgetIds(new ComponentName(getApplication(), dayNightLargeWidget.class));
            }

          if(widgetIntent!=null){
              widgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
              widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
              sendBroadcast(widgetIntent);  }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static counterpart of showPremiumLayout; it clears purchaseInProgress so the plan picker can
     * load details again on the next ready event.
     */
    public static void showPurchaseLayout(PremiumActivity activity) {
        activity.purchaseInProgress = false;
        activity.prefs.setPremium(false);
        activity.premiumLy.setVisibility(View.GONE);
        activity.purchaseLy.setVisibility(View.VISIBLE);
        activity.updateWidgets();
    }


    @Override
    public void onBackPressed() {
        try {
            // HomeActivity is opened only when this screen is the root of its task and was started
            // with source "notify", so backing out does not leave the user with no app screen.
            if(isTaskRoot()){
                if(source!=null){
                    if(source.equals("notify")){
                        startActivity(new Intent(PremiumActivity.this,HomeActivity.class));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
            finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // billingClient is still null when initBilling never ran (isAvailable false); the
            // resulting exception is caught here.
            billingClient.b();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When isAvailable returns false, every click on this screen is ignored.
        if(AppUtils.isAvailable(this)){
            if (id == R.id.btnPr1) {
                selectPlan(0);
            }else if (id == R.id.btnPr2) {
                selectPlan(1);
            }else if (id == R.id.btnPr3) {
                selectPlan(2);
            }else if (id == R.id.premiumBtn) {
                // billingManager is null when billing was never initialised, so the premium button
                // then does nothing.
                if (billingManager!=null) {
                    try {
                        if (AppUtils.isOnline(billingManager.activity)) {
                            // The slot stays null until updateUI has received details for the
                            // selected plan; tapping before then reports a billing error instead
                            // of launching.
                            if (mSelectedSku != null) {
                                PurchaseParams.Builder builder = new PurchaseParams.Builder();
                                ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                                skuDetailsList.add(mSelectedSku);
                                // The purchase request always carries exactly one SkuDetails: the
                                // selected plan.
                                builder.skuDetailsList = skuDetailsList;
                                PurchaseParams params = builder.build();
                                billingManager.billingClient.launchBillingFlow(billingManager.activity, params);
                            } else {
                                billingManager.onBillingError();
                            }
                        } else {
                            AppUtils.showOfflineMessage(billingManager.anchorView, billingManager.activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Records the index, copies that slot's SkuDetails (possibly still null) into mSelectedSku,
     * and paints the chosen button white and the other two offWhite. An index outside 0 to 2
     * changes nothing.
     */
    public final void selectPlan(int index) {
        if (index == 0) {
            mSelectedIndex = 0;
            mSelectedSku = firstSku;
            planBtn1.setBackgroundColor(getResources().getColor(R.color.white));
            planBtn2.setBackgroundColor(getResources().getColor(R.color.offWhite));
            planBtn3.setBackgroundColor(getResources().getColor(R.color.offWhite));
        } else {
            if (index == 1) {
                mSelectedIndex = 1;
                mSelectedSku = secondSku;
                planBtn1.setBackgroundColor(getResources().getColor(R.color.offWhite));
                planBtn2.setBackgroundColor(getResources().getColor(R.color.white));
                planBtn3.setBackgroundColor(getResources().getColor(R.color.offWhite));
            } else {
                if (index == 2) {
                    mSelectedIndex = 2;
                    mSelectedSku = thirdSku;
                    planBtn1.setBackgroundColor(getResources().getColor(R.color.offWhite));
                    planBtn2.setBackgroundColor(getResources().getColor(R.color.offWhite));
                    planBtn3.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        }
    }


    /**
     * Compares the string from skuDetails.b() with the three product id resources; on a match it
     * puts skuDetails.a() on that plan's button and stores the details in that plan's slot. An
     * unmatched value fills no slot.
     */
    public static void updateUI(PremiumActivity activity, SkuDetails skuDetails) {
        try {
            if (!activity.purchaseInProgress) {
                final String sku = skuDetails.b();
                if (sku.equals(activity.getString(R.string.test1))) {
                    activity.planBtn1.setText(skuDetails.a());
                    activity.firstSku = skuDetails;
                } else {
                    if (sku.equals(activity.getString(R.string.test2))) {
                        activity.planBtn2.setText(skuDetails.a());
                        activity.secondSku = skuDetails;
                    } else {
                        if (sku.equals(activity.getString(R.string.test3))) {
                            activity.planBtn3.setText(skuDetails.a());
                            activity.thirdSku = skuDetails;
                        }
                    }
                }
                // Recomputed on each arrival so a late-arriving slot reaches the selection.
                // Example: with index 1, details for test1 arrive first and mSelectedSku stays
                // null; once test2 arrives it becomes secondSku. Any index other than 0 or 1 picks
                // thirdSku.
                activity.mSelectedSku = activity.mSelectedIndex == def_index ? activity.firstSku : activity.mSelectedIndex == 1 ? activity.secondSku : activity.thirdSku;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
