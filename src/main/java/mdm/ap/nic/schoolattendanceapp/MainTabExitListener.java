/*
 * Dialog button handler that closes MainTabActivity by calling finish on it, whichever button
 * index it receives.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class MainTabExitListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;

    MainTabExitListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
