// Stand-in for the Adjust purchase SDK (no registry serves it): the verification callback.
package com.adjust.sdk.purchase;

public interface OnADJPVerificationFinished {
    void onVerificationFinished(ADJPVerificationInfo verificationInfo);
}
