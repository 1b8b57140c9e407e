package mdm.ap.nic.schoolattendanceapp;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
     final StartTimePickerClick holder;

    StartTimeSetListener(StartTimePickerClick click){
        holder=click;
    }
    @Override
    public void onTimeSet(TimePicker picker, int hour, int minute) {
        String period;
        // The hour arrives as 0-23. For example, 13:05 becomes "1:5 PM" in deliveryTime and "01:05
        // PM" on the label, 0 becomes 12 AM and 12 stays 12 PM.
        if (hour < 12) {
            period = "AM";
        } else {
            period = "PM";
        }

        if (hour > 12) {
            hour -= 12;
        } else if (hour == 0) {
            hour = 12;
        }

        // AttendanceSubmitClick later replaces deliveryTime with the padded label text.
        holder.activity.deliveryTime = hour + ":" + minute + " " + period;
        holder.activity.deliveryTimeLabel.setText(String.format("%02d:%02d %s", new Object[]{hour, minute, period}));

    }
}
