/*
 * Sets the splash layout and starts SplashTimerThread with this activity; both fields are
 * package-private, so that thread can read them through the reference it is given.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: shows the splash while SplashTimerThread waits, then the thread opens MenuScreen.
 */
public class Loading_Screen extends Activity {

    int splashDurationMs = 3000;
    boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_screen);
        new SplashTimerThread(this).start();
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity.
        backPressed = true;
        super.onBackPressed();
    }
}
