package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Closes the Dry_Ration screen that owns the dialog, whichever button was pressed.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
    final Dry_Ration activity;

    FinishOnClickListener(Dry_Ration activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finish();


    }
}
