/*
 * Builds the login screen: it inflates the form, pre-fills the fields from credentials saved in
 * the "MDM" preferences, and wires the submit button to HmLoginSubmitListener. The fragment acts
 * mostly as shared state. The listener and the tasks it starts read the fields, rememberBox and
 * editor, and write schoolId, password, progressDialog and soapResponse back into it. onCreateView
 * must therefore run before any submit, since it creates the editor, alertBuilder and view
 * references those classes depend on.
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

public class HmLoginFragment extends androidx.fragment.app.Fragment implements View.OnClickListener{

	ProgressDialog progressDialog;
	public static String PREFS_NAME="mypre";
	/**
	 * Keys for the remembered credentials, written by saveCredentials and read back in
	 * onCreateView.
	 */
	public static String USERNAME_KEY = "username";
	public static String PASSWORD_KEY = "password";
	EditText usernameField,passwordField;
	private SharedPreferences prefs;
	SoapObject soapResponse=null;
	String schoolId=null;
	String password=null;
	SharedPreferences.Editor editor;
	CheckBox rememberBox;
	String schoolName,districtName,mandal;
	public Intent dashboardIntent;
	androidx.appcompat.app.AlertDialog.Builder alertBuilder;

	@Override
    public void onDestroy() {
        super.onDestroy();
        // The login task shows its dialog through this field, so a dialog still on screen when the
        // fragment is destroyed is closed along with it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {

		// This is the same "MDM" file that saveCredentials and the shared editor write to, so
		// remembered values appear here on the next visit.
		prefs = 	getActivity().getSharedPreferences("MDM", Context.MODE_PRIVATE);
		alertBuilder=new androidx.appcompat.app.AlertDialog.Builder(getActivity());
		// The submit listener calls setCancelable(true) on this builder before showing a message,
		// so only dialogs shown before that call stay non-cancelable.
		alertBuilder.setCancelable(false);
	    View v = inflater.inflate(R.layout.activity_mdmlogin, null);
	    
	    ScrollTextView textScroller=(ScrollTextView)v.findViewById(R.id.scrolltext);
		textScroller.setText(R.string.footer);
		textScroller.startScroll();
		usernameField=(EditText)v.findViewById(R.id.uname);
		passwordField=(EditText)v.findViewById(R.id.pass);
		schoolId=	prefs.getString(USERNAME_KEY, null);	
		password=	prefs.getString(PASSWORD_KEY, null);	
		// Both values must be saved for either to be filled in; if only one key is present, both
		// fields stay empty.
		if(schoolId!=null && password!=null)
		{
			usernameField.setText(schoolId);
			passwordField.setText(password);		
		}
		rememberBox=(CheckBox)v.findViewById(R.id.remember);
		// A single editor is used for the fragment's lifetime; the submit listener and login task
		// put keys into it, and the keys persist only when something calls apply.
		editor=prefs.edit();
		
		Button submitBtn=(Button)v.findViewById(R.id.submit);
		dashboardIntent=new Intent(	getActivity(),Dashboard.class);
		submitBtn.setOnClickListener(new HmLoginSubmitListener(this));
		return  v;
  }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onClick(View v) {
	
	}


	public void saveCredentials(String username, String password) {  
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("MDM", Context.MODE_PRIVATE).edit();  
        editor.putString(USERNAME_KEY, username);  
        editor.putString(PASSWORD_KEY, password);  
        // commit writes synchronously on the calling thread, unlike the apply calls used elsewhere
        // in the login flow.
        editor.commit();  
     }


	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	        int id = item.getItemId();
	        if(id==R.id.action_settings){
	        	Intent intent=new Intent(
	        	getActivity(), HelpActivity.class);
				// Records which screen opened help, under the "activity" key, before it is
				// launched.
				editor.putString("activity", "MainActivity");
				editor.apply();
	        	intent.addFlags(	Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				// The host is finished with RESULT_FIRST_USER, so the screen that started it can
				// tell this exit apart from a cancel.
				getActivity().setResult(Activity.RESULT_FIRST_USER);
				getActivity().finish();
				return true;
			}

	        if(id==R.id.update){
	        	Intent browse=new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=mdm.ap.nic.schoolattendanceapp&hl=en"));
	        	startActivity(browse);
	        }


	        // Other items, and the update item after it starts the store page, fall through to the
	        // default handling.
	        return super.onOptionsItemSelected(item);
	    }
}
