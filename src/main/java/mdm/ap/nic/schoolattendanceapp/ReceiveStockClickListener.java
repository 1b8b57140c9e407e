/*
 * Validates the oil closing-balance field when the submit view is clicked. If the field holds a
 * digit, it starts ReceiveStockTask to send the net allotment; otherwise it shows a message
 * through the screen's shared dialog builder.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

class ReceiveStockClickListener implements View.OnClickListener {
    final ReceiveStock receiveStock;

    ReceiveStockClickListener(ReceiveStock stock) {
        this.receiveStock = stock;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.receiveStock.oilClosingBalanceInput == null) {
                this.receiveStock.dialogBuilder.setMessage("Oil CB required").setCancelable(true).create().show();
            } else if (this.receiveStock.oilClosingBalanceInput.getText().toString().isEmpty()) {
                this.receiveStock.dialogBuilder.setMessage("Oil CB required").setCancelable(true).create().show();
            } else if (this.receiveStock.oilClosingBalanceInput.getText().toString().matches(".*\\d+.*")) {
                new ReceiveStockTask(this.receiveStock).execute();
            } else {
                this.receiveStock.dialogBuilder.setMessage("Invalid input").setCancelable(true).create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A fresh builder replaces the shared one, so this error dialog gets its own OK
            // button, which leads back to the Dashboard.
            this.receiveStock.dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.receiveStock);
            this.receiveStock.dialogBuilder.setMessage("Network Error.Please try again!").setPositiveButton("OK", new ReceiveErrorDialogListener(this)).create().show();
        }
    }
}
