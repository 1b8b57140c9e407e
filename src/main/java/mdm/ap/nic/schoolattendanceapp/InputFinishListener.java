/*
 * Dialog button handler that holds the dry-ration input activity and finishes it whichever dialog
 * or button fired.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

// Closes the input screen when the dialog button is clicked
 class InputFinishListener implements DialogInterface.OnClickListener {
    final DryRation_Input activity;

    InputFinishListener(DryRation_Input activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finish();
    }
}
