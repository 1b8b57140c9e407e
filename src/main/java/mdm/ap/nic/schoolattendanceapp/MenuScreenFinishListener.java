/*
 * Dialog button handler that finishes MenuScreen whenever invoked, with no check of the dialog or
 * the pressed button index.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class MenuScreenFinishListener implements DialogInterface.OnClickListener {
    final MenuScreen menuScreen;

    MenuScreenFinishListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.menuScreen.finish();
    }
}
