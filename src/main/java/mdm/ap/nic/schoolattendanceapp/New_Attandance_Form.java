/*
 * Attendance entry for one class at a time: the user picks a class and types its enrollment,
 * attendance and the meals, eggs and chikki counts. onCreate binds these views and the saved
 * school id and password to package-private fields. The submit button hands the whole activity to
 * ClassAttendanceSubmitListener, which works on those fields. Back always goes to Dashboard rather
 * than to the previous screen.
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
 * Class-wise attendance: one class at a time with its enrollment and the day's counts.
 * ClassAttendanceSubmitListener checks the inputs and ClassAttendanceSubmitTask posts them.
 */
public class New_Attandance_Form extends AppCompatActivity {

    Spinner classSpinner;
    String selectedClass;
    EditText enrollmentInput, attendanceInput, mealsAvailedInput, eggsAvailedInput, chikkiAvailedInput;
    String enrollmentText, attendanceText, mealsAvailedText, eggsAvailedText, chikkiAvailedText;
    String schoolId, password;
    /**
     * resultCode starts as an empty string, while the other result fields start as null until a
     * response sets them.
     */
    String responseCode, statusText, resultCode = "", resultMessage;
    SoapObject soapResult;
    ProgressDialog progressDialog;
    AlertDialog.Builder dialogBuilder;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        // These flags ask Android to clear the activities around Dashboard. The finish() call
        // below removes this form in every case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_attandance_form);
        SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        // The builder is created before the network check so that the no-internet dialog and any
        // later dialog on this screen share it.
        dialogBuilder = new AlertDialog.Builder(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Attendance Form");

        if (!new AppUtils(this).isNetworkConnected()) {
            dialogBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new FinishFormListener(this)).create().show();
        }

        // Both values are null when nothing was saved, for example before any login has stored
        // them.
        schoolId = prefs.getString("school_id", null);
        password = prefs.getString("password", null);

        classSpinner = findViewById(R.id.class_spinner);
        enrollmentInput = findViewById(R.id.enrollment);
        attendanceInput = findViewById(R.id.attendance);
        mealsAvailedInput = findViewById(R.id.meals);
        eggsAvailedInput = findViewById(R.id.eggs);
        chikkiAvailedInput = findViewById(R.id.chikki);

        Button submit = findViewById(R.id.submit);
        // The listener gets the activity itself, so when the button is tapped it reads the spinner
        // and inputs bound above.
        submit.setOnClickListener(new ClassAttendanceSubmitListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window.
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
