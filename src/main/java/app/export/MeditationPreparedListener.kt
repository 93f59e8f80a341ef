/*
 * Logs whether the prepared player loops, then tells the player's callback, read at that moment,
 * that preparation has finished; a null callback is skipped.
 */
package app.export

import android.media.MediaPlayer
import android.util.Log

class MeditationPreparedListener(val player: MeditationAudioPlayer) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        Log.d(
            "MeditationAudioPlayer",
            "MediaPlayer prepared, isLooping: " + mp.isLooping()
        )
        val callback: PlayerCallback? = player.callback
        callback?.onPrepared()
    }
}
