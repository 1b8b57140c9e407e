/*
 * Shows a meal chart in a list, with a note text, under a fixed toolbar title and subtitle.
 * onCreate builds a non-cancellable alert when there is no network, then binds the list's click
 * listener and starts MealsChartLoadTask with this activity. The fields for days, values, adapter
 * and progress dialog are package-visible or protected, so classes in this package that are given
 * the activity can reach them. Back returns to MenuScreen with the task cleared.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

import mdm.util.AppUtils;

public class MealsChart extends AppCompatActivity {

    ArrayList mealDays,mealValues;
    MealsChartAdapter mealsAdapter;
    SoapObject soapResponse;
    ListView mealList;
    AlertDialog.Builder dialog;
    protected ProgressDialog progressDialog;
    private AppUtils netChecker;
    String mealDate,mealName,mealDay,note;

    TextView noteText;

    /**
     * Built during construction, before onCreate, so the listener holds this activity from the
     * start and is attached to the list later.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MealsChartItemClickListener(this);
		
	@Override
	public void onBackPressed(){
		Intent intent = new Intent(getBaseContext(), MenuScreen.class);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();	
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {		 
        super.onCreate(savedInstanceState); 	           
        setContentView(R.layout.list_meals_chart);       
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);        
        toolbar.setLogo(R.mipmap.ic_launcher);
        toolbar.setTitle("Jagananna Gorumudda");
        toolbar.setSubtitle("Dept Of School Education, Govt. Of AP");
         
        dialog = new AlertDialog.Builder(MealsChart.this);
     	dialog.setCancelable(false);
     	     	
    	netChecker = new AppUtils(MealsChart.this);
    	    	
    	if (!netChecker.isNetworkConnected())
    	{    		
    		// The network warning does not stop onCreate; the list is still set up and the load
    		// task still starts.
    		dialog.setMessage("No Internet Connection").setPositiveButton("OK",new MealsChartExitListener(this)).create().show();
    	}
    	    	
		noteText = findViewById(R.id.text_note);
		mealList  = findViewById(R.id.list_meal_chart);	   
	    mealList.setOnItemClickListener(itemClickListener);
	    	    	    	    
	    // Started last, after noteText and mealList are assigned.
	    new MealsChartLoadTask(MealsChart.this).execute();
	}	
		   
}
