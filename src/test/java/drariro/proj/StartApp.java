package drariro.proj;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.brasazo.drariro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: launches it on the Robolectric device, taps Start on the splash and prints
 * the screen it lands on with its rows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Device.setUp();
        Activity screen = Device.start().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        GridView rows = screen.findViewById(R.id.main_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.ringtone_text_btn);
            System.out.println("  " + (i + 1) + ". " + name.getText());
        }
    }
}
