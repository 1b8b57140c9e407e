/*
 * Shows a static layout and, when AppUtils reports no network, a non-cancelable "No Internet
 * Connection" dialog whose OK button goes to AboutCloseListener with this activity; the layout
 * stays visible behind it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import mdm.util.AppUtils;

/**
 * "FAQ": a static page.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        if (!new AppUtils(this).isNetworkConnected()) {
            new AlertDialog.Builder(this).setMessage("No Internet Connection").setCancelable(false)
                    .setPositiveButton("OK", new AboutCloseListener(this)).create().show();
        }
    }
}
