/*
 * Handles the OK button of the error dialog that ReceiveStockClickListener shows when its click
 * handling throws. It returns to the Dashboard, reusing an existing instance, sets
 * RESULT_FIRST_USER as the result and finishes ReceiveStock.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ReceiveErrorDialogListener implements DialogInterface.OnClickListener {
    final ReceiveStockClickListener clickListener;

    ReceiveErrorDialogListener(ReceiveStockClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.clickListener.receiveStock.getBaseContext(), Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.clickListener.receiveStock.startActivity(intent);
        this.clickListener.receiveStock.setResult(Activity.RESULT_FIRST_USER);
        this.clickListener.receiveStock.finish();
    }
}
