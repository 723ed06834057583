/*
 * Plays the billing client in the tests. Queries answer from the lists details and purchases,
 * while launchBillingFlow and consumeAsync record their arguments in launched and consumed. Every
 * call that answers returns OK at once on the caller's thread. into() writes the fake into
 * PubPayGooglePlay's billingClient field by reflection, so a test calls it after launch and before
 * it triggers billing. Calls that no test uses throw UnsupportedOperationException.
 */
package org.cocos2dx.help.plugin;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers as the Play Store would, for the tests alone: the one place where billing is paid.
 * A test puts it into PubPayGooglePlay's client field with into().
 */
class FakeStore extends BillingClient {
    /**
     * The one response that every answering call returns; tests also pass it to onPurchasesUpdated
     * themselves.
     */
    static final BillingResult OK = result(BillingResponseCode.OK);

    final List<SkuDetails> details = new ArrayList<>();
    final List<Purchase> purchases = new ArrayList<>();
    final List<BillingFlowParams> launched = new ArrayList<>();
    final List<String> consumed = new ArrayList<>();

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * The price is given in micros, a million to the unit, so 1500000 with "$1.50" is 1.50; the
     * currency is always USD.
     */
    static SkuDetails sku(String id, long micros, String price) throws Exception {
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"price\":\"" + price
                + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\"}");
    }

    /** purchaseState as the store writes it: 0 purchased, 4 pending. */
    static Purchase purchase(String order, String sku, int state) throws Exception {
        // The order id also builds the token and signature, so purchase("GPA.9", ...) carries
        // token-GPA.9, which tests compare with consumed.
        return new Purchase("{\"orderId\":\"" + order + "\",\"packageName\":\"com.pelredex.carpuzzle\",\"productId\":\""
                + sku + "\",\"purchaseTime\":1766000000000,\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-" + order + "\"}", "signature-" + order);
    }

    FakeStore into(PubPayGooglePlay pay) throws Exception {
        // getDeclaredField looks only at fields declared in PubPayGooglePlay itself, and
        // setAccessible lets the write go through whatever the field's access modifier.
        Field client = PubPayGooglePlay.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        client.set(pay, this);
        return this;
    }

    @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails d : details) {
            // Only details whose sku was asked for are returned, in insertion order; an unknown
            // sku yields an empty list, still with OK.
            if (params.getSkusList().contains(d.getSku())) found.add(d);
        }
        listener.onSkuDetailsResponse(OK, found);
    }

    @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        // The live list is handed back whatever the type, so purchases added after into() show up
        // at the next query.
        listener.onQueryPurchasesResponse(OK, purchases);
    }

    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launched.add(params);
        return OK;
    }

    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        consumed.add(params.getPurchaseToken());
        // The listener runs before consumeAsync returns, so anything it saves is already there
        // when the test asserts.
        listener.onConsumeResponse(OK, params.getPurchaseToken());
    }

    @Override public boolean isReady() { return true; }
    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    /**
     * Setup finishes at once with OK, so each connection attempt succeeds.
     */
    @Override public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(OK); }
    @Override public void endConnection() { }
    @Override public BillingResult isFeatureSupported(String feature) { return OK; }
    @Override public Purchase.PurchasesResult queryPurchases(String type) { throw new UnsupportedOperationException(); }
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
}
