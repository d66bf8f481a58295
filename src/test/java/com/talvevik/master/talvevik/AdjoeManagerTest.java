/*
 * Drives AdjoeManager the way the game calls it, on the host activity from HostTest, and checks
 * init, the offerwall and the failure paths through the log lines and the messages sent to Unity.
 */
package com.talvevik.master.talvevik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdjoeManagerTest extends HostTest {
    @Test
    public void initialisesWithTheUserIdAndOnResume() {
        // An empty user id leaves Adjoe unloaded; after userId is set directly, a pause and resume
        // alone bring about the init with that id.
        AdjoeManager.SetUserIdAndInit("");
        idle();
        assertFalse(AdjoeManager.IsLoadAdjoe());
        AdjoeManager.userId = "user-7";
        host.pause().resume();
        idle();
        assertTrue(AdjoeManager.IsLoadAdjoe());
        assertTrue(log("AdjoeSDK").contains("initialised for user user-7"));
    }

    @Test
    public void offerwallOpensAndClosesThroughUnity() throws Exception {
        AdjoeManager.ShowAdjoe();
        // Before init, ShowAdjoe starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AdjoeManager.SetUserIdAndInit("user-7");
        idle();
        AdjoeManager.ShowAdjoe();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The offerwall activity is built from the started intent's component class so its
        // lifecycle can run; opening it is expected to send AdjoeOpened and destroying it to send
        // AdjoeClosed.
        Class<? extends Activity> offerwall = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(offerwall, started).setup();
        assertTrue(sent("AdjoeOpened", "offerwall"));
        screen.pause().stop().destroy();
        assertTrue(sent("AdjoeClosed", "offerwall"));
    }

    @Test
    public void failuresAndTheTeaserEvent() {
        AdjoeManager.SendTeaserShown();
        // Before init, SendTeaserShown only logs a failure, checked as the last line under the
        // Adjoe tag.
        assertTrue(log("Adjoe").get(log("Adjoe").size() - 1).startsWith("积分墙发送TeaserShown事件失败:"));
        AdjoeManager.SetUserIdAndInit("user-7");
        idle();
        AdjoeManager.SendTeaserShown();
        assertTrue(log("AdjoeSDK").contains("user event 14"));

        // With no active network, ShowAdjoe reports the error to Unity through AdjoeShowFailed and
        // opens nothing.
        network(false);
        AdjoeManager.ShowAdjoe();
        assertTrue(sent("AdjoeShowFailed", "network error: no active network"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
