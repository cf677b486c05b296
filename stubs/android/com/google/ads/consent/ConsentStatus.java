// Stand-in for the status type of Google's consent SDK (not served by any registry).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
