// Stand-in for the Adjust purchase SDK (no registry serves it). Adjust's verification server is
// not here: every purchase is answered later, on the main thread, with the state in `answer`,
// which is Unknown; nothing in the program changes it (only a test does, by reflection).
package com.adjust.sdk.purchase;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdjustPurchase {
    private static final String TAG = "AdjustPurchase";
    private static ADJPConfig config;
    private static ADJPVerificationState answer = ADJPVerificationState.ADJPVerificationStateUnknown;

    public static void init(ADJPConfig adjpConfig) {
        config = adjpConfig;
    }

    public static void verifyPurchase(String sku, String token, String developerPayload,
                                      final OnADJPVerificationFinished callback) {
        Log.d(TAG, "verifyPurchase sku = " + sku + " app token = " + (config == null ? null : config.appToken));
        final ADJPVerificationState state = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onVerificationFinished(new ADJPVerificationInfo(state));
            }
        });
    }
}
