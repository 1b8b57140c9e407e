/*
 * Fetches the schools abstract off the main thread and renders it into the activity's maintab
 * table. onPreExecute shows a non-cancelable progress dialog. doInBackground calls
 * MdmSoapClient.getSchoolAbstract and parks the result on the activity. onPostExecute, back on the
 * main thread, takes the last top-level entry, checks its status, and either appends one row per
 * district plus a Total row or reports that nothing was found. All state lives in the activity's
 * fields, which this task both reads and overwrites, and every path through onPostExecute
 * dismisses the progress dialog.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.ksoap2.serialization.SoapObject;

import mdm.soap.MdmSoapClient;

/**
 * Loads district-wise counts for SchoolsAbstract and builds them into the maintab table, ending
 * with a bold total row.
 */
public class SchoolsAbstractLoadTask extends AsyncTask<String, Void, SoapObject> {
    /**
     * Held for the task's whole run; every UI step goes through this activity.
     */
    final SchoolsAbstract schoolsActivity;

    public SchoolsAbstractLoadTask(SchoolsAbstract schoolsActivity) {
        this.schoolsActivity = schoolsActivity;
    }

    /**
     * The String parameters are ignored; the only input is the activity's authToken.
     */
    @Override
    protected SoapObject doInBackground(String... params) {
        try{
            // The request is made with the activity's authToken. The result is stored on the
            // activity and also returned.
            schoolsActivity.soapResult = MdmSoapClient.getSchoolAbstract(schoolsActivity.authToken);
            if(schoolsActivity.soapResult == null){
                schoolsActivity.soapResult = null;

            }
        }
        catch(Exception e){
            // A failed call returns null, which leads to the "No Data Found" dialog backed by
            // NoDataRetryMenuListener.
            e.printStackTrace();
            schoolsActivity.soapResult = null;
        }

        // The stored value and the returned value are the same reference, so onPostExecute's
        // parameter equals schoolsActivity.soapResult.
        return schoolsActivity.soapResult;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onPreExecute() {
        super.onPreExecute();
        // Showing progress dialog before sending the request
        schoolsActivity.progressDialog = new ProgressDialog(schoolsActivity);
        schoolsActivity.progressDialog.setMessage("Processing Data...");
        schoolsActivity.progressDialog.setCancelable(false);
        schoolsActivity.progressDialog.setTitle("Please Wait");
        // show() runs on the main thread before doInBackground starts, so the dialog is already up
        // when the request goes out.
        schoolsActivity.progressDialog.show();
    }

    @Override
    protected void onPostExecute(SoapObject soapObject) {
        super.onPostExecute(soapObject);
        // A new builder is made on every run, so messages and buttons from an earlier run are not
        // carried over.
        schoolsActivity.dialogBuilder = new AlertDialog.Builder(schoolsActivity);

        try {
            if(soapObject!=null){
                // The table is looked up on each run, after the layout was inflated in
                // SchoolsAbstract.onCreate.
                schoolsActivity.mainTable = (TableLayout) schoolsActivity.findViewById(R.id.maintab);
                // soapObj stays null if the response has no entries; status "" then routes away
                // from every use of it.
                SoapObject soapObj = null;
                String status ="";
                // Only the last top-level entry's status is kept, and soapObj is left pointing at
                // that entry, so the table is built from it. An entry missing "reson" or "status"
                // throws, which lands in the catch.
                for(int i = 0; i <soapObject.getPropertyCount(); i++){

                    soapObj = (SoapObject)soapObject.getProperty(i);
                    // Diagnostic printing to standard output; it has no effect on the table.
                    System.out.println("--   reson-----"+soapObj.getProperty("reson").toString());
                    System.out.println("--   status-----"+soapObj.getProperty("status").toString());

                    status = soapObj.getProperty("status").toString();
                }
                // The status is compared as text, so only the exact string "100" counts; "0100" or
                // " 100" would not.
                if(status.equals("100")){
                    // A status-100 entry with one property or fewer holds no district rows.
                    if(soapObj.getPropertyCount() <= 1){
                        // The same "No Data Found" text as the null-result case, but backed by
                        // NoDataMenuListener rather than NoDataRetryMenuListener; no rows are
                        // added.
                        schoolsActivity.dialogBuilder.setMessage("No Data Found").setPositiveButton("OK", new NoDataMenuListener(this));
                        final AlertDialog alert = schoolsActivity.dialogBuilder.create();
                        alert.show();
                    }else{

                        // These are running totals for the Total row, summed as int; a sum past
                        // Integer.MAX_VALUE wraps to a negative number.
                        int total_fc = 0;
                        int total_ms=0;

                        // The first and the last property are not district rows
                        for(int i = 1; i <soapObj.getPropertyCount()-1; i++){

                            // Each district entry must itself be a SoapObject with district,
                            // fpcount and mlscount properties; otherwise the cast or the lookup
                            // throws into the catch.
                            SoapObject schoolsDetails = (SoapObject)soapObj.getProperty(i);

                            // A new TableRow is made for each district, so each iteration's three
                            // cells land in their own row.
                            schoolsActivity.rowLayout = new TableRow(schoolsActivity);

                            // These three fields are overwritten on every iteration, so after the
                            // loop they hold the last district's values.
                            schoolsActivity.districtName = schoolsDetails.getProperty("district").toString();
                            schoolsActivity.fpCount = schoolsDetails.getProperty("fpcount").toString();
                            schoolsActivity.mlsCount = schoolsDetails.getProperty("mlscount").toString();
                            // Totals are int sums; for example, fpcount values of 12 and 8 give
                            // total_fc 20. A non-numeric count throws, and any rows already added
                            // stay in the table.
                            total_fc = total_fc+Integer.parseInt(schoolsActivity.fpCount);
                            total_ms = total_ms+Integer.parseInt(schoolsActivity.mlsCount);
                            // Cells are added in the order district, fp count, mls count, which
                            // sets the column order of every row.
                            TextView neutralColor_Textview1 = new TextView(schoolsActivity);

                            // A null name is written as "NA".
                            if(schoolsActivity.districtName != null ){
                                neutralColor_Textview1.setText(schoolsActivity.districtName);
                            }else{
                                neutralColor_Textview1.setText("NA");
                            }

                            neutralColor_Textview1.setTextColor(Color.parseColor("#000000"));
                            // Text size is in scale-independent pixels, so it follows the user's
                            // font-size setting.
                            neutralColor_Textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                            neutralColor_Textview1.setGravity(Gravity.CENTER);
                            // The cell_shape drawable set a few lines below replaces this colour
                            // as the background.
                            neutralColor_Textview1.setBackgroundColor(Color.parseColor("#fffff0"));
                            neutralColor_Textview1.setTypeface(Typeface.create("sans-serif-light",Typeface.NORMAL));
                            neutralColor_Textview1.setBackgroundResource(R.drawable.cell_shape);
                            // Padding is in raw pixels, not dp, so cells look smaller on denser
                            // screens.
                            neutralColor_Textview1.setPadding(16, 16, 16, 16);
                            schoolsActivity.rowLayout.addView(neutralColor_Textview1);


                            TextView lightTextView5_TXT = new TextView(schoolsActivity);

                            if(schoolsActivity.fpCount != null ){
                                // fpCount is already a String, so String.valueOf yields the same
                                // text.
                                lightTextView5_TXT.setText(String.valueOf(schoolsActivity.fpCount));
                            }else{
                                lightTextView5_TXT.setText("NA");
                            }
                            lightTextView5_TXT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            lightTextView5_TXT.setTextColor(Color.parseColor("#000000"));
                            lightTextView5_TXT.setGravity(Gravity.CENTER);
                            lightTextView5_TXT.setBackgroundColor(Color.parseColor("#fffff0"));
                            lightTextView5_TXT.setBackgroundResource(R.drawable.cell_shape);
                            lightTextView5_TXT.setTypeface(Typeface.create("sans-serif-light",Typeface.NORMAL));
                            lightTextView5_TXT.setPadding(16, 16, 16, 16);
                            schoolsActivity.rowLayout.addView(lightTextView5_TXT);


                            TextView darkTextView6_TXT = new TextView(schoolsActivity);

                            if(schoolsActivity.mlsCount != null ){
                                darkTextView6_TXT.setText(schoolsActivity.mlsCount);
                            }else{
                                darkTextView6_TXT.setText("NA");
                            }

                            darkTextView6_TXT.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                            darkTextView6_TXT.setTextColor(Color.parseColor("#000000"));
                            darkTextView6_TXT.setGravity(Gravity.CENTER);
                            darkTextView6_TXT.setTypeface(Typeface.create("sans-serif-light",Typeface.NORMAL));
                            darkTextView6_TXT.setBackgroundColor(Color.parseColor("#fffff0"));
                            darkTextView6_TXT.setBackgroundResource(R.drawable.cell_shape);
                            darkTextView6_TXT.setPadding(16, 16, 16, 16);
                            schoolsActivity.rowLayout.addView(darkTextView6_TXT);

                            // A View can have only one parent. Detaching it first keeps addView
                            // from throwing IllegalStateException.
                            if (schoolsActivity.rowLayout.getParent() != null) {
                                ((ViewGroup) schoolsActivity.rowLayout.getParent()).removeView(schoolsActivity.rowLayout);
                            }
                            // Rows are only ever appended and the table is not cleared here, so a
                            // second run adds its rows after the earlier ones.
                            schoolsActivity.mainTable.addView(schoolsActivity.rowLayout);
                        }

                        // Total row

                        schoolsActivity.rowLayout = new TableRow(schoolsActivity);
                        // Shows only where the cells' cell_shape backgrounds do not cover the row.
                        schoolsActivity.rowLayout.setBackgroundColor(Color.parseColor("#6495ed"));



                            // The Total row uses the same cell recipe but with white 20sp bold
                            // text and 20px padding. It is built only after the loop has finished
                            // adding district rows.
                            TextView neutralColor_Textview1 = new TextView(schoolsActivity);

                            neutralColor_Textview1.setText("Total");
                            neutralColor_Textview1.setTextColor(Color.parseColor("#FFFFFF"));
                            neutralColor_Textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                            neutralColor_Textview1.setGravity(Gravity.CENTER);
                            neutralColor_Textview1.setTypeface(Typeface.create("sans-serif-light",Typeface.BOLD));
                            neutralColor_Textview1.setBackgroundColor(Color.parseColor("#fffff0"));

                            neutralColor_Textview1.setBackgroundResource(R.drawable.cell_shape);
                            neutralColor_Textview1.setPadding(20, 20, 20, 20);

                            schoolsActivity.rowLayout.addView(neutralColor_Textview1);


                            TextView lightTextView5_TXT = new TextView(schoolsActivity);

                            // For example, district fpcounts of 12, 8 and 5 leave total_fc at 25,
                            // shown here as "25".
                            lightTextView5_TXT.setText(String.valueOf(total_fc));
                            lightTextView5_TXT.setTypeface(Typeface.create("sans-serif-light",Typeface.BOLD));
                            lightTextView5_TXT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            lightTextView5_TXT.setTextColor(Color.parseColor("#FFFFFF"));
                            lightTextView5_TXT.setGravity(Gravity.CENTER);
                            lightTextView5_TXT.setBackgroundColor(Color.parseColor("#fffff0"));
                            lightTextView5_TXT.setBackgroundResource(R.drawable.cell_shape);
                            lightTextView5_TXT.setPadding(20, 20, 20, 20);
                            schoolsActivity.rowLayout.addView(lightTextView5_TXT);

                        TextView darkTextView6_TXT = new TextView(schoolsActivity);




                            // total_ms is summed the same way from the mlscount values.
                            darkTextView6_TXT.setText(String.valueOf(total_ms));
                            darkTextView6_TXT.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                            darkTextView6_TXT.setTextColor(Color.parseColor("#FFFFFF"));
                            darkTextView6_TXT.setGravity(Gravity.CENTER);
                            darkTextView6_TXT.setBackgroundColor(Color.parseColor("#fffff0"));
                            darkTextView6_TXT.setTypeface(Typeface.create("sans-serif-light",Typeface.BOLD));
                            darkTextView6_TXT.setBackgroundResource(R.drawable.cell_shape);
                            darkTextView6_TXT.setPadding(20, 20, 20, 20);
                            schoolsActivity.rowLayout.addView(darkTextView6_TXT);


                        if (schoolsActivity.rowLayout.getParent() != null) {
                            ((ViewGroup) schoolsActivity.rowLayout.getParent()).removeView(schoolsActivity.rowLayout);
                        }
                        // This row is appended after all district rows, so the Total row is always
                        // the last of what this run adds.
                        schoolsActivity.mainTable.addView(schoolsActivity.rowLayout);

                    }
                }else{
                    // Any status other than "100" gives a single "No Records Found" row. This
                    // includes an empty response list, which leaves status as "".
                    schoolsActivity.rowLayout = new TableRow(schoolsActivity);
                    // Centres the single message cell across the row.
                    schoolsActivity.rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    TextView neutralColor_Textview1 = new TextView(schoolsActivity);
                    neutralColor_Textview1.setText("No Records Found");
                    neutralColor_Textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    neutralColor_Textview1.setTextColor(Color.parseColor("#000000"));
                    neutralColor_Textview1.setGravity(Gravity.CENTER_HORIZONTAL);
                    neutralColor_Textview1.setBackgroundColor(Color.parseColor("#fffff0"));
                    schoolsActivity.rowLayout.addView(neutralColor_Textview1);

                    if (schoolsActivity.rowLayout.getParent() != null) {
                        ((ViewGroup) schoolsActivity.rowLayout.getParent()).removeView(schoolsActivity.rowLayout);
                    }
                    // mainTable was set at the top of the non-null branch, so it is available
                    // here.
                    schoolsActivity.mainTable.addView(schoolsActivity.rowLayout);
                }

                }

            else{

                // A null result, from a failed call or an absent response, only offers the way
                // back to the menu.
                schoolsActivity.dialogBuilder.setMessage("No Data Found").setPositiveButton("OK", new NoDataRetryMenuListener(this));
                final AlertDialog alert = schoolsActivity.dialogBuilder.create();
                alert.show();
            }


            // Reached only when nothing above threw an exception.
            schoolsActivity.progressDialog.dismiss();


        }catch (Exception e) {
            // The stack trace goes to standard error; the user sees only the generic message
            // below.
            e.printStackTrace();
            // Dismissed here since the normal dismissal never runs once something has thrown.
            schoolsActivity.progressDialog.dismiss();
            // Cast, missing-property and number-format errors from anywhere above end here. Rows
            // added before the error remain in the table.
            schoolsActivity.dialogBuilder.setMessage("No Records Found.").setPositiveButton("OK", new NoRecordsMenuListener(this));
            // This dialog stays cancelable, since setCancelable is never called on the builder
            // made at the start of onPostExecute.
            final AlertDialog alert = schoolsActivity.dialogBuilder.create();
            alert.show();
        }

    }
}
