/*
 * Dialog button handler that finishes the monitoring activity, whichever button index it receives.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class MonitoringCloseListener implements DialogInterface.OnClickListener {
    MonitoringCloseListener(MonitoringActivity mon){monitoring=mon;}
    private final MonitoringActivity monitoring;
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        monitoring.finish();
    }
}
