package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;
import android.content.Intent;

class DashboardClickListener implements DialogInterface.OnClickListener {
    final AttendanceSubmitListener activity;

    DashboardClickListener(AttendanceSubmitListener activity) {
        this.activity=activity;
    }


    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity.form.getBaseContext(), Dashboard.class);
        intent.addFlags(603979776);
        this.activity.form.startActivity(intent);
        this.activity.form.setResult(1);
        this.activity.form.finish();
    }
}
