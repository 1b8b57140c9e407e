package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;
import android.content.Intent;

class SchoolListOkListener implements DialogInterface.OnClickListener {
  SchoolListOkListener(final SchoolListTask2 schoolListTask2) {
    this.schoolListTask2 = schoolListTask2;
  }

  final
  SchoolListTask2 schoolListTask2;

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    Intent intent = new Intent(schoolListTask2.activity.getBaseContext(), MainTabActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

    schoolListTask2.activity.startActivity(intent);
    schoolListTask2.activity.setResult(1);
    schoolListTask2.activity.finish();


  }
}
