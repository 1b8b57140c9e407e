/*
 * Closes the Commodity_Report_New activity when any button of the dialog it is attached to is
 * pressed; the which argument is ignored.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the report activity, whichever button is pressed.
 */
class CommodityReportNoInternetListener implements DialogInterface.OnClickListener {
    final Commodity_Report_New outer;

    CommodityReportNoInternetListener(Commodity_Report_New activity) {
        outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.finish();
    }

}  //closing alert dialog action
