/*
 * Shows a spinner of schools and lets the user pick one before submitting. onCreate reads the
 * username and check string from the "MDM" preferences, starts SchoolListTask with this activity,
 * warns with a blocking dialog when there is no network, and gives SchoolSelectListener to the
 * submit button. onItemSelected keeps the chosen position, name and code in package-visible
 * fields. It reads schoolNames and schoolCodes, which must already hold the loaded list. Back and
 * the toolbar's up arrow both return to MainTabActivity with the task cleared.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.Serializable;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

import mdm.util.AppUtils;

public class MEO_School_Spinner extends AppCompatActivity implements AdapterView.OnItemSelectedListener,Serializable{

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	AppUtils netChecker;
	AlertDialog.Builder dialog;

	/**
	 * schoolNames lines up with the spinner rows, row 0 included, while schoolCodes has no entry
	 * for row 0, so code i belongs to name i+1.
	 */
	ArrayList schoolCodes, schoolNames;

	SoapObject soapResponse;

	String lastSchoolName;
	String lastSchoolCode;

	Spinner schoolSpinner;
	Button submitButton;

	/**
	 * schoolCode stays null until a school row above 0 is chosen.
	 */
	String username, schoolCode, checkString, checkStringValue="",hashKey= "YOUR_HASH_KEY";

	Intent intent;
	Bundle bundle = new Bundle();
	/**
	 * 0 means no school chosen yet; it is also the row onItemSelected skips.
	 */
	int selectedPosition = 0;
	
	String selectedSchoolName = "";
	String selectedSchool = "";
	
	private Toolbar toolbar;
	/**
	 * The up arrow reuses the back behaviour, so both lead to the same screen.
	 */
	@Override
	public boolean onSupportNavigateUp(){
		onBackPressed();
		return true;
	}
	
	@Override
	public void onBackPressed(){
		// Clearing the task drops this screen and everything under it, so nothing left behind can
		// bring the user back here.
		Intent intent = new Intent(getBaseContext(), MainTabActivity.class);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();	
	}
	 
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		setTheme(R.style.AppTheme);	
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);						
	    super.onCreate(savedInstanceState);		 
	    setContentView(R.layout.meo_school_spinner);		
	    toolbar = (Toolbar) findViewById(R.id.tool_bar);
	    setSupportActionBar(toolbar);
	    
	    getSupportActionBar().setTitle("Schools List");
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setDisplayShowHomeEnabled(true);
	    	   	 	     
	    // checkstring defaults to null when absent and username to an empty string;
	    // MainTabActivity clears this same preference file when the user backs out of it.
	    prefs = getSharedPreferences("MDM", MODE_PRIVATE);	
		checkStringValue = prefs.getString("checkstring",null);	
		username=prefs.getString("username","");
		
		prefsEditor =  prefs.edit();
		    	 	 	   	    	    	
    	dialog = new AlertDialog.Builder(MEO_School_Spinner.this);
    	dialog.setCancelable(false);   
    	  
    	new SchoolListTask(MEO_School_Spinner.this).execute();    			
		  	
    	// Color the status bar
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    	{
    	    // setStatusBarColor exists from API 21 only, hence the version check.
    	    Window window = this.getWindow();
    	    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    	    window.setStatusBarColor(Color.parseColor("#0f9efc"));
    	}
	  	    
	    netChecker = new AppUtils(MEO_School_Spinner.this);
	    
	    dialog = new AlertDialog.Builder(MEO_School_Spinner.this);
	    dialog.setCancelable(false);
		// The dialog cannot be cancelled, so the user must tap OK, whose listener gets this
		// activity; the rest of onCreate still runs.
		if (!netChecker.isNetworkConnected())
		{			
			dialog.setIcon(R.drawable.stop_sign);
			dialog.setTitle("Internet Connection");
			dialog.setMessage("Please Check Your Internet Connection").setPositiveButton("OK",new SpinnerFinishListener(this)).create().show();
		}
		   
	    schoolSpinner = findViewById(R.id.spin_school_id);	    		               
	    // The listener is set before the list loads, so an early callback at row 0 changes nothing
	    // but selectedPosition.
	    schoolSpinner.setOnItemSelectedListener(this);
	    
	   
	    new SchoolListTask(MEO_School_Spinner.this).execute();	          
		submitButton = findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new SchoolSelectListener(this));		  		   		
	}	
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// Only events from the school spinner change the selection.
		if(parent==schoolSpinner)
		{
			selectedPosition = pos;
			// Row 0 leaves the name and code from the last real choice in place. Example: row 3
			// takes name index 3 and, since 3 is at most schoolCodes.size(), code index 2.
			if(selectedPosition>0)
			{
		    	// selectedSchool and selectedSchoolName get the same trimmed text.
		    	selectedSchool = schoolNames.get(selectedPosition).toString().trim();
		    	selectedSchoolName = schoolNames.get(selectedPosition).toString().trim();
				// This bound keeps selectedPosition-1 inside schoolCodes; a row past it leaves
				// schoolCode unchanged.
				if(selectedPosition <= schoolCodes.size())
				{
					// The position, not the name, picks the code: two schools may share a name.
					schoolCode = (String) schoolCodes.get(selectedPosition-1);
				}			
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }
			  
}
