/*
 * Dialog click handler that closes the Dashboard activity by calling finish whenever its button is
 * pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class DashboardFinishListener implements DialogInterface.OnClickListener {
    final Dashboard dashboard;

    DashboardFinishListener(Dashboard dashboard1)
    {
        dashboard = dashboard1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dashboard.finish();
    }
}
