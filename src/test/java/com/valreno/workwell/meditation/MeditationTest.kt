/*
 * Drives the meditation screens under Robolectric: the library opened on a category, the
 * favourites list, the player, the settings dialog's sleep timer, and the dialog after a
 * configuration change. Playback is faked by registering the track's URL with ShadowMediaPlayer
 * and by binding a real MeditationAudioService through the shadow application, so the player
 * reaches the same service instance that the test inspects. Time moves forward through
 * ShadowLooper.idleMainLooper, which runs the main looper's delayed tasks, so timers fire without
 * real waiting. The last two tests hand the track to the player through ValueStore instead of
 * going through the library.
 */
package com.valreno.workwell.meditation

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.export.ValueStore
import app.meditation.MeditationCatalog
import com.google.android.material.button.MaterialButton
import com.valreno.workwell.R
import com.valreno.workwell.data.model.MeditationCategory
import com.valreno.workwell.service.MeditationAudioService
import com.valreno.workwell.ui.activity.meditation.MeditationActivity
import com.valreno.workwell.ui.activity.meditation.MeditationFavoritesActivity
import com.valreno.workwell.ui.activity.meditation.MeditationPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeditationTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Forces a layout pass so the RecyclerView binds its first rows: an exact width of 1080, an
     * unspecified height (the 0 spec), then a 1080 by 2000 frame. Without it, the view holder
     * lookup returns null and the !! fails.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun libraryPlayerSleepTimerAndFavorites() {
        // WorkWellFragment's meditation cabin: Intent(requireContext(), MeditationActivity::class.java).putExtra("type", "focus")
        val library = Robolectric.buildActivity(
            MeditationActivity::class.java,
            Intent(app, MeditationActivity::class.java).putExtra("type", "focus")
        ).setup().get()
        // Lets ViewPager2 settle on the page chosen from the focus type extra.
        shadowOf(Looper.getMainLooper()).idle()
        // The focus extra selects the page at WORKPLACE_EMPOWERMENT's ordinal.
        assertEquals(MeditationCategory.WORKPLACE_EMPOWERMENT.ordinal, library.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // ViewPager2's fragment adapter tags each page fragment with f plus its item id, and by
        // default the item id is the position, so f1 is the page at position 1.
        val page = library.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        val track = MeditationCatalog.workplaceMeditations[0]
        // The first row of that page shows the first workplace track.
        val trackRow = row(page.findViewById(R.id.meditationRecyclerView), 0)
        assertEquals(track.title, trackRow.findViewById<TextView>(R.id.titleText).text)

        // A favourite added on the library page is listed by the favourites screen behind the title bar's action.
        trackRow.findViewById<View>(R.id.favoriteButton).performClick()
        // The title bar's icon starts the favourites screen. Robolectric does not start activities
        // on its own, so its intent is taken from the queue and built here.
        library.findViewById<View>(R.id.menuIcon).performClick()
        val favorites = Robolectric.buildActivity(
            MeditationFavoritesActivity::class.java, shadowOf(library).nextStartedActivity
        ).setup().get()
        val favoriteRow = row(favorites.findViewById(R.id.favoritesRecyclerView), 0)
        assertEquals(track.title, favoriteRow.findViewById<TextView>(R.id.titleText).text)

        // The track opens in the player, streamed through the audio service's MediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.audioUrl), ShadowMediaPlayer.MediaInfo(600_000, 0))
        // The media info registered above gives the track a length of 600,000 ms (10 minutes) and
        // no preparation delay. setupService creates the service, and registering its binder for
        // the service's component makes a bindService call connect to this same instance.
        val service = Robolectric.setupService(MeditationAudioService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MeditationAudioService::class.java), service.onBind(null)
        )
        // Tapping the track row, which is still attached to the library, starts the player for
        // that track.
        trackRow.performClick()
        val player = Robolectric.buildActivity(
            MeditationPlayerActivity::class.java, shadowOf(library).nextStartedActivity
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(track.title, player.findViewById<TextView>(R.id.titleText).text)
        assertEquals("07:00", player.findViewById<TextView>(R.id.g).text.toString())

        // Sleep timer: 5 minutes from the settings dialog, then play.
        player.findViewById<View>(R.id.menuIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (player.supportFragmentManager.findFragmentByTag("MeditationSettingsDialog") as DialogFragment).requireView()
        (dialog.findViewById<RadioGroup>(R.id.timerRadioGroup).getChildAt(0) as RadioButton).performClick()
        // The first radio button of the timer group is the 5-minute choice; it is confirmed before
        // playing starts.
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        val playButton = player.findViewById<MaterialButton>(R.id.d)
        playButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once playing, the service's MediaPlayer runs and the button offers pause.
        assertTrue(service.audioPlayer.mediaPlayer!!.isPlaying)
        assertEquals(app.getString(R.string.pause), playButton.text)

        // At 4 minutes the 5-minute timer has not fired yet. 61 more seconds (5:01 in all) pass
        // its end, which stops the MediaPlayer and the audio player and resets the button.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES)
        assertTrue(service.audioPlayer.mediaPlayer!!.isPlaying)
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertFalse(service.audioPlayer.mediaPlayer!!.isPlaying)
        assertFalse(service.audioPlayer.playing)
        assertEquals(app.getString(R.string.meditation_start_button), playButton.text)
        assertEquals("07:00", player.findViewById<TextView>(R.id.g).text.toString())
    }

    @Test
    fun theSleepTimerCountsOnlyPlayedTimeAcrossAPause() {
        // MeditationFavoritesActivity: ValueStore.put(meditation, KEY_MEDITATION), then the player.
        val track = MeditationCatalog.workplaceMeditations[0]
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.audioUrl), ShadowMediaPlayer.MediaInfo(600_000, 0))
        val service = Robolectric.setupService(MeditationAudioService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MeditationAudioService::class.java), service.onBind(null)
        )
        // The player takes its track from ValueStore under KEY_MEDITATION, so no library screen is
        // needed.
        ValueStore.put(track, MeditationPlayerActivity.KEY_MEDITATION)
        val player = Robolectric.buildActivity(MeditationPlayerActivity::class.java, Intent(app, MeditationPlayerActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // A 5-minute sleep timer; 3 minutes played, a long pause, then 2 more minutes end it.
        player.findViewById<View>(R.id.menuIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (player.supportFragmentManager.findFragmentByTag("MeditationSettingsDialog") as DialogFragment).requireView()
        (dialog.findViewById<RadioGroup>(R.id.timerRadioGroup).getChildAt(0) as RadioButton).performClick()
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        val playButton = player.findViewById<MaterialButton>(R.id.d)
        // Play for 3 minutes, pause for 10, play 1 more: 4 minutes have been played while 14 have
        // passed on the clock.
        playButton.performClick()
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES)
        playButton.performClick()
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES)
        playButton.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES)
        // Still playing at 4 played minutes. A timer that counted the pause would have fired at
        // the 5-minute mark during it and would not stop playback now. The next 61 seconds bring
        // played time to 5:01, and playback stops.
        assertTrue(service.audioPlayer.mediaPlayer!!.isPlaying)
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertFalse(service.audioPlayer.mediaPlayer!!.isPlaying)
        assertEquals(app.getString(R.string.meditation_start_button), playButton.text)
    }

    @Test
    fun rotatingWhileTheSettingsDialogShowsClosesItAndTheIconOpensItAgain() {
        val track = MeditationCatalog.workplaceMeditations[0]
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.audioUrl), ShadowMediaPlayer.MediaInfo(600_000, 0))
        val service = Robolectric.setupService(MeditationAudioService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MeditationAudioService::class.java), service.onBind(null)
        )
        ValueStore.put(track, MeditationPlayerActivity.KEY_MEDITATION)
        val controller = Robolectric.buildActivity(MeditationPlayerActivity::class.java, Intent(app, MeditationPlayerActivity::class.java)).setup()
        // Reads the controller's current activity on each call, so after recreate it acts on the
        // new instance; requireView fails the test if the dialog did not show.
        fun openSettings() {
            controller.get().findViewById<View>(R.id.menuIcon).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (controller.get().supportFragmentManager.findFragmentByTag("MeditationSettingsDialog") as DialogFragment).requireView()
        }
        openSettings()

        // After recreate, no settings dialog is restored under its tag, and the icon still opens a
        // new one.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("MeditationSettingsDialog"))
        openSettings()
    }
}
