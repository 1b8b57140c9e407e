/*
 * Handles submission of the attendance form. It reads the enrollment, attendance, meals, eggs and
 * chikki counts for three class groups from the AttendanceForm's fields and writes "0" into blank
 * count fields. It checks each group's counts against each other, copies the texts into the
 * activity's string fields, and requires both spinners to hold a choice other than "-Select-". It
 * then starts an AttendanceSubmitTask on the same activity. Each problem is shown through the
 * activity's shared alertBuilder, and a rejected check returns at once, leaving the form open for
 * correction.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Holds the form whose fields it reads and writes; the dialog listeners it creates in error paths
 * receive this instance.
 */
class AttendanceSubmitListener implements View.OnClickListener {
    final AttendanceForm activity;

    AttendanceSubmitListener(AttendanceForm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Integer.parseInt on blank or non-numeric text asks for valid counts and keeps the form;
        // any other exception goes to the last catch below.
        try {
            // Index 0 is classes one to five, 1 is six to eight and 2 is nine to ten in every
            // array, so the loop applies one set of checks per group.
            EditText enrollments[] = new EditText[3];
            EditText attendeds[] = new EditText[3];
            EditText mealsFed[] = new EditText[3];
            EditText eggsFed[] = new EditText[3];
            EditText chikkiFed[] = new EditText[3];
            int i;

            // Enrollments are never defaulted to "0", so a blank enrollment makes parseInt throw
            // and ends in the "Enter valid counts" alert.
            enrollments[0] = activity.oneToFiveClasses;
            enrollments[1] = activity.sixToEightClasses;
            enrollments[2] = activity.nineToTenClasses;

            attendeds[0] = activity.attendanceOneToFive;
            attendeds[1] = activity.attendanceSixToEight;
            attendeds[2] = activity.attendanceNineToTen;

            mealsFed[0] = activity.mealsOneToFive;
            mealsFed[1] = activity.mealsSixToEight;
            mealsFed[2] = activity.mealsNineToTen;

            eggsFed[0] = activity.eggsOneToFive;
            eggsFed[1] = activity.eggsSixToEight;
            eggsFed[2] = activity.eggsNineToTen;

            chikkiFed[0] = activity.childrenOneToFive;
            chikkiFed[1] = activity.childrenSixToEight;
            chikkiFed[2] = activity.childrenNineToTen;

            // Groups are checked in order and the first failure stops everything, so a fault in
            // group 0 hides any fault in groups 1 and 2.
            for (i = 0; i < 3; i++) {
                // The "0" is written back into the field, so both the parsing below and the copy
                // into the activity's value fields see it instead of an empty string.
                if (attendeds[i] != null && (attendeds[i].getText() == null || attendeds[i].getText().toString().equals(""))) {
                    attendeds[i].setText("0");
                }

                if (mealsFed[i] != null && (mealsFed[i].getText() == null || mealsFed[i].getText().toString().equals(""))) {
                    mealsFed[i].setText("0");
                }

                if (eggsFed[i] != null && (eggsFed[i].getText() == null || eggsFed[i].getText().toString().equals(""))) {
                    eggsFed[i].setText("0");
                }

                if (chikkiFed[i] != null && (chikkiFed[i].getText() == null || chikkiFed[i].getText().toString().equals(""))) {
                    chikkiFed[i].setText("0");
                }

                // validation

                if (Integer.parseInt(attendeds[i].getText().toString()) > Integer.parseInt(enrollments[i].getText().toString())) {
                    // Example: enrollment 25 and attendance 30 in group 0 shows this message and
                    // returns before meals, eggs or chikki are looked at.
                    activity.alertBuilder.setMessage("Attendance more than enrollment")
                            .setCancelable(true).create().show();
                    return;
                }

                // Meals, eggs and chikki are each capped by attendance; for example, attendance 20
                // with meals 22 is rejected here.
                if (Integer.parseInt(mealsFed[i].getText().toString()) > Integer.parseInt(attendeds[i].getText().toString())) {
                    activity.alertBuilder.setMessage("Attendance less than meals availed")
                            .setCancelable(true).create().show();
                    return;
                }

                if (Integer.parseInt(eggsFed[i].getText().toString()) > Integer.parseInt(attendeds[i].getText().toString())) {
                    activity.alertBuilder.setMessage("Attendance less than eggs availed")
                            .setCancelable(true).create().show();
                    return;
                }

                if (Integer.parseInt(chikkiFed[i].getText().toString()) > Integer.parseInt(attendeds[i].getText().toString())) {
                    activity.alertBuilder.setMessage("Attendance less than Chikki Availed")
                            .setCancelable(true).create().show();
                    return;
                }

                // Eggs are also capped by enrollment, in addition to the attendance cap above.
                if (Integer.parseInt(eggsFed[i].getText().toString()) > Integer.parseInt(enrollments[i].getText().toString())) {
                    activity.alertBuilder.setMessage("Enrollment less than eggs availed")
                            .setCancelable(true).create().show();
                    return;
                }
                if (Integer.parseInt(attendeds[i].getText().toString()) > Integer.parseInt(enrollments[i].getText().toString())) {
                    activity.alertBuilder.setMessage("Enrollment less than eggs Attendance")
                            .setCancelable(true).create().show();
                    return;
                }

                Integer.parseInt(attendeds[i].getText().toString());
            }


            // capture for all low classes

            activity.attendanceOneToFiveValue = activity.attendanceOneToFive.getText().toString();
            // The copies are taken only after every group passed, so the value fields hold the
            // validated texts, including any filled-in "0".
            activity.attendanceSixToEightValue = activity.attendanceSixToEight.getText().toString();
            activity.attendanceNineToTenValue = activity.attendanceNineToTen.getText().toString();

            activity.mealsOneToFiveValue = activity.mealsOneToFive.getText().toString();
            activity.mealsSixToEightValue = activity.mealsSixToEight.getText().toString();
            activity.mealsNineToTenValue = activity.mealsNineToTen.getText().toString();

            activity.eggsOneToFiveValue = activity.eggsOneToFive.getText().toString();
            activity.eggsSixToEightValue = activity.eggsSixToEight.getText().toString();
            activity.eggsNineToTenValue = activity.eggsNineToTen.getText().toString();

            activity.childrenOneToFiveValue = activity.childrenOneToFive.getText().toString();
            activity.childrenSixToEightValue = activity.childrenSixToEight.getText().toString();
            activity.childrenNineToTenValue = activity.childrenNineToTen.getText().toString();
            // process attendance and meals for lower classes


            String[] attendance = new String[3];
            // Per-group string copies of the values just stored, with the same group index order
            // as the field arrays.
            String[] meals = new String[3];
            String[] chikkiAvailed = new String[3];
            String[] eggsAvailed = new String[3];

            attendance[0] = activity.attendanceOneToFiveValue;
            attendance[1] = activity.attendanceSixToEightValue;
            attendance[2] = activity.attendanceNineToTenValue;

            meals[0] = activity.mealsOneToFiveValue;
            meals[1] = activity.mealsSixToEightValue;
            meals[2] = activity.mealsNineToTenValue;

            eggsAvailed[0] = activity.eggsOneToFiveValue;
            eggsAvailed[1] = activity.eggsSixToEightValue;
            eggsAvailed[2] = activity.eggsNineToTenValue;

            chikkiAvailed[0] = activity.childrenOneToFiveValue;
            chikkiAvailed[1] = activity.childrenSixToEightValue;
            chikkiAvailed[2] = activity.childrenNineToTenValue;

            if (attendance.length == 0) {
                activity.alertBuilder.setMessage("Invalid details.Try again")
                        .setPositiveButton("OK", new ParentCloseListener(this)).create().show();
            }

            // Any null entry becomes "0", so all twelve entries hold text after this loop.
            for (i = 0; i < 3; i++) {
                if (attendance[i] == null) {
                    attendance[i] = "0";
                }

                if (meals[i] == null) {
                    meals[i] = "0";
                }

                if (eggsAvailed[i] == null) {
                    eggsAvailed[i] = "0";
                }

                if (chikkiAvailed[i] == null) {
                    chikkiAvailed[i] = "0";
                }
            }

            // servedNote is assigned before the placeholder check, so after a rejection it holds
            // "-Select-" until the next successful read.
            activity.servedNote = activity.mealsServedSpinner.getSelectedItem().toString().trim();
            // The selected item object is compared to the placeholder string, so this matches only
            // when that item equals "-Select-".
            if (activity.mealsServedSpinner.getSelectedItem().equals("-Select-")) {
                activity.alertBuilder.setMessage("Select Whether meals served as per menu")
                        .setCancelable(true).create().show();
                return;
            }
            activity.satisfactionNote = activity.mealsSatisfactionSpinner.getSelectedItem().toString().trim();
            if (activity.mealsSatisfactionSpinner.getSelectedItem().equals("-Select-")) {
                activity.alertBuilder.setMessage("Select Whether quality of food is satisfactory")
                        .setCancelable(true).create().show();
                return;
            }

            // The task gets only the activity and an empty argument array, so the data it has
            // access to is what was stored on the activity above.
            AttendanceSubmitTask task = new AttendanceSubmitTask(activity);
            task.execute(new String[0]);
        } catch (NumberFormatException ex) {
            activity.alertBuilder.setMessage("Enter valid counts").setCancelable(true).create().show();
        } catch (Exception ex) {
            ex.printStackTrace();

            // A fresh builder is created so this dialog carries no message or buttons set earlier
            // on the shared one.
            activity.alertBuilder = new AlertDialog.Builder(activity);

            // The OK button goes through DashboardClickListener, which is handed this listener.
            activity.alertBuilder.setMessage("Network Error.Please try again!")
                    .setPositiveButton("OK", new DashboardClickListener(this)).create().show();
        }

    }

}
