/*
 * Dialog click handler that calls finish on the DailyStats it holds, whatever button was pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class DailyStatsCloseListener implements DialogInterface.OnClickListener {
    final DailyStats stats;
    DailyStatsCloseListener(DailyStats stats){
        this.stats = stats;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.stats.finish();
    }
}
