/*
 * Wraps one MediaPlayer for the meditation service, keeping `playing` and `paused` flags beside it
 * and asking for audio focus before each start. The player is set from outside through the public
 * `mediaPlayer` field. `start` begins or resumes playback, `stop` halts it but keeps the player,
 * and `destroy` releases it and clears the reference. Failures in `start` reset both flags and
 * reach `callback` as `onError(1, 0)`.
 */
package app.export

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import com.valreno.workwell.service.MeditationAudioService

class MeditationAudioPlayer(service: MeditationAudioService) {
    var mediaPlayer: MediaPlayer? = null
    var source: String? = null
    var playing: Boolean = false
    var paused = false
    /**
     * Filled in `init` from the service; the cast there is non-null, so any null check on it never
     * fails.
     */
    val audioManager: AudioManager?
    var callback: PlayerCallback? = null

    init {
        audioManager =
            service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    fun destroy() {
        try {
            if (audioManager != null) {
                // Passes the same null listener that `start` used when asking for focus.
                audioManager.abandonAudioFocus(null)
            }
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                mediaPlayer!!.release()
                Log.d("MeditationAudioPlayer", "Released MediaPlayer")
            }
        } catch (e: Exception) {
            Log.e("MeditationAudioPlayer", "Error releasing MediaPlayer", e)
        }
        // Reset outside the try, so the flags and reference are cleared even when `stop` or
        // `release` throws.
        mediaPlayer = null
        playing = false
        paused = false
    }

    fun start() {
        // Only playing-and-not-paused is rejected; with both flags true the call falls through to
        // resume.
        if (playing && !paused) {
            Log.w("MeditationAudioPlayer", "Already playing, ignoring start()")
            return
        }
        val hasAudioFocus = audioManager != null && audioManager.requestAudioFocus(
            null,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // A refused focus request is only logged; playback is still attempted.
        if (!hasAudioFocus) {
            Log.w("MeditationAudioPlayer", "Audio focus not granted")
        }
        try {
            if (mediaPlayer != null) {
                if (paused) {
                    mediaPlayer!!.start()
                    Log.d("MeditationAudioPlayer", "Resumed playback")
                } else if (!mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.start()
                    Log.d("MeditationAudioPlayer", "Started playback")
                } else {
                    Log.w("MeditationAudioPlayer", "MediaPlayer is already playing")
                }
                playing = true
                paused = false
            } else {
                Log.w("MeditationAudioPlayer", "MediaPlayer is null, cannot start")
            }
        } catch (e: Exception) {
            Log.e("MeditationAudioPlayer", "Error starting playback", e)
            // Both flags return to idle, so the next `start` passes the guard and tries again.
            playing = false
            paused = false
            if (callback != null) {
                callback!!.onError(1, 0)
            }
        }
    }

    /**
     * Does not release the player; `destroy` does that. The flags are cleared even if `stop`
     * throws.
     */
    fun stop() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                    Log.d("MeditationAudioPlayer", "Stopped playback")
                }
            }
        } catch (e: Exception) {
            Log.e("MeditationAudioPlayer", "Error stopping playback", e)
        }
        playing = false
        paused = false
    }
}
