/*
 * Builds the MEO login screen: inflates the form, starts the scrolling footer, prefills both
 * fields from the remember-me file, and gives the submit button to MeoLoginClickListener, which
 * then runs MeoLoginTask. The fragment holds the shared state for those two helpers. Its
 * package-private fields hold the input views, the alert builder, the progress dialog, the entered
 * credentials, the login response and an editor on the "MDM" preferences. Credentials live in two
 * files: "mypre" for remembered values and "MDM" for the latest attempt.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import mdm.util.ScrollTextView;

import org.ksoap2.serialization.SoapObject;

public class MeoLoginFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    private SharedPreferences prefs;
    /**
     * Name and keys of the "mypre" file that holds remembered MEO credentials; public static and
     * not final, so any code can change them.
     */
    public static String PREF_NAME = "mypre";
    public static String USERNAME_KEY = "username_meo";
    public static String PASSWORD_KEY = "password_meo";
    public Intent spinnerIntent;
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    ProgressDialog progressDialog;
    /**
     * Written by MeoLoginTask on its background thread.
     */
    SoapObject loginResponse = null;
    String username = null, password = null;
    EditText userInput, passwordInput;

    CheckBox rememberCheck;
    String apiKey = "YOUR_API_KEY";
    /**
     * One editor on "MDM", created in onCreateView; MeoLoginClickListener and the help menu put
     * values through it and then call apply().
     */
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the progress dialog that MeoLoginTask shows, so it is not left on screen when
        // the fragment is destroyed during a request.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        prefs = getActivity().getSharedPreferences(
                "MDM", Context.MODE_PRIVATE);
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(false);
        View rootView = inflater.inflate(R.layout.meo_login, null);
        ScrollTextView scrolltext = (ScrollTextView) rootView.findViewById(R.id.scrolltext);
        scrolltext.setText(R.string.footer);
        scrolltext.startScroll();
        userInput = (EditText) rootView.findViewById(R.id.uname);
        passwordInput = (EditText) rootView.findViewById(R.id.pass);
        username = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(USERNAME_KEY, null);
        password = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PASSWORD_KEY, null);

        // Prefills only when both remembered values exist; with just one saved, both fields stay
        // empty.
        if (username != null && password != null) {
            userInput.setText(username);
            passwordInput.setText(password);

        }
        rememberCheck = (CheckBox) rootView.findViewById(R.id.remember);
        prefsEditor = prefs.edit();
        Button loginButton = (Button) rootView.findViewById(R.id.submit);
        spinnerIntent = new Intent(getActivity(), MEO_School_Spinner.class);
        loginButton.setOnClickListener(new MeoLoginClickListener(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void saveCredentials(String username, String password) {
        // commit() writes synchronously, unlike the apply() calls made through prefsEditor.
        getActivity().getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(USERNAME_KEY, username)
                .putString(PASSWORD_KEY, password).commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                Intent help = new Intent(getActivity(), HelpActivity.class);
                // Written before startActivity, so the value is already in memory when
                // HelpActivity starts.
                prefsEditor.putString("activity", "MainActivity");
                prefsEditor.apply();
                help.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(help);
                // The host activity finishes with RESULT_FIRST_USER, so its caller receives that
                // result code.
                getActivity().setResult(Activity.RESULT_FIRST_USER);
                getActivity().finish();
                return true;

            case R.id.update:
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id=mdm.ap.nic.schoolattendanceapp&hl=en"));
                startActivity(marketIntent);
                // break falls through to super.onOptionsItemSelected, so this case returns the
                // superclass result instead of true.
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

    }

}
