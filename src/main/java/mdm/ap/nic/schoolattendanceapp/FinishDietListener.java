/*
 * Dialog button handler that finishes the diet activity passed to it; it does not touch the
 * clicked dialog.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class FinishDietListener implements android.content.DialogInterface.OnClickListener {

    final MDMDiet activity;

   FinishDietListener(MDMDiet mdmdiet) {
         activity = mdmdiet;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
