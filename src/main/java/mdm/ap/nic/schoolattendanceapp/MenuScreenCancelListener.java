/*
 * A dialog button handler for MenuScreen dialogs: pressing the button cancels that dialog,
 * whatever button index is passed in.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Only cancels the dialog, so any cancel listener set on it still runs.
 */
class MenuScreenCancelListener implements DialogInterface.OnClickListener {
    final MenuScreen menuScreen;

    MenuScreenCancelListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
