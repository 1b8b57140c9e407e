/*
 * Closes the activity passed to the constructor when any dialog button it is attached to is
 * clicked, whichever button it is.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class FinishSchoolsListener implements DialogInterface.OnClickListener {
    final SchoolsAbstract activity;

    FinishSchoolsListener(SchoolsAbstract activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
