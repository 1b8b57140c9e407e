/*
 * Sets up the inspection form and wires one listener object per control. Each listener gets this
 * activity and writes its result back into the package-private fields, which
 * MonitoringSubmitListener later reads and saves. The user id and the "password_dept" preference,
 * read at start, and the GPS position, taken once here, are kept on the activity for that save.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.ksoap2.serialization.SoapObject;

import mdm.util.AppUtils;

/**
 * The inspection form: an 11-character school id fills the school's figures through
 * SchoolDataTask; fourteen good/bad ratings, feedback and the officer are checked by
 * MonitoringSubmitListener, which stores them and opens ImageCapturing.
 */
public class MonitoringActivity extends AppCompatActivity {

    // "1" = good, "2" = bad, null until chosen
    String storageArea, cookingArea, utensils, diningArea, wasteDisposal, drinkingWater,
            menuFollowed, ingredientQuality, ingredientQuantity, eggQuality, foodTaste,
            foodTemperature, cookHygiene, studentHygiene;
    /**
     * Kept as a View so MonitoringSubmitListener can move focus to it when the storage rating is
     * missing.
     */
    View storageAreaGroup;
    EditText schoolIdEdit, enrollmentEdit, attendanceEdit, availedEdit, agencyEdit,
            feedbackEdit, officerNameEdit;
    TextView schoolNameView;
    Spinner officerSpinner;
    AlertDialog.Builder alertBuilder;
    ProgressDialog progressDialog;
    SharedPreferences.Editor prefsEditor;
    SoapObject schoolResponse;
    String schoolId, serviceParam, userId;
    String enrollment, attendance, meals, kitchenValue, schoolName;
    String remarkText, enrolledVal, availedVal, attendedVal, agencyVal, inspectingOfficerName;
    String menuVal, stockVal, shedVal, kitchenVal, waterVal, mdmQualityVal, officerVal, sanVal;
    /**
     * Taken once in onCreate; a later submit saves these same values even if the device has moved
     * since.
     */
    double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring);

        // The same "MDM" file the submit listener later writes through prefsEditor.
        SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Both default to empty strings when the keys are absent.
        userId = prefs.getString("user_id", "");
        serviceParam = prefs.getString("password_dept", "");

        alertBuilder = new AlertDialog.Builder(this);
        // The offline dialog does not stop setup: the views, listeners and school lookup below are
        // still wired.
        if (!new AppUtils(this).isNetworkConnected()) {
            new AlertDialog.Builder(this).setCancelable(false).setMessage("Please Check Your Internet Connection")
                    .setPositiveButton("OK", new MonitoringCloseListener(this)).create().show();
        }

        GpsTracker gpsTracker = new GpsTracker(this);
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();

        schoolIdEdit = findViewById(R.id.ed_school_id);
        schoolNameView = findViewById(R.id.text_school_name);
        enrollmentEdit = findViewById(R.id.ed_enrollment);
        attendanceEdit = findViewById(R.id.ed_attendance);
        availedEdit = findViewById(R.id.ed_availed);
        agencyEdit = findViewById(R.id.ed_agency);
        feedbackEdit = findViewById(R.id.ed_feedback);
        officerNameEdit = findViewById(R.id.ed_officer_name);
        officerSpinner = findViewById(R.id.spin_officer);
        // Officer choices come from the officers string array resource; selection changes go to
        // OfficerSelectListener, which receives this activity.
        officerSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.officers,
                android.R.layout.simple_spinner_dropdown_item));
        officerSpinner.setOnItemSelectedListener(new OfficerSelectListener(this));

        // One listener class per rating group; each receives this activity and sets the matching
        // rating field when its group's checked button changes.
        storageAreaGroup = findViewById(R.id.rg_stor_area);
        ((RadioGroup) storageAreaGroup).setOnCheckedChangeListener(new StorageAreaRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_ca)).setOnCheckedChangeListener(new CookingAreaRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_utensils)).setOnCheckedChangeListener(new UtensilsRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_din_area)).setOnCheckedChangeListener(new DiningAreaRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_was_dis)).setOnCheckedChangeListener(new WasteDisposalRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_dr_water)).setOnCheckedChangeListener(new DrinkingWaterRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_menu_fol)).setOnCheckedChangeListener(new MenuFollowedRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_qual_ingrd)).setOnCheckedChangeListener(new IngredientQualityRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_quan_ingrd)).setOnCheckedChangeListener(new IngredientQuantityRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_qual_egg)).setOnCheckedChangeListener(new EggQualityRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_food_taste)).setOnCheckedChangeListener(new FoodTasteRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_food_temp)).setOnCheckedChangeListener(new FoodTemperatureRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_cook_hyg)).setOnCheckedChangeListener(new CookHygieneRadioListener(this));
        ((RadioGroup) findViewById(R.id.rg_stu_hyg)).setOnCheckedChangeListener(new StudentHygieneRadioListener(this));

        findViewById(R.id.btn_submit).setOnClickListener(new MonitoringSubmitListener(this));

        // The watcher is attached before the saved school code is set below, so the prefill
        // triggers the same lookup as typing the id.
        schoolIdEdit.addTextChangedListener(new SchoolIdWatcher(this));
        // the school picked on SchoolSpinner
        schoolIdEdit.setText(prefs.getString("new_school_code", ""));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so Back only leaves through the Yes button; No
        // has no listener and just closes the dialog.
        new AlertDialog.Builder(this).setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new ExitDialogListener(this))
                .setNegativeButton("No", null).create().show();
    }
}
