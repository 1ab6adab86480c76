package drariro.proj;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;

import com.brasazo.drariro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The phone around the app, shared by the start and the tests: mounted external storage, named
 * mobile and Wi-Fi networks, a media player that knows each tone's length, the MediaStore and
 * contacts providers, the contacts app's picker, and the system moving from one screen to the next.
 */
public class Device {
    /** How long each tone plays, in milliseconds. */
    public static final int TONE_MS = 2000;
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    public static void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's networks come without the type names that a phone gives them.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : network.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TONE_MS, 0));
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(shadow);
        });
        Provider.refuseMedia = false;
        Robolectric.setupContentProvider(Provider.class, "media");
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
    }

    /** Runs the main thread until the condition holds, or fails after timeoutMs. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** How many of the media players made since setUp are not released. */
    public static long livePlayers() {
        return players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count();
    }

    /** Launches the app, lets the splash run until Start shows, taps it and returns the next screen. */
    public static ActivityController<? extends Activity> start() {
        ActivityController<FirstScreenActivity> splash = Robolectric.buildActivity(FirstScreenActivity.class).setup();
        View startBtn = splash.get().findViewById(R.id.startBtn);
        waitFor(() -> startBtn.getVisibility() == View.VISIBLE, 10000);
        startBtn.performClick();
        return follow(splash);
    }

    /**
     * Moves on to the screen that the given one started, as the system does: the old screen
     * pauses, the new one comes up, then the old one stops (and goes, if it finished).
     */
    public static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from) {
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        from.pause();
        ActivityController<? extends Activity> to;
        try {
            to = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        to.setup();
        from.stop();
        if (from.get().isFinishing()) {
            from.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return to;
    }

    /** Taps a view and lets the main thread run what the tap set off. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the screen's list at position i, as it is shown now. */
    public static View row(Activity screen, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((GridView) screen.findViewById(R.id.main_view)).getChildAt(i);
    }

    /** Taps the arrow of row i, which opens its slide menu, and returns the row. */
    public static View openMenu(Activity screen, int i) {
        tap(row(screen, i).findViewById(R.id.rstrelica_btn));
        return row(screen, i);
    }

    /** With row 0's slide menu open, binds row 0 into row 1's view, as the list does when it recycles views. */
    public static void openMenuShowsOnlyWithItsOwnButtons(Activity screen) {
        GridView grid = screen.findViewById(R.id.main_view);
        assertTrue(row(screen, 0).findViewById(R.id.btsetring).isShown());
        View other = grid.getAdapter().getView(0, row(screen, 1), grid);
        assertFalse(other.findViewById(R.id.btsetring).isShown());
    }

    /** Adds a contact, and hands it back to the app's open contact picker as the contacts app would. */
    public static Uri pickContact(Activity activity, String name) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        Uri contact = activity.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
        return contact;
    }

    /**
     * The device's MediaStore ("media") and contacts ("com.android.contacts") providers: an
     * in-memory SQLite table each, that stores what is inserted and answers queries, updates and
     * deletes, by selection or by the row id that ends a URI.
     */
    public static class Provider extends ContentProvider {
        /** Set, the MediaStore takes no new rows, as when a file cannot be indexed. */
        public static boolean refuseMedia;
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                    + " _display_name TEXT, _size INTEGER, mime_type TEXT, is_ringtone INTEGER,"
                    + " is_notification INTEGER, is_alarm INTEGER)");
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                    + " custom_ringtone TEXT)");
            return true;
        }

        private static String table(Uri uri) {
            return "media".equals(uri.getAuthority()) ? "audio" : "contacts";
        }

        private static boolean hasId(Uri uri) {
            return uri.getLastPathSegment().matches("\\d+");
        }

        private static String where(Uri uri, String selection) {
            if (!hasId(uri)) {
                return selection;
            }
            return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
        }

        private static String[] args(Uri uri, String[] selectionArgs) {
            if (!hasId(uri)) {
                return selectionArgs;
            }
            int n = selectionArgs == null ? 0 : selectionArgs.length;
            String[] all = new String[n + 1];
            all[0] = uri.getLastPathSegment();
            for (int i = 0; i < n; i++) {
                all[i + 1] = selectionArgs[i];
            }
            return all;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (refuseMedia && "audio".equals(table(uri))) {
                return null;
            }
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
