/*
 * Sets up the four-band attendance sheet. onCreate reads credentials and enrollment from the "MDM"
 * preferences into the en fields and binds the per-band attendance, meals, eggs and chikki fields,
 * the two time labels and both spinners. It hands this activity to StartTimePickerClick,
 * EndTimePickerClick and AttendanceSubmitClick. AttendanceSheetSubmitTask reads the Value strings,
 * the enrollments, deliveryTime, servingTime and the two notes from these package-visible fields,
 * and it writes the reply into status and reason. Back returns to Dashboard, and onDestroy closes
 * a progress dialog left open by the task.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mdm.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Daily attendance for the bands 1-5, 6-8, 9-10 and 11-12 with the delivery and serving times of
 * the meals. The layout ids name the columns: a = attendance, m = meals, e = eggs, chk = chikki.
 */
public class AttendanceSheet extends AppCompatActivity {

    EditText oneToFiveClasses, sixToEightClasses, nineToTenClasses, elevenToTwelveClasses;
    EditText attendanceOneToFive, attendanceSixToEight, attendanceNineToTen, attendanceElevenToTwelve;
    EditText mealsOneToFive, mealsSixToEight, mealsNineToTen, mealsElevenToTwelve;
    EditText eggsOneToFive, eggsSixToEight, eggsNineToTen, eggsElevenToTwelve;
    EditText childrenOneToFive, childrenSixToEight, childrenNineToTen, childrenElevenToTwelve;
    /**
     * The submit task runs each of these through Integer.parseInt, so each must hold a plain
     * integer string; null or "" makes the post fail with the network message.
     */
    String attendanceOneToFiveValue, attendanceSixToEightValue, attendanceNineToTenValue, attendanceElevenToTwelveValue;
    String mealsOneToFiveValue, mealsSixToEightValue, mealsNineToTenValue, mealsElevenToTwelveValue;
    String eggsOneToFiveValue, eggsSixToEightValue, eggsNineToTenValue, eggsElevenToTwelveValue;
    String childrenOneToFiveValue, childrenSixToEightValue, childrenNineToTenValue, childrenElevenToTwelveValue;
    /**
     * These are sent in the post as well as shown: an absent key gives "0", but a "" stored for a
     * field the server left out fails parseInt at submit.
     */
    String oneToFiveEnrolled, sixToEightEnrolled, nineToTenEnrolled, elevenToTwelveEnrolled;
    TextView deliveryTimeLabel, servingTimeLabel;
    /**
     * onCreate leaves these null; the times and notes are sent as text without parsing.
     */
    String deliveryTime, servingTime, servedNote, satisfactionNote;
    Spinner mealsServedSpinner, mealsSatisfactionSpinner;
    String schoolId, password;
    /**
     * Starting reason as "" keeps the task's reason.contains("100") check from throwing when no
     * reply was read; in that case the check picks the wrong icon.
     */
    String status = "", reason = "";
    SoapObject soapResult;
    ProgressDialog progressDialog;
    AlertDialog.Builder alertBuilder;

    @Override
    public void onBackPressed() {
        // The submit task calls this after every post, so leaving the sheet after a submit goes
        // through this same Dashboard intent.
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_sheet);
        SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        alertBuilder = new AlertDialog.Builder(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Attendance Form");

        // Setup continues under the offline dialog; its OK button goes to AttendanceDoneListener.
        if (!new AppUtils(this).isNetworkConnected()) {
            alertBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new AttendanceDoneListener(this)).create().show();
        }

        schoolId = prefs.getString("school_id", null);
        password = prefs.getString("password", null);
        oneToFiveEnrolled = prefs.getString("en1_5", "0");
        sixToEightEnrolled = prefs.getString("en6_8", "0");
        nineToTenEnrolled = prefs.getString("en9_10", "0");
        elevenToTwelveEnrolled = prefs.getString("en11_12", "0");

        oneToFiveClasses = findViewById(R.id.en15);
        sixToEightClasses = findViewById(R.id.en68);
        nineToTenClasses = findViewById(R.id.en910);
        // The 11-12 enrollment is shown here, unlike in AttendanceForm.
        elevenToTwelveClasses = findViewById(R.id.en12);
        oneToFiveClasses.setText(oneToFiveEnrolled);
        sixToEightClasses.setText(sixToEightEnrolled);
        nineToTenClasses.setText(nineToTenEnrolled);
        elevenToTwelveClasses.setText(elevenToTwelveEnrolled);

        attendanceOneToFive = findViewById(R.id.a15);
        attendanceSixToEight = findViewById(R.id.a68);
        attendanceNineToTen = findViewById(R.id.a910);
        attendanceElevenToTwelve = findViewById(R.id.a1112);
        mealsOneToFive = findViewById(R.id.m15);
        mealsSixToEight = findViewById(R.id.m68);
        mealsNineToTen = findViewById(R.id.m910);
        mealsElevenToTwelve = findViewById(R.id.m1112);
        eggsOneToFive = findViewById(R.id.e15);
        eggsSixToEight = findViewById(R.id.e68);
        eggsNineToTen = findViewById(R.id.e910);
        eggsElevenToTwelve = findViewById(R.id.e1112);
        childrenOneToFive = findViewById(R.id.chk15);
        childrenSixToEight = findViewById(R.id.chk68);
        childrenNineToTen = findViewById(R.id.chk910);
        childrenElevenToTwelve = findViewById(R.id.chk1112);

        deliveryTimeLabel = findViewById(R.id.delivery_time);
        servingTimeLabel = findViewById(R.id.serving_time);
        deliveryTimeLabel.setOnClickListener(new StartTimePickerClick(this));
        servingTimeLabel.setOnClickListener(new EndTimePickerClick(this));
        mealsServedSpinner = findViewById(R.id.meals_menu);
        mealsSatisfactionSpinner = findViewById(R.id.meals_quality);

        Button submit = findViewById(R.id.submit);
        // AttendanceSheetRedirectListener reaches this activity through AttendanceSubmitClick, as
        // holder.activity.
        submit.setOnClickListener(new AttendanceSubmitClick(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaking the dialog's window if the sheet is destroyed while a
        // post is running.
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
