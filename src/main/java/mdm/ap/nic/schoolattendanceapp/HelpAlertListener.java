/*
 * Finishes the help screen when any dialog button is clicked.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the help screen. The button index is ignored.
 */
class HelpAlertListener
        implements android.content.DialogInterface.OnClickListener {

    /**
     * Set once at construction, so each listener instance only ever closes the HelpActivity it was
     * built with.
     */
    final HelpActivity activity;

    HelpAlertListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
