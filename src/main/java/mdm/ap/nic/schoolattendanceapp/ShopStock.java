/*
 * Screen that shows the logged-in school's name, id, district and mandal from the private MDM
 * preferences, then starts a background ShopDetailsTask that is handed this activity. The shop,
 * contact, name, address, closing-balance and district views, the school id, the password and a
 * two-decimal number format are all kept in fields during onCreate, before that task starts. Setup
 * failures become an error dialog instead of a crash. Leaving the screen, by back or by the
 * toolbar's up arrow, always returns to Dashboard.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;

import mdm.util.AppUtils;
import mdm.util.ScrollTextView;

import org.ksoap2.serialization.SoapObject;

public class ShopStock extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Replaced by a fresh builder later in onCreate, so only the no-network dialog uses the
     * non-cancelable one built first.
     */
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    /**
     * Set from preferences in onCreate with a null default. The "" initializer only holds until
     * then.
     */
    String schoolId = "";
    SoapObject soapResult = null;
    ProgressDialog progressDialog;
    TextView shopNoView, contactView, cbView, nameView, addressView;
    TextView schoolNameView, schoolIdView, mandalView, distView, districtNameView;

    String districtName, password;
    private SharedPreferences prefs;
    DecimalFormat quantityFormat;

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through the same Dashboard navigation as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        // CLEAR_TOP with CLEAR_TASK empties the current task, so Dashboard becomes the only screen
        // and back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_stock);
        prefs = getSharedPreferences("MDM", MODE_PRIVATE);

        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("FPS Stock");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            ScrollTextView scrollTextView = (ScrollTextView) findViewById(R.id.scrolltext);
            scrollTextView.setText(R.string.footer);
            scrollTextView.startScroll();

            AppUtils networkChecker = new AppUtils(this);

            // The no-internet dialog does not stop onCreate. The views are still filled and the
            // details task still starts, and only pressing OK runs FinishShopStockListener.
            if (!networkChecker.isNetworkConnected()) {
                alertBuilder.setMessage("Please check your Internet Connection")
                        .setPositiveButton("OK", new FinishShopStockListener(this))
                        .create().show();
            }
            schoolNameView = (TextView) findViewById(R.id.text_scl_name);
            schoolIdView = (TextView) findViewById(R.id.text_scll_id);
            distView = (TextView) findViewById(R.id.text_dist);
            mandalView = (TextView) findViewById(R.id.text_mandal);

            String schoolName = prefs.getString("sch_name", "");
            districtName = prefs.getString("dist_name", "");
            // This local shadows the schoolId field and defaults to "" for display. The field is
            // filled separately below with a null default.
            String schoolId = prefs.getString("school_id", "");
            String mandal = prefs.getString("mandal", "");

            schoolNameView.setText(schoolName);
            schoolIdView.setText(schoolId);
            distView.setText(districtName);
            mandalView.setText(mandal);

            shopNoView = (TextView) findViewById(R.id.shopno);
            contactView = (TextView) findViewById(R.id.contact);
            nameView = (TextView) findViewById(R.id.name);
            addressView = (TextView) findViewById(R.id.add);
            cbView = (TextView) findViewById(R.id.cb);

            districtNameView = (TextView) findViewById(R.id.district);

            this.schoolId = prefs.getString("school_id", null);
            password = prefs.getString("password", null);

            // Unlike the first builder, this one is not marked non-cancelable, so dialogs it
            // builds use the builder's default, which is cancelable.
            alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

            // Formats with at least one integer digit and exactly two decimals, e.g. 7 becomes
            // "7.00" and 0.456 becomes "0.46".
            quantityFormat = new DecimalFormat("#0.00");

            // The task gets the activity itself and an empty argument array.
            new ShopDetailsTask(this).execute(new String[0]);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in setup, for example a failed view cast, is shown as its message. OK
            // then goes to ShopStockMenuListener.
            alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(ShopStock.this);
            alertBuilder.setMessage(e.getMessage())
                    .setPositiveButton("OK", new ShopStockMenuListener(this))
                    .create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a still-showing progress dialog as the activity is destroyed, so its window does
        // not outlive the activity.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }
}
