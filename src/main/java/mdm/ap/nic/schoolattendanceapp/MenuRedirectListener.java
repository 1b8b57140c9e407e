/*
 * Does the same as MenuNavListener: it brings MenuScreen forward with CLEAR_TOP and SINGLE_TOP,
 * reusing an existing instance, then sets RESULT_FIRST_USER on the holder's report activity and
 * finishes it, ignoring which button was pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class MenuRedirectListener implements DialogInterface.OnClickListener {
    final AttendanceReportLoader holder;
    MenuRedirectListener(AttendanceReportLoader holder){
        this.holder=holder;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(holder.report.getBaseContext(), MenuScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        holder.report.startActivity(intent);
        holder.report.setResult(Activity.RESULT_FIRST_USER);
        holder.report.finish();
    }
}
