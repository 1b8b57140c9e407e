/*
 * Any button on the dialog finishes the MEO_School_Spinner activity, since the which argument is
 * never checked.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class SpinnerFinishListener implements DialogInterface.OnClickListener {
    final MEO_School_Spinner activity;

    SpinnerFinishListener(MEO_School_Spinner activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
