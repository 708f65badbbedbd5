package ir.pelrotro.wave.pay_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Bazaar in-app billing helper (the market's billing service is not part of this
 * build): every call answers that billing is unavailable, so no purchase is ever made and the user
 * stays on the free plan. Only the calls the upgrade screens make.
 */
public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private static final String UNAVAILABLE = "billing is not available in this build";

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.BILLING_UNAVAILABLE, UNAVAILABLE));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload) {
        listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_UNAVAILABLE, UNAVAILABLE), null);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(IabResult.BILLING_UNAVAILABLE, UNAVAILABLE));
    }

    /** No market result ever comes back: false, so the screen handles the result itself. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
