/*
 * Forwards MediaPlayer playback completion to SimpleTimerActivity's static handler and holds no
 * state of its own.
 */
package com.valreno.workwell.ui.activity;

import android.media.MediaPlayer;

public final class SimpleTimerCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SimpleTimerActivity.onPlaybackCompletion(mediaPlayer);
    }
}
