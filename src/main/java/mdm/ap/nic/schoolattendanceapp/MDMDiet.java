/*
 * Shows the diet page layout. When AppUtils reports no network, a non-cancelable dialog covers the
 * page, and its only exit is the OK button handled by FinishDietListener.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import mdm.util.AppUtils;

/**
 * "MDM Diet": a static page.
 */
public class MDMDiet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdm_diet);
        if (!new AppUtils(this).isNetworkConnected()) {
            new AlertDialog.Builder(this).setMessage("No Internet Connection").setCancelable(false)
                    .setPositiveButton("OK", new FinishDietListener(this)).create().show();
        }
    }
}
