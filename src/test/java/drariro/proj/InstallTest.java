/*
 * Installs tones from the slide menu of the master list, which setUp opens through the splash
 * before each test. It checks the results in four places: the copy on external storage, the audio
 * table of Device.Provider, the defaults in Settings.System, and the contacts table. install taps
 * a button and polls until the finishing toast shows. mediaRow finds a tone's MediaStore row by
 * the copy's path, and it gives null once that row is gone. Other cases covered: a copy that
 * vanished before removal, a MediaStore that takes no rows, and two contacts given the same tone.
 */
package drariro.proj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.brasazo.drariro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    private Activity master;

    @Before
    public void setUp() {
        Device.setUp();
        master = Device.start().get();
    }

    /** The MediaStore row for a file path, as [_id, title, is_ringtone, is_notification, is_alarm], or null. */
    private String[] mediaRow(File file) {
        try (Cursor c = master.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_id", "title", "is_ringtone", "is_notification", "is_alarm"},
                MediaStore.MediaColumns.DATA + " = ?", new String[] {file.getAbsolutePath()}, null)) {
            // No row for the path gives null, which the tests use to check that an uninstall
            // deleted the row.
            if (!c.moveToFirst()) {
                return null;
            }
            // A second row for the same path would mean the tone was inserted twice, and the test
            // fails on that.
            assertEquals("one row per file", 1, c.getCount());
            return new String[] {c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)};
        }
    }

    private int background(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /** Taps a slide-menu button and waits for the install to finish and say so. */
    private void install(View button, int toast) {
        // Clearing the toasts first keeps a toast left from an earlier step from ending the wait
        // before this install is done.
        ShadowToast.reset();
        button.performClick();
        String text = master.getString(toast);
        Device.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void eachTypeInstallsAsSystemDefaultAndTheSecondTapRemovesIt() throws Exception {
        // Each type row holds: button id, folder under drariro, index of the mediaRow flag that
        // must be "1", Settings key, idle background, installed background, install toast,
        // uninstall toast.
        Object[][] types = {
                {R.id.btsetring, "ringtones", 2, Settings.System.RINGTONE, R.drawable.set_ring_1, R.drawable.set_ring_2,
                        R.string.toast_set_default_ringtone, R.string.toast_uninstall_ringtone},
                {R.id.btsetnotif, "notifications", 3, Settings.System.NOTIFICATION_SOUND, R.drawable.set_sms_1, R.drawable.set_sms_2,
                        R.string.toast_set_default_notification, R.string.toast_uninstall_notification},
                {R.id.btsetalarm, "alarms", 4, Settings.System.ALARM_ALERT, R.drawable.set_alarm_1, R.drawable.set_alarm_2,
                        R.string.toast_set_default_alarm, R.string.toast_uninstall_alarm},
        };
        // All three types use row 0 in turn, and each pass ends by uninstalling, so the next pass
        // starts with no copy and no MediaStore row.
        for (Object[] type : types) {
            View button = Device.openMenu(master, 0).findViewById((Integer) type[0]);
            File copy = new File(Environment.getExternalStorageDirectory(), "drariro/" + type[1] + "/ring1.wav");

            install(button, (Integer) type[6]);
            assertTrue(copy.exists());
            // The copy must be byte-identical to the asset muzika/ring1.wav.
            try (InputStream asset = master.getAssets().open("muzika/ring1.wav")) {
                assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
            }
            String[] row = mediaRow(copy);
            assertEquals("Ringtones: Morning Bell", row[1]);
            for (int flag = 2; flag <= 4; flag++) {
                // Only the flag for this type is "1" and the others stay null: for the
                // notifications pass, index 3 is "1" while indices 2 and 4 are null.
                assertEquals(type[1] + " flag " + flag, flag == (Integer) type[2] ? "1" : null, row[flag]);
            }
            // The expected URI is the content URI for the copy's path with the row's _id appended,
            // and the system default for the type must be exactly that string.
            Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(copy.getAbsolutePath()), row[0]);
            assertEquals(uri.toString(), Settings.System.getString(master.getContentResolver(), (String) type[3]));
            assertEquals((int) (Integer) type[5], background(Device.row(master, 0).findViewById((Integer) type[0])));

            // The second tap on the same button uninstalls: toast, file deleted, MediaStore row
            // deleted, background back to the idle image.
            Device.tap(Device.row(master, 0).findViewById((Integer) type[0]));
            assertEquals(master.getString((Integer) type[7]), ShadowToast.getTextOfLatestToast());
            assertFalse(copy.exists());
            assertNull(mediaRow(copy));
            assertEquals((int) (Integer) type[4], background(Device.row(master, 0).findViewById((Integer) type[0])));
        }
    }

    @Test
    public void removingACopyThatIsAlreadyGoneResetsTheButtonAndKeepsTheMediaStoreRow() {
        // Installs the tone in row 2 (ring3.wav), then deletes its copy directly, outside the app.
        install(Device.openMenu(master, 2).findViewById(R.id.btsetring), R.string.toast_set_default_ringtone);
        File copy = new File(Environment.getExternalStorageDirectory(), "drariro/ringtones/ring3.wav");
        assertTrue(copy.delete());

        // Removal still shows the uninstall toast and resets the button, but the test expects the
        // MediaStore row to stay, since no file copy was there to delete.
        Device.tap(Device.row(master, 2).findViewById(R.id.btsetring));
        assertEquals(master.getString(R.string.toast_uninstall_ringtone), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.set_ring_1, background(Device.row(master, 2).findViewById(R.id.btsetring)));
        assertNotNull(mediaRow(copy));
    }

    @Test
    public void aMediaStoreThatTakesNoRowLeavesTheDefaultAndTheContactAsTheyWere() {
        // With refuseMedia set, Provider.insert returns null for audio rows; with no toast to wait
        // on, the test waits for the latest dialog to close.
        Device.Provider.refuseMedia = true;
        Device.openMenu(master, 0).findViewById(R.id.btsetring).performClick();
        Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        // The ringtone default must stay unset, and a contact picked afterwards must get no custom
        // ringtone.
        assertNull(Settings.System.getString(master.getContentResolver(), Settings.System.RINGTONE));

        Device.tap(Device.row(master, 1).findViewById(R.id.btsetcontact));
        assertNull(customRingtone(Device.pickContact(master, "Ana")));
    }

    private String customRingtone(Uri contact) {
        // The contact URI ends in its row id, so Provider narrows the query to that single
        // contact.
        try (Cursor c = master.getContentResolver().query(contact, null, null, null, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.CUSTOM_RINGTONE));
        }
    }

    @Test
    public void contactGetsTheTonesMediaStoreUriAndASecondContactReusesItsRow() {
        Device.tap(Device.openMenu(master, 1).findViewById(R.id.btsetcontact));
        // peek leaves the started picker in the queue, so pickContact can still take it and
        // deliver the result.
        Intent picker = shadowOf(master).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
        Uri ana = Device.pickContact(master, "Ana");

        // A contact tone goes to Ringtones/ring2.wav at the top of external storage, not under
        // drariro, and its MediaStore row is flagged is_ringtone.
        File copy = new File(Environment.getExternalStorageDirectory(), "Ringtones/ring2.wav");
        String[] row = mediaRow(copy);
        assertEquals("1", row[2]);
        String uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(copy.getAbsolutePath()), row[0]).toString();
        assertEquals(uri, customRingtone(ana));
        assertEquals(master.getString(R.string.set_as_contact_ringtone), ShadowToast.getTextOfLatestToast());

        // A second contact gets the same URI, and the row keeps its _id, so the tone is not
        // inserted again (mediaRow would also fail on a second row).
        Device.tap(Device.row(master, 1).findViewById(R.id.btsetcontact));
        Uri bo = Device.pickContact(master, "Bo");
        assertEquals(uri, customRingtone(bo));
        assertEquals(row[0], mediaRow(copy)[0]);
    }
}
