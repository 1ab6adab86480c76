/*
 * Checks the list screens that start from the splash: row names taken from the resource arrays,
 * and playback started, stopped and switched by tapping rows. Play state is read from the button
 * images and the equaliser animation. The tests also check a tone running out, the players'
 * handling of missing files and calls after release, and slide menus in recycled row views. Each
 * test gets fresh providers and a fresh media player tracker from Device.setUp, and the fake
 * player gives every tone a length of Device.TONE_MS.
 */
package drariro.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasazo.drariro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Before
    public void setUp() {
        Device.setUp();
    }

    private static String[] names(Activity screen) {
        // Reads the text of every row view in adapter order; Device.row idles the main thread
        // first, so the views show current data.
        GridView grid = screen.findViewById(R.id.main_view);
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) Device.row(screen, i).findViewById(R.id.ringtone_text_btn)).getText().toString();
        }
        return names;
    }

    private static int drawable(Activity screen, String name) {
        // Looks up a drawable's id by its resource name, for comparing with the image a row shows
        // now.
        return screen.getResources().getIdentifier(name, "drawable", screen.getPackageName());
    }

    private static int shown(Activity screen, int row, int viewId) {
        // The resource an ImageView's drawable was made from, used to tell a row's click and
        // regular images apart.
        return shadowOf(((ImageView) Device.row(screen, row).findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ringtoneListAndToneListShowOneRowPerToneNamedFromTheArrays() {
        ActivityController<? extends Activity> start = Device.start();
        Activity master = start.get();
        assertTrue(master instanceof MasterActivity);
        assertEquals(String.join(",", master.getResources().getStringArray(R.array.ringtone_sys_name_list)),
                String.join(",", names(master)));

        // notifbtn opens the second list, whose names come from ringtone_sys_name_list_not
        // instead.
        Device.tap(master.findViewById(R.id.notifbtn));
        Activity sms = Device.follow(start).get();
        assertEquals(String.join(",", sms.getResources().getStringArray(R.array.ringtone_sys_name_list_not)),
                String.join(",", names(sms)));
    }

    @Test
    public void tapPlaysTheRowTapAgainStopsAnotherRowSwitchesAndTheRowGoesIdleWhenTheToneEnds() {
        Activity master = Device.start().get();
        MainTastAdapter adapter = (MainTastAdapter) ((GridView) master.findViewById(R.id.main_view)).getAdapter();
        RingtonePlayer player = adapter.getRingtonePlayer();
        // Window focus is given before the first tap on a row to play.
        adapter.onWindowFocusChanged(true);

        Device.tap(Device.row(master, 0).findViewById(R.id.ringtone_btn));
        assertTrue(player.isPlaying());
        // Playing one row makes exactly one media player that is not released.
        assertEquals(1, Device.livePlayers());
        assertEquals(drawable(master, "click_1"), shown(master, 0, R.id.ringtone_btn));
        AnimationDrawable equaliser = (AnimationDrawable) ((ImageView) Device.row(master, 0).findViewById(R.id.ekvilajzer)).getDrawable();
        assertTrue(equaliser.isRunning());

        // Tapping the text of the playing row stops it and puts row 0 back to regular_1.
        Device.tap(Device.row(master, 0).findViewById(R.id.ringtone_text_btn));
        assertFalse(player.isPlaying());
        assertEquals(drawable(master, "regular_1"), shown(master, 0, R.id.ringtone_btn));

        // Playing row 0 and then row 1 moves playback: row 0 goes back to regular_1, while row 1
        // shows click_2 and an equaliser animation.
        Device.tap(Device.row(master, 0).findViewById(R.id.ringtone_btn));
        Device.tap(Device.row(master, 1).findViewById(R.id.ringtone_btn));
        assertTrue(player.isPlaying());
        assertEquals(drawable(master, "regular_1"), shown(master, 0, R.id.ringtone_btn));
        assertEquals(drawable(master, "click_2"), shown(master, 1, R.id.ringtone_btn));
        assertTrue(((ImageView) Device.row(master, 1).findViewById(R.id.ekvilajzer)).getDrawable() instanceof AnimationDrawable);

        // Advancing the main looper by TONE_MS (2000 ms) lets the tone end, after which row 1 is
        // idle again and shows no animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Device.TONE_MS));
        assertFalse(player.isPlaying());
        assertEquals(drawable(master, "regular_2"), shown(master, 1, R.id.ringtone_btn));
        assertFalse(((ImageView) Device.row(master, 1).findViewById(R.id.ekvilajzer)).getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void playersGiveNoLengthForAToneTheyCannotOpenAndCanStopAfterARelease() {
        Activity master = Device.start().get();
        RingtonePlayer ringtones = ((MainTastAdapter) ((GridView) master.findViewById(R.id.main_view)).getAdapter()).getRingtonePlayer();
        FavRPlayer tones = new FavRPlayer(master);
        // pripremaresur gives 0 before any file is set, and also for "gone.wav", a name the test
        // expects to have no asset.
        assertEquals(0, ringtones.pripremaresur());
        assertEquals(0, tones.pripremaresur());
        ringtones.setFiletoPlay("gone.wav");
        tones.setFiletoPlay("gone.wav");
        assertEquals(0, ringtones.pripremaresur());
        assertEquals(0, tones.pripremaresur());

        tones.setFiletoPlay("tone1.wav");
        // get_trajanje_ms reports the 2000 ms that Device's media info gives every tone.
        tones.play();
        assertEquals(Device.TONE_MS, tones.get_trajanje_ms());
        // Device sets ASSERT as the invalid-state behavior, so stop or pause after release would
        // throw unless the player skips them; livePlayers 0 then shows every player made was
        // released.
        tones.release();
        tones.stop();
        tones.pause();
        ringtones.setFiletoPlay("ring1.wav");
        ringtones.play();
        ringtones.release();
        ringtones.stop();
        ringtones.pause();
        assertEquals(0, Device.livePlayers());
    }

    @Test
    public void aSlideMenuShowsOnlyInAViewWhoseButtonsWereSetUpForItsRow() {
        ActivityController<? extends Activity> start = Device.start();
        // Opens row 0's menu on each list, then binds row 0 into row 1's view and checks the menu
        // buttons stay hidden there.
        Device.openMenu(start.get(), 0);
        Device.openMenuShowsOnlyWithItsOwnButtons(start.get());

        Device.tap(start.get().findViewById(R.id.notifbtn));
        Activity sms = Device.follow(start).get();
        Device.openMenu(sms, 0);
        Device.openMenuShowsOnlyWithItsOwnButtons(sms);
    }
}
