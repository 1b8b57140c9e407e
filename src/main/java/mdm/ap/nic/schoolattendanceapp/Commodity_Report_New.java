/*
 * Sets up a stock report screen with a header showing the school name, id and district from the
 * "MDM" preferences, a commodity spinner, per-commodity scroll containers, egg and oil lists and a
 * submit button. onCreate loads no report data itself. It hands this activity to the submit
 * listener, to the no-internet dialog listener, and to the egg and oil item click listeners, which
 * can reach the package-private views, lists and "NA" defaults declared here. The spinner's
 * selection callbacks are empty, so picking a commodity runs nothing in this class.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mdm.util.AppUtils;
import mdm.util.ScrollTextView;

import org.ksoap2.serialization.SoapObject;

public class Commodity_Report_New extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener {
    HorizontalScrollView eggsHorizontalScroll;
    HorizontalScrollView oilHorizontalScroll;
    ImageView noDataImage;
    TextView sclNameView;
    TextView sclIdView;
    TextView distView;
    private SharedPreferences prefs;
    TextView titleView;
    String schoolId;
    String schoolName;
    String selectedCommodity;
    String password;
    Spinner commoditySpinner;
    private Button submitButton;
    TextView totalOilView;
    TextView totalEggsReceivedView;
    TextView totalEggsConsumedView;
    TextView totalEggsClosingView;
    TextView totalEggsOpeningView;
    NumberFormat decimalFormat;
    TextView schoolCodeView;
    TextView allottedView;
    TextView receivedView;
    TextView consumedView;
    TextView consumedPercentView;
    TextView leftoverView;
    TextView summarySchoolCodeView;
    TextView summaryAllottedView;
    TextView summaryReceivedView;
    ScrollView riceScroll;
    ScrollView oilScroll;
    ScrollView eggsScroll;
    ScrollView dalScroll;
    String currentMonth;
    int currentYear;
    ProgressDialog progressDialog;
    AppUtils networkChecker;
    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    ArrayList<String> dateList;
    ArrayList<String> receivedList;
    ArrayList<String> consumedList;
    ArrayList unusedList4;
    ArrayList unusedList5;
    ArrayList<String> openingBalanceList;
    ArrayList<String> closingBalanceList;
    ListView eggsList;
    ListView oilList;
    EggReportAdapter eggsReportAdapter;
    OilReportAdapter oilReportAdapter;
    SoapObject soapResponse = null;
    SoapObject oilSoapResponse = null;
    /**
     * Report values start as "NA" and keep that text until something assigns real values.
     */
    String attendanceDate = "NA";
    private String reportValue2 = "NA";
    String eggsOpening = "NA";
    String eggsClosing = "NA";
    String eggsTaken = "NA";
    String eggsAllotted = "NA";
    String eggsConsumed = "NA";
    String oilReceived = "NA";
    /**
     * Field initializers run while the activity is being constructed, before onCreate, so these
     * listeners receive the activity before any view exists. onCreate attaches them to the lists
     * later.
     */
    private AdapterView.OnItemClickListener eggsItemClickListener = new EggItemClickListener(this);
    private AdapterView.OnItemClickListener oilItemClickListener = new OilItemClickListener(this);

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commodity_report);

        ScrollTextView scrollTextView = findViewById(R.id.scrolltext);
        scrollTextView.setText(R.string.footer);
        // The footer text starts scrolling as soon as the screen is built.
        scrollTextView.startScroll();

        // The "MDM" preferences written at login hold school_id and the other keys.
        prefs = getSharedPreferences("MDM", MODE_PRIVATE);

        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // With setCancelable(false), the no-internet dialog can be closed only with its OK button.
        alertBuilder.setCancelable(false);

        networkChecker = new AppUtils(this);
        // The dialog only informs the user, and onCreate continues to build the screen without a
        // connection.
        if (!networkChecker.isNetworkConnected()) {
            alertBuilder.setMessage("No Internet Connection")
                    .setPositiveButton("OK", new CommodityReportNoInternetListener(this)).create().show();
        }

        // These have null defaults, and unlike the CB screens there is no fallback from schoolName
        // to schoolId here.
        schoolId = prefs.getString("school_id", null);
        schoolName = prefs.getString("schoolname", null);
        password = prefs.getString("password", null);

        // Two-decimal formatter, so 12.5 becomes "12.50".
        decimalFormat = new DecimalFormat("#0.00");

        sclNameView = findViewById(R.id.text_scl_name);
        sclIdView = findViewById(R.id.text_scll_id);
        distView = findViewById(R.id.text_dist);

        String schname = prefs.getString("sch_name", "");
        String distname = prefs.getString("dist_name", "");
        String schid = prefs.getString("school_id", "");

        sclNameView.setText(schname);
        sclIdView.setText(schid);
        distView.setText(distname);

        // Here currentMonth is the full month name of the current date in the device locale, not
        // the integer month used by the CB screens.
        currentMonth = (String) DateFormat.format("MMMM", new Date());
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Stock Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        eggsHorizontalScroll = findViewById(R.id.hor_comm_eggs);
        oilHorizontalScroll = findViewById(R.id.hor_comm_oil);

        oilList = findViewById(R.id.list_oil_report);
        // The click listeners are set before either list has an adapter, so they have no rows to
        // react to until an adapter is assigned.
        oilList.setOnItemClickListener(oilItemClickListener);
        eggsList = findViewById(R.id.list_eggs_report);
        eggsList.setOnItemClickListener(eggsItemClickListener);

        noDataImage = findViewById(R.id.img_no_data_found);

        totalEggsConsumedView = findViewById(R.id.tot_eggs_consumed);
        totalEggsReceivedView = findViewById(R.id.tot_eggs_received);
        totalOilView = findViewById(R.id.total_oil_received);

        riceScroll = findViewById(R.id.scroll_rice);
        dalScroll = findViewById(R.id.scroll_dal);
        oilScroll = findViewById(R.id.scroll_oil);
        eggsScroll = findViewById(R.id.scroll_eggs);

        schoolCodeView = findViewById(R.id.sid);
        allottedView = findViewById(R.id.allot);
        receivedView = findViewById(R.id.recqty);
        consumedView = findViewById(R.id.consumed);
        leftoverView = findViewById(R.id.balqty);
        consumedPercentView = findViewById(R.id.perc);
        summarySchoolCodeView = findViewById(R.id.scid);
        summaryAllottedView = findViewById(R.id.allotm);
        summaryReceivedView = findViewById(R.id.dalrecqty);

        commoditySpinner = findViewById(R.id.spin_comm);
        // The listener is set before the adapter. Any selection callback fired when the spinner
        // shows its first position reaches the empty onItemSelected and has no effect.
        commoditySpinner.setOnItemSelectedListener(this);

        // Position 0 is the prompt text, and positions 1 to 4 are Rice, Egg, Dal and Oil in that
        // order.
        List<String> commodityList = new ArrayList<>();
        commodityList.add("-Select Commodity-");
        commodityList.add("Rice");
        commodityList.add("Egg");
        commodityList.add("Dal");
        commodityList.add("Oil");

        ArrayAdapter<String> commodityAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, commodityList);
        // The closed spinner uses the simple item layout, while the open list uses the dropdown
        // item layout.
        commodityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        commoditySpinner.setAdapter(commodityAdapter);

        submitButton = findViewById(R.id.btn_sub_comm);
        // The submit listener gets this activity and with it the spinner and every view assigned
        // above, so it is attached last.
        submitButton.setOnClickListener(new CommodityReportSubmitListener(this));

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
