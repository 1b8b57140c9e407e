/*
 * Keeps a reference to EggsIndent and calls finish on it from the dialog callback; the dialog and
 * which arguments are ignored.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Closes the EggsIndent screen whichever dialog button is pressed.
 */
class EggsIndentAlertListener implements DialogInterface.OnClickListener {

    final EggsIndent activity;

    EggsIndentAlertListener(EggsIndent context) {
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
