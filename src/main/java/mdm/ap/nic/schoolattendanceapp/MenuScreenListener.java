/*
 * Dialog button handler that returns from the loader's report screen to MenuScreen and closes the
 * report screen, reporting RESULT_FIRST_USER to whatever started it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class MenuScreenListener implements DialogInterface.OnClickListener {

  final
  AttendanceReportLoader host;

  MenuScreenListener(AttendanceReportLoader host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {

    Intent intent = new Intent(host.report.getBaseContext(), MenuScreen.class);
    // With CLEAR_TOP and SINGLE_TOP together, an existing MenuScreen on the back stack is reused
    // and everything above it is removed.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    host.report.startActivity(intent);
    host.report.setResult(Activity.RESULT_FIRST_USER);
    host.report.finish();

  }
}
