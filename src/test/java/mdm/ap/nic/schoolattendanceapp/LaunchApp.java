/*
 * Opens the app the way a launcher would, under Robolectric with no test assertions. It resolves
 * the manifest's MAIN/LAUNCHER activity, starts it, and keeps polling the current screen for an
 * activity it started, replacing the current screen with each one it finds. At the end it prints
 * the class of the last screen and every visible text on it, gathered by walking the view tree.
 */
package mdm.ap.nic.schoolattendanceapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here (README: mvn -q test -Dtest=LaunchApp): the manifest's MAIN/LAUNCHER
 * activity under Robolectric, then each screen it opens, and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first resolved launcher activity is taken; if the manifest declares none, get(0)
        // throws and the run fails here.
        String name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        // setup() drives create, start and resume, so the screen has already run its startup code
        // when it is printed.
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent.setClassName(app, name)).setup().get();
        System.out.println("Started: " + screen.getClass().getSimpleName());
        // Polls up to 100 times, 100 ms apart. Each screen found resets the counter to 90, leaving
        // ten more polls (about one second) for that screen to open another. A chain of screens
        // therefore ends one second after its last hop, or after ten seconds if the first screen
        // opens nothing.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                System.out.println("Opened: " + screen.getClass().getSimpleName());
                i = 90;
            }
        }
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + texts);
    }

    /**
     * Depth-first walk that appends, in tree order, each shown TextView with non-empty text, each
     * one preceded by " | ".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
