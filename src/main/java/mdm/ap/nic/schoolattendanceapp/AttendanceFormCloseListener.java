/*
 * Dialog click handler that calls finish on the AttendanceForm it holds, whatever button was
 * pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class AttendanceFormCloseListener implements DialogInterface.OnClickListener {
    final AttendanceForm form;
    AttendanceFormCloseListener(AttendanceForm form){
        this.form =form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        form.finish();
    }
}
