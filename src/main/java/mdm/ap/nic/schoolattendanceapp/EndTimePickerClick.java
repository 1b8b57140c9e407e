/*
 * Opens a 12-hour TimePickerDialog preset to the device's current hour and minute. The chosen time
 * goes to EndTimeSetListener, which writes servingTime and its label on the same AttendanceSheet.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class EndTimePickerClick implements View.OnClickListener {
    final AttendanceSheet activity;

    EndTimePickerClick(AttendanceSheet sheet){
      activity=sheet;
    }

    @Override
    public void onClick(View view) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        TimePickerDialog dialog = new TimePickerDialog(activity, new EndTimeSetListener(this), hour, minute, false);
        dialog.setTitle("Select Time");
        dialog.show();
    }
}
