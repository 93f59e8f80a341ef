/*
 * Sends a MediaPlayer completion to one of two owners, chosen by mode. Mode 0 hands it to
 * TomatoTaskDialog.previewCompletion, and any other mode updates a MeditationAudioPlayer's state.
 */
package com.valreno.workwell.ui.dialog.tomato

import android.media.MediaPlayer
import android.util.Log
import app.export.MeditationAudioPlayer

// mode 0：预览播放完成；其他：冥想音频播放完成
class PlaybackCompletionListener(
    val player: MediaPlayer,
    val owner: Any,
    val mode: Int,
) : MediaPlayer.OnCompletionListener{
    override fun onCompletion(mp: MediaPlayer) {
        when (this.mode){
            0-> {
                TomatoTaskDialog.previewCompletion(this.player, this.owner as TomatoTaskDialog, mp)
            }
            else -> {
                val owner = this.owner as MeditationAudioPlayer
                Log.d("MeditationAudioPlayer", "MediaPlayer completed")
                // A looping player leaves the flags and the callback untouched; otherwise playing
                // and paused both clear before the callback fires.
                if (!this.player.isLooping) {
                    // 不循环时，正常结束状态
                    owner.playing = false
                    owner.paused = false
                    owner.callback?.onCompletion()
                }
            }
        }
    }
}
