/*
 * Dialog button handler that closes the attendance report screen, whatever button id it receives.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class ReportCloseListener implements DialogInterface.OnClickListener {
    ReportCloseListener(AttendanceReport att){report=att;}
    private final AttendanceReport report;
    public void onClick(DialogInterface dialog, int id) {
        report.finish();
    }
}
