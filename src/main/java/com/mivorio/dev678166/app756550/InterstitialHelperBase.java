/*
 * Base for interstitial ad helpers that run a caller's action around an ad. show stores the action
 * and then, depending on the ad state the subclass reports, runs it at once, runs it after
 * showing, runs it when canShow returns false, or leaves it for onAdFinished or onAdFailed.
 * runPendingAction clears the action after running it, so it runs at most once per show. Static
 * fields hold audio state that a nested broadcast receiver updates.
 */
package com.mivorio.dev678166.app756550;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
    private Runnable pendingAction;

    /**
     * For a broadcast whose action matches and whose state extra is Paused, it stores the audio
     * item from the intent and clears the pending flag, but only while audio is pending.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            if (intent != null && "".equals(intent.getAction()))
            {
                String playbackStateExtra = intent.getStringExtra("");
                switch (AudioService.PlaybackState.valueOf(playbackStateExtra))
                {
                    case Paused:
                    {
                        if (audioPending)
                        {
                            currentAudio = (AudioItem) intent.getParcelableExtra("");
                            audioPending = false;
                        }
                        break;
                    }
                }
            }
        }
    }

    protected abstract boolean canShow();
    protected abstract int getAdState();
    protected abstract boolean isAdLoaded();
    protected abstract void loadAd();
    protected abstract boolean showAd(Activity activity);

    protected void onAdDismissed()
    {
    };

    boolean adEnabled = true;
    static Context appContext = null;
    static boolean audioPending = false;
    static AudioItem currentAudio = null;
    static AudioServiceReceiver audioReceiver = null;

    protected final void onAdFailed()
    {
        // Only the finish-or-fail state runs the action on failure; in other states it stays
        // pending until a later show replaces it.
        if (getAdState() == AdState.RUN_ON_FINISH_OR_FAIL)
        {
            runPendingAction();
        }
        AdBanner.refresh();
    }

    protected final void onAdFinished()
    {
        if (getAdState() == AdState.RUN_ON_FINISH ||
                getAdState() == AdState.RUN_ON_FINISH_OR_FAIL)
        {
            runPendingAction();
        }
        AdBanner.refresh();
    }

    private void runPendingAction()
    {
        if (pendingAction != null)
        {
            pendingAction.run();
            // Cleared after running, so a later callback cannot run it a second time.
            pendingAction = null;
        }
    }

    public final boolean show(Runnable action)
    {
        // Replaces any action still waiting from an earlier show.
        pendingAction = action;
        if (this.getAdState() == AdState.RUN_IMMEDIATELY)
        {
            runPendingAction();
            AdBanner.refresh();
        }
        boolean result = canShow();
        // When canShow returns false, no ad will call back, so the action runs now.
        if (!result || getAdState() == AdState.RUN_AFTER_SHOW)
        {
            runPendingAction();
            AdBanner.refresh();
        }
        return result;
    }
}
