/*
 * Builds the login screen: a scrolling footer ticker, a role spinner, login id and password
 * fields, and a submit button. onCreateView looks up the views, opens the private "MDM"
 * preferences with an editor, and attaches a RoleSpinnerListener and a LoginClickListener. Each
 * listener is given this fragment so it can read and set the fragment's package-visible fields,
 * which hold shared state such as the selected role and its position.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import mdm.util.ScrollTextView;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("SpellCheckingInspection")
public class LoginFragment extends androidx.fragment.app.Fragment {


    SoapObject soapResult = null;
    String schoolId = null, password = null, selectedRole = null;
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    ProgressDialog progressDialog;
    public Intent monitoringIntent;
    int selectedRolePosition;
    Spinner roleSpinner;
    EditText loginIdField;
    EditText passwordField;
    String loginId;
    private Button submitButton;

    androidx.appcompat.app.AlertDialog.Builder alertBuilder;

    private ArrayAdapter roleAdapter;





    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root's layout parameters are not resolved
        // against container.
        View rootView = inflater.inflate(R.layout.activity_login, null);
        ScrollTextView tickerView = (ScrollTextView) rootView.findViewById(R.id.scrolltext);
        tickerView.setText(R.string.footer);
        tickerView.startScroll();



        // The editor is kept in a field so that objects holding this fragment can stage preference
        // changes; the changes are saved only when apply or commit is called.
        preferences = getActivity().getSharedPreferences("MDM", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        loginIdField = (EditText) rootView.findViewById(R.id.ed_login_id);
        passwordField = (EditText) rootView.findViewById(R.id.ed_password);
        roleSpinner = (Spinner) rootView.findViewById(R.id.spin_login_roles);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(false);

        // This intent is built up front to target MonitoringActivity and is public, so code
        // outside the package can start it.
        monitoringIntent = new Intent(getActivity(), MonitoringActivity.class);

        roleAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.roles, R.layout.spinner_item);

        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        roleSpinner.setAdapter(roleAdapter);

        // Picking a role changes the length limit on the login id field.
        roleSpinner.setOnItemSelectedListener(new RoleSpinnerListener(this));
        submitButton.setOnClickListener(new LoginClickListener(this));




        return  rootView;

    }


    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

}
