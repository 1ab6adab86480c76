/*
 * Robolectric tests of the splash screen. The first checks the counter values it seeds and its
 * loading-then-Start sequence. It also checks that back is ignored and that Start finishes the
 * splash and leads to MasterActivity. The second closes the splash early and checks that its
 * nested-class threads end without uncaught exceptions.
 */
package drariro.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brasazo.drariro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashSeedsCountersThenShowsStartWhichOpensTheRingtoneList() {
        Device.setUp();
        // setup() runs create, start and resume, so the seeded values are already readable.
        ActivityController<FirstScreenActivity> splash = Robolectric.buildActivity(FirstScreenActivity.class).setup();
        FirstScreenActivity screen = splash.get();
        assertEquals("0", screen.read("aclnFile"));
        assertEquals("0", screen.read("jednptda"));
        assertEquals("1", screen.read("sokfile"));
        assertEquals("0", screen.read("sms1pt"));

        View loading = screen.findViewById(R.id.animImg);
        View start = screen.findViewById(R.id.startBtn);
        assertEquals(View.INVISIBLE, start.getVisibility());
        // Loading appears first while Start stays hidden; later Start shows and loading is gone,
        // with each wait capped at 10000 ms.
        Device.waitFor(() -> loading.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.INVISIBLE, start.getVisibility());
        Device.waitFor(() -> start.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, loading.getVisibility());

        screen.onBackPressed();
        // Back is ignored while the splash is up.
        assertFalse(screen.isFinishing());

        start.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(Device.follow(splash).get() instanceof MasterActivity);
    }

    @Test
    public void splashClosedBeforeStartShowsLetsItsClockThreadEndQuietly() throws InterruptedException {
        Device.setUp();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Captures exceptions from background threads; the old handler is restored in finally so
        // later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Robolectric.buildActivity(FirstScreenActivity.class).setup().pause().stop().destroy();
            for (Thread clock : Thread.getAllStackTraces().keySet()) {
                // Matches threads whose class is nested in FirstScreenActivity, and joins each one
                // for up to 10 s so any crash is recorded before the assert.
                if (clock.getClass().getName().startsWith(FirstScreenActivity.class.getName() + "$")) {
                    clock.join(10000);
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }
}
