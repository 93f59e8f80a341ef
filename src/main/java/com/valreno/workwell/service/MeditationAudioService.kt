package com.valreno.workwell.service

import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import android.util.Log
import app.export.MeditationAudioPlayer
import app.export.MeditationPreparedListener
import app.export.PlayerCallback
import com.valreno.workwell.ui.dialog.tomato.PlaybackCompletionListener

/**
 * 冥想音频服务
 *
 * Bound service that streams one meditation track through a MediaPlayer held by
 * MeditationAudioPlayer. The player's callbacks come back here and are passed on to
 * playbackListener (the screen's AudioServiceManager).
 */
class MeditationAudioService : Service(), PlayerCallback {

    inner class AudioBinder : Binder() {
        val service: MeditationAudioService
            get() = this@MeditationAudioService
    }

    private val binder = AudioBinder()
    lateinit var audioPlayer: MeditationAudioPlayer
    var playbackListener: PlayerCallback? = null

    override fun onCreate() {
        super.onCreate()
        audioPlayer = MeditationAudioPlayer(this)
        audioPlayer.callback = this
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        audioPlayer.destroy()
        super.onDestroy()
    }

    /**
     * Releases any previous player and prepares url asynchronously; the prepared callback decides
     * whether it starts.
     */
    fun play(url: String, looping: Boolean) {
        audioPlayer.destroy()
        val player = MediaPlayer()
        audioPlayer.mediaPlayer = player
        audioPlayer.source = url
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        player.isLooping = looping
        player.setOnPreparedListener(MeditationPreparedListener(audioPlayer))
        player.setOnCompletionListener(PlaybackCompletionListener(player, audioPlayer, 1))
        player.setOnErrorListener { _, what, extra ->
            audioPlayer.playing = false
            audioPlayer.paused = false
            audioPlayer.callback?.onError(what, extra)
            true
        }
        try {
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            Log.e("MeditationAudioService", "Error preparing $url", e)
            onError(1, 0)
        }
    }

    fun start() {
        audioPlayer.start()
    }

    fun pause() {
        val player = audioPlayer.mediaPlayer ?: return
        if (player.isPlaying) {
            player.pause()
        }
        audioPlayer.paused = true
    }

    fun stop() {
        audioPlayer.stop()
    }

    fun setLooping(looping: Boolean) {
        audioPlayer.mediaPlayer?.isLooping = looping
    }

    fun getDuration(): Int = audioPlayer.mediaPlayer?.duration ?: 0

    fun seekTo(positionMs: Int) {
        audioPlayer.mediaPlayer?.seekTo(positionMs)
    }

    override fun onCompletion() {
        Log.d("MeditationAudioService", "Audio completed")
        val listener = playbackListener
        if (listener != null) {
            listener.onCompletion()
        }
    }

    override fun onError(code: Int, errorCode: Int) {
        Log.e("MeditationAudioService", "Audio error: what=$code, extra=$errorCode")
        val listener = playbackListener
        if (listener != null) {
            listener.onError(code, errorCode)
        }
    }

    override fun onPrepared() {
        Log.d("MeditationAudioService", "Audio prepared")
        val listener = playbackListener
        if (listener != null) {
            listener.onPrepared()
        }
    }
}
