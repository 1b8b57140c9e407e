/*
 * Loads a school's monthly attendance from the SOAP service on a background thread and draws it
 * into the DailyStats screen's table. onPreExecute shows a blocking progress dialog,
 * doInBackground runs loadReport, and onPostExecute passes the result to showReport. showReport
 * adds one row per day and then a Total row, or shows a dialog whose OK button returns to the
 * Dashboard. The task reads and writes many fields of the DailyStats activity (reportResult,
 * progressDialog, dialogBuilder, reportTable, tableRow and the per-row strings), so it must be
 * built with the activity that owns the maintab table.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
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
 * String parameters are accepted but not read, no progress is published, and the result is the raw
 * SoapObject response.
 */
public class AttendanceReportTask extends AsyncTask<String, String, SoapObject> {
    /**
     * The activity that supplies schoolCode and udiseCode and receives the result, dialogs and
     * table rows; loadReport writes reportResult from the background thread.
     */
    final DailyStats screen;

    public AttendanceReportTask(DailyStats screen) {
        this.screen = screen;
    }

      /**
       * Runs on the background thread. If schoolCode is null no call is made, and whatever
       * screen.reportResult already holds is returned unchanged. Any exception from the SOAP call
       * clears reportResult to null, so showReport takes the "No Data Found" dialog path.
       */
      protected SoapObject loadReport(String... params) {
            try {
                if(screen.schoolCode!=null){
                    screen.reportResult= MdmSoapClient.getMonthlyAttendance(screen.schoolCode, screen.udiseCode);
                }
                if (screen.reportResult == null) {
                    screen.reportResult = null;
                }
            } catch (Exception ee) {
                screen.reportResult = null;
            }

            return screen.reportResult;
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            // The params array is handed on but loadReport does not use it.
            return loadReport(params);
        }

        @Override
        protected void onPostExecute(SoapObject param) {
            // Runs on the UI thread, so all view work happens in showReport.
            showReport(param);
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept on the screen so that showReport can dismiss it on every path; because it is
            // not cancelable, the user waits until the result has been handled.
            screen.progressDialog = new ProgressDialog(screen);
            screen.progressDialog.setMessage("Processing Data...");
            screen.progressDialog.setCancelable(false);
            screen.progressDialog.setTitle("Please Wait");
            screen.progressDialog.show();

        }



        /**
         * Picks one of four outcomes. A null response shows a dialog. A status other than "100"
         * adds a single "No Records Found" row. Status "100" with at most one property shows a "No
         * Data Found" dialog. Otherwise it adds one row per day and then a Total row.
         */
        private void showReport(SoapObject param) {
            super.onPostExecute(param);
            // The builder is created before the try block so that the catch block can still use it
            // to show the error dialog.
            screen.dialogBuilder = new AlertDialog.Builder(screen);
            try {
                AlertDialog a1;
                if (param != null) {

                    String status = "";

                    // The layout that the screen currently shows must contain a TableLayout with
                    // id maintab; all rows are appended to it.
                    screen.reportTable = (TableLayout) screen.findViewById(R.id.maintab);
                    SoapObject result = null;
                    // Running totals for the Total row; they only grow while day rows are added.
                    int tatten=0;
                    int tmeals=0;
                    int teggs=0;
                    int tchks=0;



                    // only the status of the last property is kept
                    for (int i = 0; i < param.getPropertyCount(); i++) {
                        // Every child of the response must be a SoapObject with a status property.
                        // After the loop, result is the last child, and its rows are the ones
                        // rendered. With no children, status stays "" and the "No Records Found"
                        // row is shown.
                        result = (SoapObject) param.getProperty(i);
                        status = result.getProperty("status").toString();
                    }

                    if (status.equals("100")) {
                        // A last child with zero or one property is treated as having no day rows.
                        if (result.getPropertyCount()<=1){

                            a1 = screen.dialogBuilder.setMessage("No Data Found").setPositiveButton("OK",new NoDataDashboardListener(this)).create();
                            a1.show();
                        }else {

                            // rows start at index 2; the last property is left out
                            for (int i = 2; i < result.getPropertyCount() - 1; i++) {
                                // Worked bounds: with 6 properties, i takes the values 2, 3 and 4,
                                // which gives three day rows; indexes 0, 1 and 5 are not drawn.
                                SoapObject obj = (SoapObject) result.getProperty(i);
                                TextView tv3 = null;
                                TextView tv1;
                                TextView tv6;
                                TextView tv2;
                                TextView tv4;

                                // A fresh row for each day, held in screen.tableRow while its
                                // cells are added.
                                screen.tableRow = new TableRow(screen);

                                {
                                    screen.attDate= obj.getProperty("attdate").toString();
                                    screen.totalAttendance= obj.getProperty("totalattandance").toString();
                                    screen.mealsTaken=obj.getProperty("meals_taken").toString();
                                    screen.mealsNotTaken=obj.getProperty("not_taken").toString();
                                    screen.eggsTaken=obj.getProperty("eggs_taken").toString();
                                    screen.eggsNotTaken=obj.getProperty("eggs_not_taken").toString();
                                    screen.chksTaken=obj.getProperty("chks_taken").toString();
                                    screen.chksNotTaken=obj.getProperty("chks_not_taken").toString();

                                    // Only totalattandance, meals_taken, eggs_taken and chks_taken
                                    // are summed, for example days with 30 and 28 give tatten 58.
                                    // A value that is not a number makes parseInt throw, and the
                                    // catch block below then shows "No Records Found." while the
                                    // rows already added stay in the table.
                                    tatten=tatten+Integer.parseInt(screen.totalAttendance);

                                    tmeals=tmeals+Integer.parseInt(screen.mealsTaken);
                                    teggs=teggs+Integer.parseInt(screen.eggsTaken);
                                    tchks=tchks+Integer.parseInt(screen.chksTaken);

                                    Context mContext =screen.getApplicationContext();
                                    SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(mContext);
                                    // Each day writes the same key with a blocking commit, so
                                    // after the loop eggs_taken in the default preferences holds
                                    // the last rendered day's value.
                                    screen.editor =settings.edit();
                                    screen.editor.putString("eggs_taken",screen.eggsTaken);
                                    screen.editor.commit();
                                    settings.getString("eggs_taken", "");

                                    // The cells go in the order date, total attendance, meals
                                    // taken, eggs taken, chks taken, the same order the Total row
                                    // uses below. Each of the first four shows "NA" when its value
                                    // is null.
                                    tv1 = new TextView(screen);
                                    if(screen.attDate!=null){
                                        tv1.setText(screen.attDate);
                                    }else {
                                        tv1.setText("NA");
                                    }

                                    tv1.setTextColor(Color.parseColor("#000000"));

                                    // Sizes are in scaled pixels, so they follow the user's
                                    // font-size setting.
                                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                                    tv1.setGravity(Gravity.CENTER_HORIZONTAL);
                                    tv1.setBackgroundColor(Color.parseColor("#fffff0"));
                                    tv1.setBackgroundResource(R.drawable.cell_shape);
                                    tv1.setPadding(10, 10, 10, 10);
                                    screen.tableRow.addView(tv1);


                                    tv2 = new TextView(screen);

                                    if(screen.totalAttendance!=null){
                                        tv2.setText(screen.totalAttendance);
                                    }else {
                                        tv2.setText("NA");
                                    }

                                    tv2.setTextColor(Color.parseColor("#000000"));
                                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                                    tv2.setGravity(Gravity.CENTER);
                                    tv2.setBackgroundColor(Color.parseColor("#fffff0"));
                                    tv2.setBackgroundResource(R.drawable.cell_shape);
                                    tv2.setPadding(16,16,16,16);
                                    screen.tableRow.addView(tv2);




                                    tv3 = new TextView(screen);

                                    if(screen.mealsTaken!=null){
                                        tv3.setText(screen.mealsTaken);
                                    }else {
                                        tv3.setText("NA");
                                    }

                                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                                    tv3.setTextColor(Color.parseColor("#000000"));
                                    tv3.setGravity(Gravity.CENTER);
                                    tv3.setBackgroundColor( Color.parseColor("#fffff0"));
                                    tv3.setBackgroundResource(R.drawable.cell_shape);
                                    tv3.setPadding(16,16,16,16);
                                    screen.tableRow.addView(tv3);


                                    tv4 = new TextView(screen);

                                    if(screen.eggsTaken!=null){
                                        tv4.setText(screen.eggsTaken);
                                    }else {
                                        tv4.setText("NA");
                                    }

                                    tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                                    tv4.setTextColor(Color.parseColor("#000000"));
                                    tv4.setGravity(Gravity.CENTER);
                                    tv4.setBackgroundColor( Color.parseColor("#fffff0"));
                                    tv4.setBackgroundResource(R.drawable.cell_shape);
                                    tv4.setPadding(16,16,16,16);
                                    screen.tableRow.addView(tv4);

                                    tv6= new TextView(screen);
                                    tv6.setText(screen.chksTaken);
                                    tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                                    tv6.setTextColor(Color.parseColor("#000000"));
                                    tv6.setGravity(Gravity.CENTER);
                                    tv6.setBackgroundColor(Color.parseColor("#fffff0"));
                                    tv6.setBackgroundResource(R.drawable.cell_shape);
                                    tv6.setPadding(16,16,16,16);
                                    screen.tableRow.addView(tv6);

                                }


                                // addView throws IllegalStateException for a view that already has
                                // a parent, so the row is first detached from any parent.
                                if (screen.tableRow.getParent() != null)
                                    ((ViewGroup) screen.tableRow.getParent()).removeView(screen.tableRow);
                                screen.reportTable.addView(screen.tableRow);
                            }

                            {
                                // The Total row is added once, after all day rows, with bold,
                                // larger text on a row background colour of its own.
                                screen.tableRow = new TableRow(screen);
                                {
                                    screen.tableRow.setBackgroundColor( Color.parseColor("#6495ed"));


                                    TextView lv_row_txtvw = new TextView(screen);
                                    lv_row_txtvw.setText("Total");
                                    lv_row_txtvw.setTypeface(null, Typeface.BOLD);
                                    lv_row_txtvw.setTextColor(Color.parseColor("#FFFFFF"));
                                    lv_row_txtvw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                                    lv_row_txtvw.setGravity(Gravity.CENTER_HORIZONTAL);
                                    lv_row_txtvw.setBackgroundColor(Color.parseColor("#fffff0"));
                                    lv_row_txtvw.setBackgroundResource(R.drawable.cell_shape);
                                    lv_row_txtvw.setPadding(20, 20, 20, 20);
                                    screen.tableRow.addView(lv_row_txtvw);

                                    lv_row_txtvw = new TextView(screen);
                                    // The cells are the running totals in the same column order as
                                    // the day cells: attendance, meals, eggs, chks.
                                    lv_row_txtvw.setText(String.valueOf(tatten));
                                    lv_row_txtvw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                                    lv_row_txtvw.setTextColor(Color.parseColor("#FFFFFF"));
                                    lv_row_txtvw.setGravity(Gravity.CENTER);
                                    lv_row_txtvw.setTypeface(null, Typeface.BOLD);
                                    lv_row_txtvw.setBackgroundColor(Color.parseColor("#fffff0"));
                                    lv_row_txtvw.setBackgroundResource(R.drawable.cell_shape);
                                    lv_row_txtvw.setPadding(20, 20, 20, 20);

                                    screen.tableRow.addView(lv_row_txtvw);

                                    lv_row_txtvw = new TextView(screen);
                                    lv_row_txtvw.setText(String.valueOf(tmeals));
                                    lv_row_txtvw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                                    lv_row_txtvw.setTextColor(Color.parseColor("#FFFFFF"));
                                    lv_row_txtvw.setGravity(Gravity.CENTER);
                                    lv_row_txtvw.setTypeface(null, Typeface.BOLD);
                                    lv_row_txtvw.setBackgroundColor(Color.parseColor("#fffff0"));
                                    lv_row_txtvw.setBackgroundResource(R.drawable.cell_shape);
                                    lv_row_txtvw.setPadding(20, 20, 20, 20);
                                    screen.tableRow.addView(lv_row_txtvw);

                                    lv_row_txtvw = new TextView(screen);
                                    lv_row_txtvw.setText(String.valueOf(teggs));
                                    lv_row_txtvw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                                    lv_row_txtvw.setTextColor(Color.parseColor("#FFFFFF"));
                                    lv_row_txtvw.setGravity(Gravity.CENTER);
                                    lv_row_txtvw.setTypeface(null, Typeface.BOLD);
                                    lv_row_txtvw.setBackgroundColor(Color.parseColor("#fffff0"));
                                    lv_row_txtvw.setBackgroundResource(R.drawable.cell_shape);
                                    lv_row_txtvw.setPadding(20, 20, 20, 20);
                                    screen.tableRow.addView(lv_row_txtvw);

                                    lv_row_txtvw = new TextView(screen);
                                    lv_row_txtvw.setText(String.valueOf(tchks));
                                    lv_row_txtvw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                                    lv_row_txtvw.setTextColor(Color.parseColor("#FFFFFF"));
                                    lv_row_txtvw.setGravity(Gravity.CENTER);
                                    lv_row_txtvw.setTypeface(null, Typeface.BOLD);
                                    lv_row_txtvw.setBackgroundColor(Color.parseColor("#fffff0"));
                                    lv_row_txtvw.setBackgroundResource(R.drawable.cell_shape);
                                    lv_row_txtvw.setPadding(20, 20, 20, 20);
                                    screen.tableRow.addView(lv_row_txtvw);


                                    if (screen.tableRow.getParent() != null)
                                        ((ViewGroup) screen.tableRow.getParent()).removeView(screen.tableRow);
                                    screen.reportTable.addView(screen.tableRow);
                                }

                            }


                        }
                    } else {
                        // A non-"100" status is shown inline as one table row; no dialog is opened
                        // and the screen stays open.
                        screen.tableRow = new TableRow(screen);
                        screen.tableRow.setGravity(Gravity.CENTER_HORIZONTAL);

                        TextView lv_row_txtvw = new TextView(screen);
                        lv_row_txtvw.setText("No Records Found");
                        lv_row_txtvw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        lv_row_txtvw.setTextColor(Color.parseColor("#000000"));
                        lv_row_txtvw.setGravity(Gravity.CENTER_HORIZONTAL);
                        lv_row_txtvw.setBackgroundColor(Color.parseColor("#fffff0"));
                        screen.tableRow.addView(lv_row_txtvw);


                        if (screen.tableRow.getParent() != null) {
                            ((ViewGroup) screen.tableRow.getParent()).removeView(screen.tableRow);
                        }
                        screen.reportTable.addView(screen.tableRow);

                    }

                } else {
                    // Reached when loadReport returned null. The OK button leads back to the
                    // Dashboard and closes this screen.
                    a1 = screen.dialogBuilder.setMessage("No Data Found").setPositiveButton("OK",new NoDataFallbackListener(this)).create();
                    a1.show();
                }
                // Dismissed only after the table or dialog work above has finished without an
                // exception.
                screen.progressDialog.dismiss();
            } catch (Exception s) {
                // Any exception from casting, reading properties or parsing numbers lands here.
                // The progress dialog is closed, and the OK button sends the user back to the
                // Dashboard.
                s.printStackTrace();
                screen.progressDialog.dismiss();
                screen.dialogBuilder.setMessage("No Records Found.").setPositiveButton("OK",
                        new RecordsErrorListener(this)).create().show();
            }
        }


    }
