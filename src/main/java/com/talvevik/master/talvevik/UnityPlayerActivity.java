/*
 * Hosts a UnityPlayer as the activity's whole content view and forwards lifecycle, memory,
 * configuration, focus and input events to it. onCreate creates the player only when
 * UnityPlayer.currentActivity is not a live activity. Otherwise it finishes and leaves
 * mUnityPlayer null, which is why each forwarding method checks for null first. onResume also
 * calls AdjoeManager.InitAdjoe on every resume.
 */
package com.talvevik.master.talvevik;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    public UnityPlayer mUnityPlayer;
    public static  UnityPlayerActivity Instance;
    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Set before the duplicate check, so Instance points at this activity even when it
        // finishes right away.
        Instance = this;

        // Another live Unity activity already exists; close this one instead of creating a second player
        if(UnityPlayer.currentActivity != null && !UnityPlayer.currentActivity.isFinishing() && !UnityPlayer.currentActivity.isDestroyed()){
            finish();
        }
        else{

            mUnityPlayer = new UnityPlayer(this);
            setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();
        }
    }
    /**
     * Replaces the stored intent so later getIntent calls see the newest one; the activity and its
     * player are kept.
     */
    protected  void onNewIntent(Intent intent){
        this.setIntent(intent);
    }
    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The player is torn down before the activity's own destruction runs.
        if (mUnityPlayer != null)
            mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        if (mUnityPlayer != null)
            mUnityPlayer.resume();
        // Runs on every resume, including in an activity that finished at creation and has no
        // player.
        AdjoeManager.InitAdjoe();
    }

    // Start Unity
    @Override protected void onStart()
    {
        super.onStart();
        if (mUnityPlayer != null)
            mUnityPlayer.start();
    }

    // Stop Unity
    @Override protected void onStop()
    {
        super.onStop();
        if (mUnityPlayer != null)
            mUnityPlayer.stop();
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        if (mUnityPlayer != null)
            mUnityPlayer.lowMemory();
    }


    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the running-critical level reaches the player, as a low-memory call; other levels
        // go to the superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            if (mUnityPlayer != null)
                mUnityPlayer.lowMemory();
        }
    }

    // Notify Unity of the configuration change.
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection of multiple key events by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE key events go to the player here; all other key events take the normal
        // path, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onKeyUp(keyCode, event); }
    /**
     * With a player present, its injectEvent result is returned and the superclass handler is
     * skipped.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   {
        return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onKeyDown(keyCode, event);
    }
    /**
     * Touch events likewise go only to the player when it exists.
     */
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onTouchEvent(event); }
    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onGenericMotionEvent(event); }
}
