/*
 * Runs the login screen. On creation it styles the action bar and status bar, warns and exits when
 * no network is found, and refills the username and password fields from a private preferences
 * file. The submit button is handed to SchoolLoginClickListener, which receives this activity and
 * so can reach its fields, dialog builder and preference editors. Two preference files are in
 * play: PREFS_FILE holds the remembered credentials written by saveCredentials, while the "MDM"
 * file is reached through editor, cleared on back press and given an "activity" entry before help
 * opens.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import mdm.util.AppUtils;
import org.ksoap2.serialization.SoapObject;

public class LoginActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * These names are public so other classes can reach the same credential entries that
     * saveCredentials writes and onCreate reads.
     */
    public static String PREFS_FILE = "mypre";
    public static String KEY_USERNAME = "username";
    public static String KEY_PASSWORD = "password";

    private androidx.appcompat.app.ActionBar actionBar;
    ProgressDialog progressDialog;
    CheckBox rememberCheckBox;
    SoapObject response = null;
    EditText usernameField, passwordField;
    String savedUsername = null, savedPassword = null;
    SharedPreferences.Editor editor;
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    private SharedPreferences prefs;
    private AppUtils connectionChecker;

    public void saveCredentials(String savedUsername, String savedPassword) {
        System.out.println(savedUsername + "^^saving^^");
        // commit() writes both keys in one atomic edit before returning, so the next onCreate
        // finds either both values or neither.
        getSharedPreferences(PREFS_FILE, MODE_PRIVATE).edit().putString(KEY_USERNAME, savedUsername).putString(KEY_PASSWORD, savedPassword).commit();
    }

    @Override
    public void onBackPressed() {
        // The "MDM" preferences are cleared before the dialog appears, so they are wiped even when
        // the user answers No.
        editor.clear().commit();
        System.out.println("data cleared");
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage("Are you sure, you want to exit?").
                setCancelable(false).setPositiveButton("Yes", new ExitConfirmListener(this)).setNegativeButton("No", null).show();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {

        // This policy permits every operation on the main thread, network and disk access
        // included; it is set before super.onCreate so that it covers all of the setup.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);
        actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0277BD")));

            actionBar.setTitle(R.string.title);
            actionBar.setSubtitle(R.string.subtitle);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setLogo(R.mipmap.ic_launcher);
        }

        // setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#01579B"));
        }

        try {
            connectionChecker = new AppUtils(this);
            // show() does not block, so the rest of setup still runs; the alert's only button
            // finishes the activity.
            if (!connectionChecker.isNetworkConnected()) // No Internet Connection
            {
                alertBuilder.setMessage("No Internet Connection").setPositiveButton("OK", new NoInternetOkListener(this)).create().show();
            }
            usernameField = findViewById(R.id.uname);
            passwordField = findViewById(R.id.pass);
            SharedPreferences settings = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
            savedUsername = settings.getString(KEY_USERNAME, null);
            savedPassword = settings.getString(KEY_PASSWORD, null);
            // The fields are filled only when both values were stored.
            if (savedUsername != null && savedPassword != null) {
                usernameField.setText(savedUsername);
                passwordField.setText(savedPassword);
            }

            // editor points at the "MDM" file, not PREFS_FILE, so clearing it on back press leaves
            // the remembered credentials in place.
            editor = prefs.edit();
            Button submit = findViewById(R.id.submit);
            rememberCheckBox = findViewById(R.id.remember);
            submit.setOnClickListener(new SchoolLoginClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup shows its message and finishes the activity.
            alertBuilder.setMessage(e.getMessage()).setCancelable(true).create().show();
            finish();
        }
    }

    //Inflate the menu; this adds items to the action bar if it is present.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled if it is still showing, so it does not outlive its activity's
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_settings:
                Intent intent = new Intent(this, HelpActivity.class);

                // Records which screen opened help before this activity finishes with
                // RESULT_FIRST_USER.
                editor.putString("activity", "MainActivity");
                editor.apply();
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                setResult(Activity.RESULT_FIRST_USER);
                finish();
                return true;
            case R.id.update:
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id=mdm.ap.nic.schoolattendanceapp&hl=en"));
                startActivity(marketIntent);
                // The update item falls through to the superclass, while the help item returns
                // true at once.
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
