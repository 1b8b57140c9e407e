/*
 * Robolectric tests drive the launcher splash and the MenuScreen activity. Each test builds an
 * activity with Robolectric.buildActivity(...).setup() and then reads what it did through
 * Robolectric shadows: started intents from getNextStartedActivity, permission requests from
 * getLastRequestedPermission, and dialogs from ShadowDialog. The tests idle the main looper before
 * reading a dialog and after clicking a button, so that work posted by the show or the click has
 * run. Permission and network state set on the application and its system services lasts for the
 * whole test, so a later activity in the same test sees it. getNextStartedActivity removes the
 * intent it returns, which is why some tests call it once only to discard an intent.
 */
package mdm.ap.nic.schoolattendanceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Start, MenuScreen prompts, menu of the day. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

    /**
     * Granted or denied as one set; the order matches the four results passed to
     * onRequestPermissionsResult in permissionAndGpsPrompts.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Resolves the app's launcher activity the way the home screen would: a MAIN/LAUNCHER intent
     * limited to this package is matched against the manifest, and the first match becomes the
     * component. get(0) throws IndexOutOfBoundsException if no activity declares the launcher
     * category.
     */
    private static Intent launcherIntent() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        return intent.setClassName(app, name);
    }

    @Test
    public void splashOpensMenuScreen() throws Exception {
        Loading_Screen splash = Robolectric.buildActivity(Loading_Screen.class, launcherIntent()).setup().get();
        Intent next = null;
        // Polls every 100 ms for at most 100 rounds, about 10 seconds, because the splash starts
        // MenuScreen only after its delay; the loop stops at the first recorded intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MenuScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringSplashKeepsMenuClosed() throws Exception {
        // Built without the launcher intent, and Back is pressed at once, before the delay runs
        // out.
        Loading_Screen splash = Robolectric.buildActivity(Loading_Screen.class).setup().get();
        splash.onBackPressed();
        // Sleeps past the splash delay plus a 500 ms margin, so a start that Back did not cancel
        // would already be recorded and the null check below would fail.
        Thread.sleep(splash.splashDurationMs + 500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Idles the main looper first so that a dialog whose show was posted is on screen; the result
     * is null if no dialog was shown, and the cast fails if the latest dialog is not an androidx
     * AlertDialog.
     */
    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the text given with setMessage, which AlertDialog shows in the view
     * android.R.id.message.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void permissionAndGpsPrompts() {
        Application app = ApplicationProvider.getApplicationContext();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, MenuScreen shows its GPS prompt once the permissions are granted.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        // first start: the system request
        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
        // 100 is the request code MenuScreen uses; the same code is fed back to
        // onRequestPermissionsResult below.
        assertEquals(100, shadowOf(menu).getLastRequestedPermission().requestCode);

        // granted: the buttons come alive, and with GPS off its prompt opens the location settings
        shadowOf(app).grantPermissions(PERMISSIONS);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        menu.onRequestPermissionsResult(100, PERMISSIONS, granted);
        // Discarding it leaves the settings intent as the next one read after the GPS button.
        shadowOf(menu).getNextStartedActivity(); // the permission request
        AlertDialog gps = latestDialog();
        assertEquals("Enable GPS Service in your mobile", message(gps));
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(menu).getNextStartedActivity().getAction());

        // a later start without the permissions: the app's own prompt, whose Grant asks again
        shadowOf(app).denyPermissions(PERMISSIONS);
        // The shadow keeps the denial for the rest of the test, so this second MenuScreen finds
        // all four permissions refused.
        MenuScreen again = Robolectric.buildActivity(MenuScreen.class).setup().get();
        AlertDialog ask = latestDialog();
        assertEquals("This app needs Camera and Location permissions.", message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(again).getLastRequestedPermission().requestCode);
    }

    @Test
    public void offlineAndExitPromptsCloseTheMenu() {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the shadow manager knows is set to DISCONNECTED, so MenuScreen finds no
        // connection during setup.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        MenuScreen offline = Robolectric.buildActivity(MenuScreen.class).setup().get();
        // The first dialog shown during setup is read, not the latest, so a dialog shown after it
        // cannot take its place.
        AlertDialog noNet = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("No Internet Connection", message(noNet));
        noNet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.isFinishing());

        // The networks are still marked disconnected here; latestDialog still finds the exit
        // prompt because it is the newest dialog.
        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
        menu.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals("Are you sure, you want to exit?", message(exit));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void updateOpensTheMarketThenAsksToExit() {
        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
        // Discards the recorded permission request, so the next started intent is the one from the
        // Update item.
        shadowOf(menu).getNextStartedActivity(); // the permission request
        // Clicks the options menu item with id update, as if the user chose it from the menu.
        shadowOf(menu).clickMenuItem(R.id.update);
        assertEquals("market://details?id=mdm.ap.nic.schoolattendanceapp&hl=en",
                shadowOf(menu).getNextStartedActivity().getData().toString());
        // The exit prompt follows the market intent with no further input.
        assertEquals("Are you sure, you want to exit?", message(latestDialog()));
    }

    @Test
    public void weekdayButtonsShowTheirMenus() {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before setup so the day buttons work from the start.
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<MenuScreen> controller = Robolectric.buildActivity(MenuScreen.class).setup();
        MenuScreen menu = controller.get();
        // days[i] and meals[i] go together: Monday expects "Rice, Dal, Egg" and Saturday expects
        // "Rice, Sambar, Chikki".
        int[] days = {R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday};
        String[] meals = {"Rice, Dal, Egg", "Rice, Sambar", "Rice, Vegetable Curry, Egg", "Rice, Dal",
                "Rice, Vegetable Curry, Egg", "Rice, Sambar, Chikki"};
        for (int i = 0; i < days.length; i++) {
            menu.findViewById(days[i]).performClick();
            AlertDialog dialog = latestDialog();
            assertTrue(dialog.isShowing());
            // Every day's dialog puts its meal in a view with the id R.id.monday, so that id is
            // looked up for all six days.
            assertEquals(meals[i], ((TextView) dialog.findViewById(R.id.monday)).getText().toString());
            // Dismissed so that six dialogs do not pile up and the next latestDialog is the next
            // day's.
            dialog.dismiss();
        }
    }
}
