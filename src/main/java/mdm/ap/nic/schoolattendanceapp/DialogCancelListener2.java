package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Only cancels the dialog, so any cancel listener set on it still runs.
 */
class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final MenuScreen menuScreen;

    DialogCancelListener2(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
