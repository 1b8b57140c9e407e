/*
 * Dialog button handler that finishes the AttendanceSheet it was built with, whichever button was
 * pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class AttendanceDoneListener implements DialogInterface.OnClickListener {

   final AttendanceSheet activity;

    AttendanceDoneListener(AttendanceSheet sheet){

        activity=sheet;
    }
    public void onClick(DialogInterface dialog, int which) {

       activity.finish();
    }
}
