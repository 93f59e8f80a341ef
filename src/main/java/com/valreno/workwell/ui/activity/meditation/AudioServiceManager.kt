package com.valreno.workwell.ui.activity.meditation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.export.PlayerCallback
import com.valreno.workwell.service.MeditationAudioService

/**
 * 音频服务管理类
 * Binds the player screen to MeditationAudioService and reports the player's state back as
 * (playing, duration): (true/false, track length) once prepared, (false, track length) when a
 * track that does not loop ends, and (false, null) on an error.
 */
class AudioServiceManager(
    private val context: Context,
    private val onPlayerStateChanged: (Boolean, Int?) -> Unit
) : PlayerCallback {

    private var service: MeditationAudioService? = null
    private var isBound = false
    private var prepared = false
    private var playWhenReady = false
    private var isLooping = true
    private var pendingUrl: String? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A host that hands back no binder of this service leaves the screen without audio.
            val audioService = (binder as? MeditationAudioService.AudioBinder)?.service ?: return
            audioService.playbackListener = this@AudioServiceManager
            service = audioService
            // A track asked for before the connection came up starts now.
            pendingUrl?.let {
                pendingUrl = null
                audioService.play(it, isLooping)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            prepared = false
        }
    }

    fun bindService() {
        isBound = context.bindService(
            Intent(context, MeditationAudioService::class.java),
            connection,
            Context.BIND_AUTO_CREATE
        )
    }

    fun unbindService() {
        service?.let {
            it.stop()
            it.playbackListener = null
        }
        if (isBound) {
            context.unbindService(connection)
            isBound = false
        }
        service = null
        prepared = false
    }

    fun playMeditation(url: String) {
        prepared = false
        playWhenReady = true
        val audioService = service
        if (audioService != null) {
            audioService.play(url, isLooping)
        } else {
            pendingUrl = url
        }
    }

    fun setLooping(isLooping: Boolean) {
        this.isLooping = isLooping
        service?.setLooping(isLooping)
    }

    fun pauseMeditation() {
        playWhenReady = false
        if (prepared) service?.pause()
    }

    fun resumeMeditation() {
        playWhenReady = true
        if (prepared) service?.start()
    }

    fun stopMeditation() {
        playWhenReady = false
        pendingUrl = null
        service?.stop()
        // A stopped MediaPlayer has to be prepared again before it can start or seek.
        prepared = false
    }

    fun isPrepared(): Boolean = prepared

    fun getDuration(): Int = if (prepared) service?.getDuration() ?: 0 else 0

    fun seekTo(positionMs: Int) {
        if (prepared) service?.seekTo(positionMs)
    }

    override fun onPrepared() {
        prepared = true
        // A pause or stop that came while the track was loading keeps it from starting.
        if (playWhenReady) service?.start()
        onPlayerStateChanged(playWhenReady, getDuration())
    }

    override fun onCompletion() {
        onPlayerStateChanged(false, getDuration())
    }

    override fun onError(code: Int, errorCode: Int) {
        prepared = false
        onPlayerStateChanged(false, null)
    }
}
