/*
 * Dialog button handler that opens the system location source settings screen from MenuScreen; the
 * dialog and the pressed button index are not used.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements DialogInterface.OnClickListener {
    final MenuScreen menuScreen;

    LocationSettingsListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.menuScreen.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
