/*
 * Stand-in for the Tapjoy offerwall SDK (com.tapjoy): the privacy settings, kept as given.
 */
package com.tapjoy;

public class TJPrivacyPolicy {
    private boolean subjectToGDPR;
    private String userConsent;

    public void setSubjectToGDPR(boolean subjectToGDPR) {
        this.subjectToGDPR = subjectToGDPR;
    }

    public boolean isSubjectToGDPR() {
        return subjectToGDPR;
    }

    public void setUserConsent(String userConsent) {
        this.userConsent = userConsent;
    }

    public String getUserConsent() {
        return userConsent;
    }
}
