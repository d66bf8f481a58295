/*
 * Stand-in for the Adjoe offerwall SDK (io.adjoe.sdk): the offerwall screen. It tells the offerwall
 * listener when it opens and when it closes.
 */
package io.adjoe.sdk;

import android.app.Activity;
import android.os.Bundle;

public class AdjoeOfferwallActivity extends Activity {
    static final String TYPE = "offerwall";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Adjoe.offerwallListener != null) {
            Adjoe.offerwallListener.onOfferwallOpened(TYPE);
        }
    }

    @Override
    protected void onDestroy() {
        if (Adjoe.offerwallListener != null) {
            Adjoe.offerwallListener.onOfferwallClosed(TYPE);
        }
        super.onDestroy();
    }
}
