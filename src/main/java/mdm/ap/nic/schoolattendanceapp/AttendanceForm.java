/*
 * Sets up the three-band attendance form and holds the state it shares with other classes in the
 * package. onCreate reads the school credentials and the stored enrollment from the "MDM"
 * preferences and shows the enrollment in the en fields. It binds the attendance, meals, eggs and
 * chk fields and both spinners, then hands this activity to AttendanceSubmitListener. Because the
 * fields have package access, other classes can read and set them directly. Back goes to
 * Dashboard, and onDestroy closes any progress dialog still showing.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Daily attendance for the bands 1-5, 6-8 and 9-10. The enrollment of each band comes from the
 * "MDM" preferences that AttendanceFormTask stored; AttendanceSubmitListener checks the counts and
 * AttendanceSubmitTask posts them.
 */
public class AttendanceForm extends AppCompatActivity {

    EditText oneToFiveClasses, sixToEightClasses, nineToTenClasses;
    EditText attendanceOneToFive, attendanceSixToEight, attendanceNineToTen;
    EditText mealsOneToFive, mealsSixToEight, mealsNineToTen;
    EditText eggsOneToFive, eggsSixToEight, eggsNineToTen;
    EditText childrenOneToFive, childrenSixToEight, childrenNineToTen;
    Spinner mealsServedSpinner, mealsSatisfactionSpinner;
    /**
     * onCreate never sets these; they stay null until other code in the package assigns them from
     * the fields above.
     */
    String attendanceOneToFiveValue, attendanceSixToEightValue, attendanceNineToTenValue;
    String mealsOneToFiveValue, mealsSixToEightValue, mealsNineToTenValue;
    String eggsOneToFiveValue, eggsSixToEightValue, eggsNineToTenValue;
    String childrenOneToFiveValue, childrenSixToEightValue, childrenNineToTenValue;
    String servedNote, satisfactionNote;
    /**
     * Enrollment per band as text, "0" when the key is absent; elevenToTwelveEnrolled is read, but
     * this form has no field for it.
     */
    String oneToFiveEnrolled, sixToEightEnrolled, nineToTenEnrolled, elevenToTwelveEnrolled;
    String schoolId, password;
    String message = "", reason = "";
    SoapObject soapResult;
    ProgressDialog progressDialog;
    AlertDialog.Builder alertBuilder;

    @Override
    public void onBackPressed() {
        // setFlags replaces any flags already on the intent, and CLEAR_TOP removes screens above
        // an existing Dashboard in the task; finish() closes this form in every case.
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_form);
        SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        alertBuilder = new AlertDialog.Builder(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Attendance Form");

        // The offline dialog does not stop setup: the rest of onCreate runs and the form is filled
        // behind it.
        if (!new AppUtils(this).isNetworkConnected()) {
            alertBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new AttendanceFormCloseListener(this)).create().show();
        }

        // Both default to null when the keys are absent.
        schoolId = prefs.getString("school_id", null);
        password = prefs.getString("password", null);
        oneToFiveEnrolled = prefs.getString("en1_5", "0");
        sixToEightEnrolled = prefs.getString("en6_8", "0");
        nineToTenEnrolled = prefs.getString("en9_10", "0");
        elevenToTwelveEnrolled = prefs.getString("en11_12", "0");

        oneToFiveClasses = findViewById(R.id.en15);
        sixToEightClasses = findViewById(R.id.en68);
        nineToTenClasses = findViewById(R.id.en910);
        // A key stored as "" shows as an empty field, not "0", because the default applies only to
        // absent keys; AttendanceFormTask stores "" for a field that no child of the reply
        // supplied.
        oneToFiveClasses.setText(oneToFiveEnrolled);
        sixToEightClasses.setText(sixToEightEnrolled);
        nineToTenClasses.setText(nineToTenEnrolled);

        attendanceOneToFive = findViewById(R.id.a15);
        attendanceSixToEight = findViewById(R.id.a68);
        attendanceNineToTen = findViewById(R.id.a910);
        mealsOneToFive = findViewById(R.id.m15);
        mealsSixToEight = findViewById(R.id.m68);
        mealsNineToTen = findViewById(R.id.m910);
        eggsOneToFive = findViewById(R.id.e15);
        eggsSixToEight = findViewById(R.id.e68);
        eggsNineToTen = findViewById(R.id.e910);
        childrenOneToFive = findViewById(R.id.chk15);
        childrenSixToEight = findViewById(R.id.chk68);
        childrenNineToTen = findViewById(R.id.chk910);
        mealsServedSpinner = findViewById(R.id.meals_menu);
        mealsSatisfactionSpinner = findViewById(R.id.meals_quality);

        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new AttendanceSubmitListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing at destroy avoids leaking its window when the
        // activity goes away during a request.
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
