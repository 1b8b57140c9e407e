package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handles OK on "No Data Found" when the last child has at most one property. It opens the
 * dashboard, sets RESULT_FIRST_USER and finishes the report screen.
 */
class OilNoDataDashboardListener implements DialogInterface.OnClickListener {
    final OilReportTask activity;
    OilNoDataDashboardListener(OilReportTask activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity.activity.getBaseContext(), Dashboard.class);
        // bring the existing dashboard to the front
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.activity.startActivity(intent);
        this.activity.activity.setResult(Activity.RESULT_FIRST_USER);
        this.activity.activity.finish();
    }
}
