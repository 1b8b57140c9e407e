/*
 * Dialog button handler that closes MenuScreen by calling finish on it, ignoring which button was
 * pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class MenuScreenCloseListener implements DialogInterface.OnClickListener {
    final MenuScreen menuScreen;

    MenuScreenCloseListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.menuScreen.finish();
    }
}
