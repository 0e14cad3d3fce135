/** Stand-in for the AppLovin MAX SDK's start-up answer: whether a consent dialog applies. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public enum ConsentDialogState { APPLIES, DOES_NOT_APPLY }

    private final ConsentDialogState consentDialogState;

    public AppLovinSdkConfiguration(ConsentDialogState consentDialogState) {
        this.consentDialogState = consentDialogState;
    }

    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }
}
