package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.DataManager;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.R;

import stubs.billing.BillingClientStandIn;

/**
 * Buys or restores the remove-ads product through the store's billing service (here its stand-in
 * in stubs/). Only a purchase switches the ads off.
 */
public class InAppBillingActivity extends BaseActivity {

    public BillingClientStandIn billingClient = new BillingClientStandIn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarTitle.setText(Utilities.getStringResourceByKey(this, "remove_ads", ""));
        Button buyButton = (Button) contentRelative.findViewById(R.id.buyButton);
        buyButton.setText(toolbarTitle.getText());
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingClient.purchase(InAppBillingActivity.this, AppConts.getProcuctIdRemoveAds(), purchaseListener);
            }
        });
        Button restoreButton = (Button) contentRelative.findViewById(R.id.restoreButton);
        restoreButton.setText(Utilities.getStringResourceByKey(this, "restore_purchases", ""));
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingClient.restore(InAppBillingActivity.this, AppConts.getProcuctIdRemoveAds(), purchaseListener);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.sendScreenToGoogleAnalytics(this, "RemoveAds");
    }

    private final BillingClientStandIn.PurchaseListener purchaseListener = new BillingClientStandIn.PurchaseListener() {
        @Override
        public void onResult(boolean purchased, String message) {
            if (purchased) {
                DataManager.setBoolPreference(InAppBillingActivity.this, AppConts.getProcuctIdRemoveAds(), true);
                AppSharedVars.sData.hasAdsEnabled = false;
                UserSettings.storeAndRetrieveUserSavedData(InAppBillingActivity.this, AppSharedVars.sData);
            }
            Utilities.showCustomInfoPopup(InAppBillingActivity.this, toolbarTitle.getText().toString(), message);
        }
    };

    @Override
    public int getToolBarStyle() {
        return Activity_Toolbar1;
    }

    @Override
    public int getContentView() {
        return R.layout.content_inappbilling;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }
}
