/*
 * Dialog button handler that returns from ShopStock to LoginActivity, reusing an existing login
 * instance and clearing the activities above it. It then sets RESULT_FIRST_USER and finishes
 * ShopStock.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ShopStockMenuListener implements DialogInterface.OnClickListener {
    final ShopStock activity;

    ShopStockMenuListener(ShopStock activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getBaseContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
    }
}
