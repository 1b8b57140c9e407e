/*
 * Reads the school code saved as "new_school_code" in the "MDM" preferences, wires the list and
 * submit button, and starts BadReportLoadTask, which receives this activity and so can fill its
 * shared list fields. submitReport turns those lists into the request body and posts it with
 * Volley, leaving the reply to ResponseCallback and TimeoutErrorHandler.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpTransportSE;

import mdm.util.AppUtils;

/**
 * The items rated bad in the picked school's last inspection; the MEO gives each a
 * rectification and a yes/no and submits them as one JSON object (saveRectification).
 */
public class MEO_Last_Insp_Bad_Report extends AppCompatActivity {

    SoapObject soapResponse;
    String schoolCode, apiKey = "YOUR_API_KEY";
    AlertDialog.Builder dialogBuilder;
    ProgressDialog progressDialog;
    /**
     * submitReport reads index i of categoryList, subcategoryList, rectificationList and
     * statusList for every i below itemList.size(), so those four must be at least as long as
     * itemList.
     */
    ArrayList<String> itemList, subcategoryNameList, rectificationList, statusList, categoryList,
            subcategoryList, unusedList;
    String categoryName, subcategoryName, categoryCode, subcategoryCode, respMessage,
            respCode, rectificationText;
    View submitButton;
    ListView listView;
    ReportListAdapter reportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meo_last_insp_bad_report);
        // Empty string when no school code was saved; it is still sent as school_id.
        schoolCode = getSharedPreferences("MDM", MODE_PRIVATE).getString("new_school_code", "");
        dialogBuilder = new AlertDialog.Builder(this);
        // The dialog does not stop setup: the list, the submit button and the load task below are
        // still set up when offline.
        if (!new AppUtils(this).isNetworkConnected()) {
            new AlertDialog.Builder(this).setCancelable(false).setMessage("Please Check Your Internet Connection")
                    .setPositiveButton("OK", new FinishClickListener(this)).create().show();
        }
        listView = findViewById(R.id.list_bad_report);
        listView.setOnItemClickListener(new ItemClickToastListener(this));
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new ReportSubmitListener(this));
        new BadReportLoadTask(this).execute();
    }

    void submitReport() {
        SharedPreferences prefs = getSharedPreferences("MDM", MODE_PRIVATE);
        JSONObject body = new JSONObject();
        try {
            body.put("school_id", schoolCode);
            body.put("user_id", prefs.getString("username", ""));
            JSONArray items = new JSONArray();
            // One JSON object per row; with two rows the body gets an items array of two objects,
            // each built from the four lists at the same index.
            for (int i = 0; i < itemList.size(); i++) {
                items.put(new JSONObject().put("categorycode", categoryList.get(i))
                        .put("subcategorycode", subcategoryList.get(i))
                        .put("rectification", rectificationList.get(i))
                        .put("status", statusList.get(i)));
            }
            body.put("items", items);
        } catch (JSONException e) {
            // A JSONException is only logged; the request below is still sent with whatever had
            // been put into body before the failure.
            e.printStackTrace();
        }
        // A new Volley request queue is created on every call; the reply and any error go to the
        // two handler objects, which both get this activity.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST,
                HttpTransportSE.resolve("https://mdm-service.example/MDMAndroidService1_3/saveRectification"),
                body, new ResponseCallback(this), new TimeoutErrorHandler(this)));
    }
}
