/*
 * Robolectric tests that drive the app's screens through the Device helper. Each test starts the
 * app, taps buttons and checks which activity comes next. The tone test plays ringtone rows and
 * installs a notification tone, then checks the media-store row and system setting that this
 * leaves. The about test checks its texts, the privacy link and a write/read round trip. The last
 * test checks the intent each bottom-bar button starts, and the more-apps link.
 */
package drariro.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.GridView;
import android.widget.TextView;

import com.brasazo.drariro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        // Runs before every test, so each test begins right after its own Device.setUp call.
        Device.setUp();
    }

    /**
     * Taps the view with this id on the current screen, then returns whatever Device.follow gives
     * for the controller, so callers must reassign screen; go(go(s, a), b) taps a, then b on the
     * next screen.
     */
    private static ActivityController<? extends Activity> go(ActivityController<? extends Activity> screen, int button) {
        Device.tap(screen.get().findViewById(button));
        return Device.follow(screen);
    }

    @Test
    public void toneScreenPlaysAndInstallsItsTonesAndItsHomeFavouritesAndBackLeadOn() {
        ActivityController<? extends Activity> screen = go(Device.start(), R.id.notifbtn);
        Activity sms = screen.get();
        assertTrue(sms instanceof SmsActivity);

        // Plays the first two rows in turn; the checks below expect the second tap to leave one
        // player running, not two.
        Device.tap(Device.row(sms, 0).findViewById(R.id.ringtone_btn));
        Device.tap(Device.row(sms, 1).findViewById(R.id.ringtone_btn));
        GridView grid = sms.findViewById(R.id.main_view);
        assertTrue(((SmsTastAdapter) grid.getAdapter()).getRingtonePlayer().isPlaying());
        // Exactly one live player after two taps, so starting row 1 must not leave row 0's player
        // alive.
        assertEquals(1, Device.livePlayers());

        // Read before the click so the wait can compare it with the latest toast; the install
        // finishes later, so the wait polls for up to 10000 ms.
        String done = sms.getString(R.string.toast_set_default_notification);
        Device.openMenu(sms, 0).findViewById(R.id.btsetnotif).performClick();
        Device.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10000);
        File copy = new File(Environment.getExternalStorageDirectory(), "drariro/notifications/tone1.wav");
        assertTrue(copy.length() > 0);
        // Finds the media-store row whose _data is the copied file; columns 0, 1 and 2 are _id,
        // title and is_notification.
        try (Cursor c = sms.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_id", "title", "is_notification"}, "_data = ?", new String[] {copy.getAbsolutePath()}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Ringtones: Short Beep", c.getString(1));
            assertEquals("1", c.getString(2));
            // The system notification sound must be the path's content URI with the row's _id
            // appended; an _id of 5 ends the URI in /5.
            assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(copy.getAbsolutePath()), c.getString(0)).toString(),
                    Settings.System.getString(sms.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        }

        screen = go(screen, R.id.favorbtn);
        assertTrue(screen.get() instanceof FavoriteActivity);
        screen = go(screen, R.id.notifbtn);
        assertTrue(screen.get() instanceof SmsActivity);
        // Back from the tone list is followed like a tap and must land on MasterActivity.
        screen.get().onBackPressed();
        screen = Device.follow(screen);
        assertTrue(screen.get() instanceof MasterActivity);
        screen = go(go(screen, R.id.notifbtn), R.id.homeButton);
        assertTrue(screen.get() instanceof MasterActivity);
    }

    @Test
    public void aboutShowsItsTextsAndAClickablePrivacyLinkAndBackReturnsToTheList() throws InterruptedException {
        ActivityController<? extends Activity> screen = go(Device.start(), R.id.aboutButton);
        Activity about = screen.get();
        assertTrue(about instanceof AboutActivity);
        assertEquals(about.getString(R.string.tv1_head), ((TextView) about.findViewById(R.id.textView1)).getText().toString());
        assertEquals(about.getString(R.string.tv12_info), ((TextView) about.findViewById(R.id.textView12)).getText().toString());

        TextView link = about.findViewById(R.id.privacyLink);
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        // Assumes the link text holds at least one URLSpan; spans[0] is the one clicked.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), URLSpan.class);
        spans[0].onClick(link);
        // Robolectric records the started intent instead of opening a browser, so its action and
        // data can be compared with the span.
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(spans[0].getURL(), browser.getDataString());

        AboutActivity files = (AboutActivity) about;
        // Stores an empty string under sms1pt, then reads it on a daemon thread joined for at most
        // 5 s, so a blocking read cannot hang the run; if the read never finishes, read[0] stays
        // null and the assert fails.
        files.write("", "sms1pt");
        String[] read = new String[1];
        Thread reader = new Thread(() -> read[0] = files.read("sms1pt"));
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertEquals("", read[0]);

        about.onBackPressed();
        assertTrue(Device.follow(screen).get() instanceof MasterActivity);
    }

    @Test
    public void bottomBarButtonsStartTheirScreensAndMoreAppsOpensTheLink() {
        Activity master = Device.start().get();
        // Parallel arrays: index i pairs a button with the activity its tap must start.
        int[] buttons = {R.id.homeButton, R.id.notifbtn, R.id.favorbtn, R.id.aboutButton};
        Class<?>[] screens = {MasterActivity.class, SmsActivity.class, FavoriteActivity.class, AboutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Device.tap(master.findViewById(buttons[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own tap.
            assertEquals(screens[i].getName(), shadowOf(master).getNextStartedActivity().getComponent().getClassName());
        }
        Device.tap(master.findViewById(R.id.moreappsButton));
        Intent browser = shadowOf(master).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(master.getString(R.string.option_menu_more_link), browser.getDataString());
    }
}
