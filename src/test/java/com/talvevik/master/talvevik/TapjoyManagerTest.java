/*
 * Checks TapjoyManager's settings, connect, offerwall readiness and request retries through the
 * SDK's lines under "TapjoySDK" and the manager's own "Tapjoy" log.
 */
package com.talvevik.master.talvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tapjoy.Tapjoy;

import org.junit.Test;

import java.time.Duration;

public class TapjoyManagerTest extends HostTest {
    private static final String SDK = "TapjoySDK";

    /**
     * Counts connect attempts by the SDK log lines that begin with "connect ".
     */
    private static long connects() {
        return log(SDK).stream().filter(line -> line.startsWith("connect ")).count();
    }

    @Test
    public void settingsReachTheConnectAndThePrivacyPolicy() {
        // The settings are made before init and reach the connect options: SetDebug("true") is
        // expected to leave logging off and SetDebug("1") to turn it on, as the first and second
        // connect lines show.
        TapjoyManager.SetDebug("true");
        TapjoyManager.SetGDPR("1");
        TapjoyManager.SetUserConsent("1");
        network(false);
        TapjoyManager.SetUserIdAndInit("user-7");
        TapjoyManager.SetDebug("1");
        network(true);
        // Retrying with the network back makes this connect the SDK log's second line; the offline
        // attempt above was the first.
        TapjoyManager.SetUserIdAndInit("user-7");

        assertTrue(log(SDK).get(0).contains("TJC_OPTION_ENABLE_LOGGING=false"));
        assertTrue(log(SDK).get(1).contains("TJC_OPTION_ENABLE_LOGGING=true"));
        assertTrue(Tapjoy.getPrivacyPolicy().isSubjectToGDPR());
        assertEquals("1", Tapjoy.getPrivacyPolicy().getUserConsent());
    }

    @Test
    public void initConnectsOnceAndReadiesTheOfferwall() {
        // An empty user id makes no connect.
        TapjoyManager.SetUserIdAndInit("");
        assertEquals(0, connects());
        TapjoyManager.SetUserIdAndInit("user-7");
        idle();
        // A repeat init with the same id after a successful connect does not connect again.
        TapjoyManager.SetUserIdAndInit("user-7");
        idle();
        assertEquals(1, connects());
        assertTrue(sent("TapjoyDidReadyShow", ""));
        assertTrue(log("Tapjoy").contains("onSetUserIDSuccess"));
        assertTrue(TapjoyManager.IsOfferwallReady());
    }

    @Test
    public void failedConnectLeavesNoOfferwall() {
        network(false);
        TapjoyManager.SetUserIdAndInit("user-7");
        idle();
        assertTrue(log("Tapjoy").contains("OnConnectFailure"));
        assertFalse(TapjoyManager.IsOfferwallReady());
    }

    @Test
    public void showEarnsAndRequestsAgainAfterDismissal() {
        TapjoyManager.SetUserIdAndInit("user-7");
        idle();
        TapjoyManager.ShowOfferwall();
        // The offerwall stops being ready while it is shown; after the idle, the 10-coin balance
        // has been fetched, TapjoyStartLoading has been sent and a new request has made it ready
        // again.
        assertFalse(TapjoyManager.IsOfferwallReady());
        idle();
        assertTrue(log("Tapjoy").contains("onGetCurrencyBalanceResponse: coins i:10"));
        assertTrue(sent("TapjoyStartLoading", ""));
        assertTrue(TapjoyManager.IsOfferwallReady());
    }

    @Test
    public void failedRequestIsRetriedEveryEighteenSeconds() {
        TapjoyManager.SetUserIdAndInit("user-7");
        idle();
        // The network is off for the show, so the request fails, and the 18-second timer then
        // brings a second failure.
        network(false);
        TapjoyManager.ShowOfferwall();
        idle();
        idleFor(Duration.ofSeconds(18));
        assertEquals(2, log("Tapjoy").stream().filter(line -> line.startsWith("onRequestFailure")).count());
        network(true);
        // After the network returns, the next retry comes 18000 ms after the last failure: the
        // offerwall is not ready at 17999 ms and is ready at 18000 ms.
        idleFor(Duration.ofMillis(17999));
        assertFalse(TapjoyManager.IsOfferwallReady());
        idleFor(Duration.ofMillis(1));
        assertTrue(TapjoyManager.IsOfferwallReady());
    }
}
