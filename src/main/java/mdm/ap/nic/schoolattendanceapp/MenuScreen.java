/*
 * Home screen: six weekday buttons and three icons open other screens, a footer text scrolls, and
 * the menu offers help, a store link and exit. onCreate finds the weekday buttons and warns if
 * offline. On Android 6.0 and later it then runs checkPermissions, which either wires the click
 * listeners at once or asks the user; onRequestPermissionsResult wires them once every requested
 * permission comes back granted. Until then the buttons and icons have no listeners. The
 * "permissionStatus" preferences remember that a request was already made, which decides whether a
 * system request or an explanation dialog comes next.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import mdm.util.AppUtils;
import mdm.util.ScrollTextView;

public class MenuScreen extends AppCompatActivity {

    ImageView attendanceIcon,schoolsIcon,loginIcon;
    Button mondayButton, tuesdayButton, wednesdayButton,thursdayButton,fridayButton,saturdayButton;

    LocationManager locationManager;

    private SharedPreferences permissionPrefs;
    private AppUtils netChecker;

    private AlertDialog.Builder dialog;

    /**
     * Checked by index 0 to 3; the explanation dialogs and the result handler test all four.
     */
    String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    boolean permissionAsked = false;

    /**
     * Needs the weekday buttons already assigned in onCreate, or the setOnClickListener calls
     * throw; the icons are looked up here instead. The GPS prompt is only shown and does not stop
     * the listeners being set.
     */
    private void setupButtons(){
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDialog();
        }
        attendanceIcon = (ImageView) findViewById(R.id.attendance);
        schoolsIcon = (ImageView) findViewById(R.id.schools);
        loginIcon = (ImageView) findViewById(R.id.login);
        mondayButton.setOnClickListener(new MondayClickListener(this));
        tuesdayButton.setOnClickListener(new TuesdayClickListener(this));
        wednesdayButton.setOnClickListener(new WednesdayClickListener(this));
        thursdayButton.setOnClickListener(new ThursdayClickListener(this));
        fridayButton.setOnClickListener(new FridayClickListener(this));
        saturdayButton.setOnClickListener(new SaturdayClickListener(this));
        attendanceIcon.setOnClickListener(new MenuReportListener(this));
        schoolsIcon.setOnClickListener(new MenuSchoolsListener(this));
        loginIcon.setOnClickListener(new MenuScreenMainTabListener(this));
    }
    /**
     * Not cancellable: the user must choose Settings or Cancel, each handled by a listener that
     * receives this activity.
     */
    private void showGpsDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(MenuScreen.this);
        dialog.setMessage("Enable GPS Service in your mobile").setCancelable(false).setPositiveButton("Settings", new LocationSettingsListener(this));
        dialog.setNegativeButton("Cancel", new MenuScreenCancelListener(this));
        dialog.create().show();
    }
    /**
     * Three outcomes: all four granted wires the screen at once; otherwise an explanation dialog
     * or a system request follows, and in either case the asked-before flag is stored afterwards.
     */
    private void checkPermissions(){
        if(ActivityCompat.checkSelfPermission(this, permissions[0])== PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, permissions[3]) == PackageManager.PERMISSION_GRANTED ) {
            //Yes, Permission to required access the GPS Provider is granted
            onPermissionsGranted();
        }
        else {
            //No, rather request for permission from the user to access this service on Runtime
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[3])) {
                //Show our own UI to explain why we need permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                DialogInterface.OnClickListener neutralClick = new PermissionRequestListener(this);
                builder.setPositiveButton("Grant", neutralClick);
                builder.show();
            } else {
                // Rationale is false both on the very first request and after the user blocks
                // further prompts; the stored flag tells them apart. Example: on first launch the
                // flag is false, so the system request runs; later the flag is true, so the dialog
                // shows instead.
                if (permissionPrefs.getBoolean(permissions[0], false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Camera and Location permissions.");
                    DialogInterface.OnClickListener neutralClick = new PermissionRequestListener(this);
                    builder.setPositiveButton("Grant", neutralClick);
                    builder.show();
                } else {
                    // Code 100 is the one onRequestPermissionsResult matches.
                    ActivityCompat.requestPermissions(this, permissions, 100);
                }
            }
            permissionPrefs.edit().putBoolean(permissions[0], true);
            //Remembers that the first permission in the array has been requested
            SharedPreferences.Editor editor = permissionPrefs.edit();
            editor.putBoolean(permissions[0], true);
            // commit writes at once, so the flag is present on the next check even if the process
            // stops soon after.
            editor.commit();
        }
    }
    /**
     * The only path to setupButtons: reached on a full grant at check time, after a granted
     * request, or directly below Android 6.0.
     */
    private void onPermissionsGranted(){
        setupButtons();
    }

    @Override
    public void onBackPressed() {
        // A null negative listener just closes the dialog; only Yes hands off to
        // MenuScreenFinishListener.
        new AlertDialog.Builder(MenuScreen.this)
                .setMessage("Are you sure, you want to exit?").setCancelable(false).setPositiveButton("Yes", new MenuScreenFinishListener(this))
                .setNegativeButton("No", null).show();
    }

        
	@Override
    protected void onCreate(Bundle savedInstanceState) {		 
        super.onCreate(savedInstanceState);			 
        setContentView(R.layout.activity_menu_screen);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ScrollTextView scrollText = (ScrollTextView) findViewById(R.id.scrolltext);
        scrollText.setText(R.string.footer);
        scrollText.startScroll();

        mondayButton = (Button) findViewById(R.id.monday);
        tuesdayButton = (Button) findViewById(R.id.tuesday);
        wednesdayButton = (Button) findViewById(R.id.wednesday);
        thursdayButton = (Button) findViewById(R.id.thursday);
        fridayButton = (Button) findViewById(R.id.friday);
        saturdayButton = (Button) findViewById(R.id.saturday);

        dialog = new AlertDialog.Builder(MenuScreen.this);
        dialog.setCancelable(false);
        // Color the status bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // setStatusBarColor exists from API 21 only.
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#01579B"));
            }

        netChecker = new AppUtils(MenuScreen.this);

        if (!netChecker.isNetworkConnected())
        {
            // The offline dialog does not halt onCreate; the permission checks still run after it.
            dialog.setMessage("No Internet Connection").setPositiveButton("OK",new MenuScreenExitListener(this)).create().show();
        }
        // Opened before checkPermissions, which reads and writes it.
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);
       // Below Android 6.0 permissions are granted at install, so the screen is wired straight
       // away.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissions();
            } else {
               onPermissionsGranted();
            }
    }
	    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {     
    	// Both menu resources go into the same menu, so the action bar shows items from each.
    	this.getMenuInflater().inflate(R.menu.action_bar, menu);  
    	getMenuInflater().inflate(R.menu.menu_main, menu);
    	return true;
    }	
    
    @Override
    public void onDestroy() {    	
    	super.onDestroy();    

    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {        
            case R.id.action_settings:            	
            	final Intent helpActivity = new Intent(getApplicationContext(), HelpActivity.class);
            	// Started for a result with request code 0.
            	startActivityForResult(helpActivity, 0);
            	
            	return true;           
            
            case R.id.update:

               Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(Uri.parse("market://details?id=mdm.ap.nic.schoolattendanceapp&hl=en"));
               startActivity(intent);       
               // falls through to the exit prompt
            case R.id.logout_btn:
            	
            	// Shown without waiting for the answer; the method returns the superclass result
            	// at once, and any exit comes from MenuScreenCloseListener.
            	new AlertDialog.Builder(MenuScreen.this)
                .setMessage("Are you sure, you want to exit?").setCancelable(false).setPositiveButton("Yes", new MenuScreenCloseListener(this))
                .setNegativeButton("No", null).show();
            	
            	return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        if (requestCode == 100) {
            // Starts false, so an empty result array, as when the request is interrupted, counts
            // as refused. The loop keeps the latest result and stops at the first denial:
            // [GRANTED, DENIED, GRANTED] ends false at index 1.
            boolean permissionsGranted = false;
            //Checks the result if everything is granted
            for (int result : grantResults) {
                permissionsGranted = (result == PackageManager.PERMISSION_GRANTED);
                if (!permissionsGranted)
                    break;
            }
            // On refusal, rationale for any of the four decides the next step: true offers a
            // dialog with PermissionRetryListener, false shows a toast and leaves the buttons
            // without listeners.
            if (permissionsGranted) {
                onPermissionsGranted();
            } else {
                //If permissions are not granted
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[3])) {
                    //Show our own UI to explain why we need permission
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Camera and Location permissions.");
                    DialogInterface.OnClickListener neutralClick = new PermissionRetryListener(this);
                    builder.setPositiveButton("Grant", neutralClick);
                    builder.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
