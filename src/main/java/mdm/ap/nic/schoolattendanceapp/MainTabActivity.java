/*
 * Hosts three login fragments as swipeable tabs, in the order HM Login, Inspection, Re-Inspection.
 * onCreate checks the network, opens the "MDM" preferences and publishes itself through the static
 * instance field. It then finds the pager views and builds the adapter; setupTabs must follow
 * initViews because bindViewPager uses the views found there. Backing out wipes the "MDM"
 * preferences before returning to MenuScreen, and the menu opens help or the store listing.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mdm.util.AppUtils;
import mdm.util.TabPagerAdapter;

public class MainTabActivity extends AppCompatActivity
{

	/**
	 * Set to the most recently created instance in onCreate; nothing here resets it.
	 */
	public static MainTabActivity instance;
	private TabPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TabLayout tabLayout;

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private AppUtils netChecker;
	private AlertDialog.Builder dialog;

	/**
	 * loginTab backs the HM Login tab, inspectionTab the Inspection tab and reInspectionTab the
	 * Re-Inspection tab.
	 */
	private LoginFragment inspectionTab;
	private MeoLoginFragment reInspectionTab;
	private HmLoginFragment loginTab;



	private void initViews(){
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);

	}
	private void setupTabs(){
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		loginTab = new HmLoginFragment();
		inspectionTab = new LoginFragment();
		reInspectionTab = new MeoLoginFragment();
		// Tabs appear in the order added, so HM Login is the first page.
		pagerAdapter.addFragment(loginTab, "HM Login");
		pagerAdapter.addFragment(inspectionTab, "Inspection");
		pagerAdapter.addFragment(reInspectionTab, "Re-Inspection");
		bindViewPager();
	}
	private void bindViewPager(){
		viewPager.setAdapter(pagerAdapter);
		// setupWithViewPager takes the tab titles from the pager's adapter, so the adapter is set
		// first.
		tabLayout.setupWithViewPager(viewPager);
	}

@Override
public void onBackPressed(){	
	// commit writes synchronously and removes every key in "MDM", including the username and check
	// string other screens read, before MenuScreen opens.
	editor.clear().commit();	
	Intent intent = new Intent(getBaseContext(), MenuScreen.class);
	intent.addCategory(Intent.CATEGORY_HOME);
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	startActivity(intent);  
	finish();
}

@Override 
	protected void onCreate(Bundle savedInstanceState) { 
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main_tab);

	dialog = new AlertDialog.Builder(this);
	netChecker = new AppUtils(this);
	
	if (!netChecker.isNetworkConnected()){		
		// The dialog only informs; onCreate keeps going and the tabs are still built.
		dialog.setMessage("No Internet Connection").setPositiveButton("OK",new MainTabExitListener(this)).create().show();
	}
	
	prefs = getSharedPreferences("MDM", MODE_PRIVATE);		
	editor = prefs.edit();
	instance = this;
	initViews();
	setupTabs();
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.menu_main, menu);
	return true;
}
 
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	int id = item.getItemId();
	if (id == R.id.action_settings)
	{		
		Intent intent = new Intent(this, HelpActivity.class); 
		// Records in the shared preferences which screen opened help; this activity then finishes,
		// so it is not left on the back stack.
		editor.putString("activity", "MainTabActivity");
		editor.apply();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
		startActivity(intent);
		// RESULT_FIRST_USER goes to whatever started this activity for a result, if anything did.
		setResult(Activity.RESULT_FIRST_USER);
		finish();			
		return true;
	} 
	else if(id == R.id.update)
	{
		 // After opening the store listing, this item is not marked handled here; the superclass
		 // decides the return value.
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setData(Uri.parse("market://details?id=mdm.ap.nic.schoolattendanceapp&hl=en"));
		 startActivity(intent);
	}        
	return super.onOptionsItemSelected(item);
}
}
