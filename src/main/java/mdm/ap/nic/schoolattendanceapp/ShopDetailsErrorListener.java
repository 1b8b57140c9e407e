/*
 * Button handler for the shop details error dialog. It returns to LoginActivity, reusing an
 * existing instance and clearing the activities above it, then sets RESULT_FIRST_USER and closes
 * the task's ShopStock activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ShopDetailsErrorListener implements DialogInterface.OnClickListener {
    final ShopDetailsTask task;

    ShopDetailsErrorListener(ShopDetailsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(task.shopStockActivity.getBaseContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.shopStockActivity.startActivity(intent);
        task.shopStockActivity.setResult(Activity.RESULT_FIRST_USER);
        task.shopStockActivity.finish();
    }
}
