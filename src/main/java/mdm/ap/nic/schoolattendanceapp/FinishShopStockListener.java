/*
 * Finishes the ShopStock activity when any attached dialog button is clicked; the button index and
 * the dialog are ignored.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class FinishShopStockListener implements DialogInterface.OnClickListener {
    final ShopStock activity;

    FinishShopStockListener(ShopStock activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
