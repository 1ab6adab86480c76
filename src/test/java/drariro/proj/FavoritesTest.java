/*
 * Drives the app through Device from the splash to the master list, marks tones as favorites from
 * a row's slide menu, and moves to the favorites screen and back with Device.follow. Each test
 * then checks row counts, names, toasts and the background image of the menu buttons. Installs and
 * favorites are made on one screen and read on the other, so the tests depend on both screens
 * seeing the same stored list. The last test writes a saved list and the "tttsetting_exist"
 * preference before starting, so the app opens with that list in place.
 */
package drariro.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brasazo.drariro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Before
    public void setUp() {
        // Runs before every test, so the media players list, the refuseMedia flag and both fake
        // providers start fresh each time.
        Device.setUp();
    }

    private static int rows(Activity screen) {
        // Counts the adapter's entries rather than the row views laid out, so an empty favorites
        // list reads as 0.
        return ((GridView) screen.findViewById(R.id.main_view)).getAdapter().getCount();
    }

    private static String name(Activity screen, int row) {
        return ((TextView) Device.row(screen, row).findViewById(R.id.ringtone_text_btn)).getText().toString();
    }

    private static int background(View row, int button) {
        // Gives the drawable resource the button's background was made from, which is how the
        // tests tell state images such as set_fav_2 and set_ring_1 apart.
        return shadowOf(row.findViewById(button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void markedToneIsListedInFavouritesAndUnmarkingThereRebuildsTheListWithoutIt() {
        ActivityController<? extends Activity> screen = Device.start();
        // Marks the tone in row 2 of the master list as a favorite; the toast and the set_fav_2
        // background confirm the change took.
        Device.tap(Device.openMenu(screen.get(), 2).findViewById(R.id.btsetfav));
        assertEquals(screen.get().getString(R.string.set_as_favorite_ringtone), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.set_fav_2, background(Device.row(screen.get(), 2), R.id.btsetfav));

        // favorbtn starts the favorites screen, and follow pauses the master, builds the new
        // screen from the started intent and then stops the master.
        Device.tap(screen.get().findViewById(R.id.favorbtn));
        screen = Device.follow(screen);
        assertTrue(screen.get() instanceof FavoriteActivity);
        assertEquals(1, rows(screen.get()));
        // The only favorite is the tone from master row 2, which the test expects to be named
        // "Retro Phone".
        assertEquals("Retro Phone", name(screen.get(), 0));

        // Unmarking on the favorites screen starts another screen, hence a second follow; that
        // screen must again be a FavoriteActivity, now with no rows.
        Device.tap(Device.openMenu(screen.get(), 0).findViewById(R.id.btsetfav));
        assertEquals(screen.get().getString(R.string.unset_as_favorite_ringtone), ShadowToast.getTextOfLatestToast());
        screen = Device.follow(screen);
        assertTrue(screen.get() instanceof FavoriteActivity);
        assertEquals(0, rows(screen.get()));
    }

    @Test
    public void installAndFavouriteMadeOnOneScreenShowOnTheNext() {
        ActivityController<? extends Activity> screen = Device.start();
        // Rows 1 and 0 both become favorites, so the favorites screen holds two entries; row 0 is
        // then installed as the ringtone.
        Device.tap(Device.openMenu(screen.get(), 1).findViewById(R.id.btsetfav));
        Device.tap(Device.openMenu(screen.get(), 0).findViewById(R.id.btsetfav));
        String done = screen.get().getString(R.string.toast_set_default_ringtone);
        // The install reports through a toast only once it is done, so waitFor keeps idling the
        // main thread for up to 10 s instead of idling it once.
        Device.row(screen.get(), 0).findViewById(R.id.btsetring).performClick();
        Device.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10000);

        Device.tap(screen.get().findViewById(R.id.favorbtn));
        screen = Device.follow(screen);
        FavTastAdapt adapter = (FavTastAdapt) ((GridView) screen.get().findViewById(R.id.main_view)).getAdapter();
        // As in ListsTest, the adapter is given window focus before any row is tapped to play.
        adapter.onWindowFocusChanged(true);
        Device.tap(Device.row(screen.get(), 0).findViewById(R.id.ringtone_btn));
        Device.tap(Device.row(screen.get(), 1).findViewById(R.id.ringtone_btn));
        assertTrue(adapter.getRingtonePlayer().isPlaying());
        View favourite = Device.openMenu(screen.get(), 0);
        // Favorites row 0 is "Morning Bell", the tone from master row 0, and its menu shows the
        // installed ringtone (set_ring_2) and favorite (set_fav_2) state made on the master
        // screen.
        assertEquals("Morning Bell", name(screen.get(), 0));
        assertEquals(R.drawable.set_ring_2, background(favourite, R.id.btsetring));
        assertEquals(R.drawable.set_fav_2, background(favourite, R.id.btsetfav));

        // A second tap on btsetring uninstalls the ringtone, so the copy ring1.wav under
        // drariro/ringtones must be gone.
        Device.tap(favourite.findViewById(R.id.btsetring));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "drariro/ringtones/ring1.wav").exists());
        Device.openMenuShowsOnlyWithItsOwnButtons(screen.get());
        // Back starts the master list again; its row 0 must show the ringtone as removed
        // (set_ring_1) and still a favorite, so a change made on the favorites screen reaches the
        // master.
        screen.get().onBackPressed();
        screen = Device.follow(screen);
        assertTrue(screen.get() instanceof MasterActivity);
        View row = Device.openMenu(screen.get(), 0);
        assertEquals(R.drawable.set_ring_1, background(row, R.id.btsetring));
        assertEquals(R.drawable.set_fav_2, background(row, R.id.btsetfav));
    }

    @Test
    public void aSavedListWithFewerTonesThanNamesStillOpens() {
        // Each saved entry is named after its own file, and there are only four of them.
        ArrayList<MyRingtone> saved = new ArrayList<>();
        for (String file : new String[] {"ring1.wav", "ring2.wav", "ring3.wav", "tone1.wav"}) {
            saved.add(new MyRingtone(file, file));
        }
        new FileHandler(RuntimeEnvironment.getApplication()).saveDataListToFile(saved, "tttringtone.setting");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("tttsetting_exist", true).commit();

        // The test expects row 0 to show "Morning Bell" rather than the saved name "ring1.wav".
        Activity master = Device.start().get();
        assertTrue(master instanceof MasterActivity);
        assertEquals("Morning Bell", name(master, 0));
    }
}
