package com.valreno.workwell.ui.activity.meditation

import android.os.Bundle
import app.export.ValueStore
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.Meditation
import com.valreno.workwell.databinding.ActivityMeditationPlayerBinding

/**
 * 冥想播放页面
 * Plays the meditation that the list put into ValueStore under "meditation": UIManager draws the
 * screen, PlaybackController runs the session clock, loop and sleep timer, and AudioServiceManager
 * streams the track through MeditationAudioService.
 */
class MeditationPlayerActivity : BaseActivity() {

    private lateinit var binding: ActivityMeditationPlayerBinding
    private lateinit var meditation: Meditation
    private lateinit var audioServiceManager: AudioServiceManager
    private lateinit var uiManager: UIManager
    private lateinit var playbackController: PlaybackController

    companion object {
        const val KEY_MEDITATION = "meditation"

        /**
         * The audio service's state report: a track that stopped on its own ends the session (the
         * controller resets it unless looping), an error (no duration) stops it.
         */
        @JvmStatic
        fun onPlayerStateChanged(activity: MeditationPlayerActivity, isPlaying: Boolean, duration: Int?) {
            val controller = activity.playbackController
            if (isPlaying || !controller.isPlaying || controller.isPaused) return
            if (duration == null) {
                controller.stopPlayback()
            } else {
                controller.completePlayback()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusSystemUI()

        binding = ActivityMeditationPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The title bar's toolbar paints the light page colour; here the light title and icons
        // sit on the player's dark background instead.
        binding.h.getToolbar().background = null

        meditation = ValueStore.values[KEY_MEDITATION] as? Meditation ?: run {
            finish()
            return
        }

        initManagers()
    }

    private fun initManagers() {
        audioServiceManager = AudioServiceManager(this) { isPlaying, duration ->
            onPlayerStateChanged(this, isPlaying, duration)
        }
        audioServiceManager.bindService()

        uiManager = UIManager(
            this,
            binding,
            meditation,
            { onPlayPauseClick() },
            { playbackController.stopPlayback() },
            { finish() },
            { progress -> playbackController.onSeekBarChanged(progress) }
        )
        playbackController = PlaybackController(meditation, audioServiceManager, uiManager)
        audioServiceManager.setLooping(playbackController.isLooping)

        uiManager.setupUI()
        setupSettings()
    }

    /**
     * The dialog is built with the values current when the icon is tapped, so the callback is set
     * again after each change.
     */
    private fun setupSettings() {
        uiManager.setSettingsCallback(playbackController.isLooping, playbackController.timerMinutes) { isLooping, timerMinutes ->
            playbackController.updateLoopingSettings(isLooping, timerMinutes)
            setupSettings()
        }
    }

    private fun onPlayPauseClick() {
        when {
            !playbackController.isPlaying -> {
                audioServiceManager.playMeditation(meditation.audioUrl)
                playbackController.startPlayback()
            }
            playbackController.isPaused -> playbackController.resumePlayback()
            else -> playbackController.pausePlayback()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::playbackController.isInitialized) {
            playbackController.cleanup()
            audioServiceManager.unbindService()
        }
    }
}
