/*
 * Reads the twenty count fields of an AttendanceSheet and checks them band by band, then checks
 * the two time labels and the two spinners before starting the submit task. All input and output
 * goes through the sheet's package fields, and every message goes through its shared alertBuilder.
 * The checks run in a fixed order, and the first one to fail shows its message and returns, so no
 * later check and no task runs. The attendance, meals, eggs and children strings are copied into
 * the sheet's Value fields once all four bands pass, before the time and spinner checks.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.EditText;

/**
 * Validates the attendance sheet, copies its fields into the activity's string values and starts
 * AttendanceSheetSubmitTask. A parse failure asks for valid counts and keeps the sheet; any other
 * exception shows an error dialog that leads to the Dashboard.
 */
class AttendanceSubmitClick implements View.OnClickListener {
   final AttendanceSheet activity;

    AttendanceSubmitClick(AttendanceSheet sheet){
        activity=sheet;
    }
    @Override
    public void onClick(View view) {
        try {
            // Index i stands for the same class band in all five arrays, so one pass of the loop
            // below checks one band's enrolled, attendance, meals, eggs and chikki counts
            // together.
            EditText[] enrolledFields = new EditText[]{activity.oneToFiveClasses, activity.sixToEightClasses, activity.nineToTenClasses, activity.elevenToTwelveClasses};
            EditText[] attendanceFields = new EditText[]{activity.attendanceOneToFive, activity.attendanceSixToEight, activity.attendanceNineToTen, activity.attendanceElevenToTwelve};
            EditText[] mealsFields = new EditText[]{activity.mealsOneToFive, activity.mealsSixToEight, activity.mealsNineToTen, activity.mealsElevenToTwelve};
            EditText[] eggsFields = new EditText[]{activity.eggsOneToFive, activity.eggsSixToEight, activity.eggsNineToTen, activity.eggsElevenToTwelve};
            EditText[] chikkiFields = new EditText[]{activity.childrenOneToFive, activity.childrenSixToEight, activity.childrenNineToTen, activity.childrenElevenToTwelve};

            int i;

            // Blank fields become "0" before parsing. Enrolled, attendance, meals and eggs fields
            // are trimmed first.
            for(i = 0; i < 4; ++i) {
                // setText writes the "0" into the visible field, so it stays there even when a
                // later check fails. A field holding only spaces counts as blank here. A value
                // with padding, such as " 5", is not blank, so it is left as is and makes parseInt
                // throw NumberFormatException, which shows "Enter valid counts".
                if (enrolledFields[i] != null && enrolledFields[i].getText().toString().trim().length() == 0) {
                    enrolledFields[i].setText("0");
                }

                if (attendanceFields[i] != null && attendanceFields[i].getText().toString().trim().length() == 0) {
                    attendanceFields[i].setText("0");
                }

                if (mealsFields[i] != null && mealsFields[i].getText().toString().trim().length() == 0) {
                    mealsFields[i].setText("0");
                }

                if (eggsFields[i] != null && eggsFields[i].getText().toString().trim().length() == 0) {
                    eggsFields[i].setText("0");
                }

                // Unlike the four checks above, this one does not trim, so a chikki field holding
                // only spaces is kept and then fails parsing with "Enter valid counts".
                if (chikkiFields[i] != null && (chikkiFields[i].getText() == null || chikkiFields[i].getText().toString().equals(""))) {
                    chikkiFields[i].setText("0");
                }

                // Within one band the checks run in this order, and the first one to fail returns.
                // Example: enrolled 40, attendance 35 and meals 36 pass this check and stop at the
                // next one with "Attendance less than meals availed". Any text that parseInt
                // rejects, such as "abc" or a count above 2147483647, ends in the
                // NumberFormatException handler instead.
                if (Integer.parseInt(attendanceFields[i].getText().toString()) > Integer.parseInt(enrolledFields[i].getText().toString())) {
                      activity.alertBuilder.setMessage("Attendance more than enrollment").setCancelable(true).create().show();
                    return;
                }

                if (Integer.parseInt(mealsFields[i].getText().toString()) > Integer.parseInt(attendanceFields[i].getText().toString())) {
                    activity.alertBuilder.setMessage("Attendance less than meals availed").setCancelable(true).create().show();
                    return;
                }

                if (Integer.parseInt(eggsFields[i].getText().toString()) > Integer.parseInt(attendanceFields[i].getText().toString())) {
                    activity.alertBuilder.setMessage("Attendance less than eggs availed").setCancelable(true).create().show();
                    return;
                }

                if (Integer.parseInt(chikkiFields[i].getText().toString()) > Integer.parseInt(attendanceFields[i].getText().toString())) {
                      activity.alertBuilder.setMessage("Attendance less than Chikki Availed").setCancelable(true).create().show();
                    return;
                }

                if (Integer.parseInt(eggsFields[i].getText().toString()) > Integer.parseInt(enrolledFields[i].getText().toString())) {
                      activity.alertBuilder.setMessage("Enrollment less than eggs availed").setCancelable(true).create().show();
                    return;
                }

                if (Integer.parseInt(attendanceFields[i].getText().toString()) > Integer.parseInt(enrolledFields[i].getText().toString())) {
                      activity.alertBuilder.setMessage("Enrollment less than eggs Attendance").setCancelable(true).create().show();
                    return;
                }

                Integer.parseInt(attendanceFields[i].getText().toString());
            }

              // Copying starts only after all four bands pass, so a rejected band leaves the Value
              // fields as they were. Enrolled counts are checked but never copied. A field that
              // was blank now reads "0".
              activity.attendanceOneToFiveValue =  activity.attendanceOneToFive.getText().toString();
              activity.attendanceSixToEightValue =  activity.attendanceSixToEight.getText().toString();
              activity.attendanceNineToTenValue =  activity.attendanceNineToTen.getText().toString();
              activity.attendanceElevenToTwelveValue =  activity.attendanceElevenToTwelve.getText().toString();
              activity.mealsOneToFiveValue =  activity.mealsOneToFive.getText().toString();
              activity.mealsSixToEightValue =  activity.mealsSixToEight.getText().toString();
              activity.mealsNineToTenValue =  activity.mealsNineToTen.getText().toString();
              activity.mealsElevenToTwelveValue =  activity.mealsElevenToTwelve.getText().toString();
              activity.eggsOneToFiveValue =  activity.eggsOneToFive.getText().toString();
              activity.eggsSixToEightValue =  activity.eggsSixToEight.getText().toString();
              activity.eggsNineToTenValue =  activity.eggsNineToTen.getText().toString();
              activity.eggsElevenToTwelveValue =  activity.eggsElevenToTwelve.getText().toString();
              activity.childrenOneToFiveValue =  activity.childrenOneToFive.getText().toString();
              activity.childrenSixToEightValue =  activity.childrenSixToEight.getText().toString();
              activity.childrenNineToTenValue =  activity.childrenNineToTen.getText().toString();
              activity.childrenElevenToTwelveValue =  activity.childrenElevenToTwelve.getText().toString();

            String[] attendanceValues = new String[]{activity.attendanceOneToFiveValue, activity.attendanceSixToEightValue, activity.attendanceNineToTenValue, activity.attendanceElevenToTwelveValue};
            String[] mealsValues = new String[]{activity.mealsOneToFiveValue, activity.mealsSixToEightValue, activity.mealsNineToTenValue, activity.mealsElevenToTwelveValue};
            String[] eggsValues = new String[]{activity.eggsOneToFiveValue, activity.eggsSixToEightValue, activity.eggsNineToTenValue, activity.eggsElevenToTwelveValue};
            String[] chikkiValues = new String[]{activity.childrenOneToFiveValue, activity.childrenSixToEightValue, activity.childrenNineToTenValue, activity.childrenElevenToTwelveValue};
            if (attendanceValues.length == 0) {
                 activity.alertBuilder.setMessage("Invalid details.Try again").setPositiveButton("OK", new ErrorDismissListener(this)).create().show();
            }

            for(i = 0; i < 4; ++i) {
                if (attendanceValues[i] == null) {
                    attendanceValues[i] = "0";
                }

                if (mealsValues[i] == null) {
                    mealsValues[i] = "0";
                }

                if (eggsValues[i] == null) {
                    eggsValues[i] = "0";
                }

                if (chikkiValues[i] == null) {
                    chikkiValues[i] = "0";
                }
            }

             // An empty label means no delivery time was picked. The method then stops before
             // servingTime is read.
             activity.deliveryTime = activity.deliveryTimeLabel.getText().toString().trim();
            if ( activity.deliveryTime.length() == 0) {
                activity.alertBuilder.setMessage("Select Time of delivery of meals in the school").setCancelable(true).create().show();
                return;
            }

             activity.servingTime = activity.servingTimeLabel.getText().toString().trim();
            if ( activity.servingTime.length() == 0) {
                 activity.alertBuilder.setMessage("Select Time of Serving meals to the students").setCancelable(true).create().show();
                return;
            }

             // servedNote and satisfactionNote hold the spinner text. The "-Select-" entry blocks
             // submission.
             activity.servedNote = activity.mealsServedSpinner.getSelectedItem().toString().trim();
            // The check compares the selected item itself with "-Select-", while servedNote keeps
            // its trimmed text, so servedNote is already overwritten when this check fails.
            if ( activity.mealsServedSpinner.getSelectedItem().equals("-Select-")) {
                activity.alertBuilder.setMessage("Select Whether meals served as per menu").setCancelable(true).create().show();
                return;
            }

             activity.satisfactionNote = activity.mealsSatisfactionSpinner.getSelectedItem().toString().trim();
            if (activity.mealsSatisfactionSpinner.getSelectedItem().equals("-Select-")) {
                activity.alertBuilder.setMessage("Select Whether quality of food is satisfactory").setCancelable(true).create().show();
                return;
            }


            // Reached only after every check above has passed. The task gets the activity and an
            // empty argument array, and nothing else is passed to it here.
            AttendanceSheetSubmitTask task = new AttendanceSheetSubmitTask(activity);
            task.execute(new String[0]);
        } catch (NumberFormatException e) {
            // The shared builder is reused here, so settings that earlier dialogs left on it still
            // apply to this one.
            activity.alertBuilder.setMessage("Enter valid counts").setCancelable(true).create().show();
        } catch (Exception e) {
            e.printStackTrace();
            // A fresh builder drops the message, the cancelable flag and any button that earlier
            // calls left on the shared one, before this dialog adds its own OK button.
            activity.alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            activity.alertBuilder.setMessage("Network Error.Please try again!").setPositiveButton("OK", new AttendanceSheetRedirectListener(this)).create().show();
        }
    }
}
