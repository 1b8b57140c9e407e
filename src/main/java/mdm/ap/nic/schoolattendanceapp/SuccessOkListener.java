/*
 * Dialog button handler that brings MainTabActivity forward with CLEAR_TOP and SINGLE_TOP, reusing
 * an existing instance. It then sets RESULT_FIRST_USER on the SuccessActivty and finishes it,
 * whichever button was pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SuccessOkListener implements DialogInterface.OnClickListener {
    final SuccessActivty activity;
    SuccessOkListener(SuccessActivty activty){
        activity=activty;
    }
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity.getBaseContext(), MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(intent);
        this.activity.setResult(Activity.RESULT_FIRST_USER);
       activity.finish();
    }
}
