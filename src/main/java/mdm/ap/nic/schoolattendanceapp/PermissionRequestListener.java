/*
 * Dialog button handler that cancels the dialog and asks the system again for every permission in
 * MenuScreen's permissions array, using request code 100 for the result callback.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final MenuScreen menuScreen;

    PermissionRequestListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        ActivityCompat.requestPermissions(this.menuScreen, this.menuScreen.permissions, 100);
    }
}
