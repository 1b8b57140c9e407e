/*
 * Dialog button handler that closes the clicked dialog, whichever button was pressed; it does
 * nothing else.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CommodityReportSubmitListener outer;

    DismissDialogListener(CommodityReportSubmitListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
