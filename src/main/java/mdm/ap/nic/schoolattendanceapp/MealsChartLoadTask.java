/*
 * Loads the meals menu over SOAP on a background thread and fills MealsChart's note text and its
 * parallel mealDays and mealValues lists, then attaches a fresh MealsChartAdapter to mealList.
 * onPreExecute shows a non-cancelable progress dialog on MealsChart, and onPostExecute dismisses
 * it on both the parsed and the null-result paths. Results are shared through MealsChart's fields
 * rather than only returned, so noteText and mealList must already be set when the task finishes.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import mdm.soap.MdmSoapClient;
import org.ksoap2.serialization.SoapObject;

public class MealsChartLoadTask extends AsyncTask<String, Void, SoapObject> {
    final MealsChart mealsChart;

    public MealsChartLoadTask(MealsChart mealsChart) {
        this.mealsChart = mealsChart;
    }

    @Override
    protected SoapObject doInBackground(String... strings) {
        try {
            // The response is also kept on MealsChart; any exception clears it, so onPostExecute
            // takes the empty path.
            this.mealsChart.soapResponse = MdmSoapClient.getMealsMenu(String.valueOf(1));
            System.out.println("Response is==" + String.valueOf(this.mealsChart.soapResponse));
        } catch (Exception e) {
            e.printStackTrace();
            this.mealsChart.soapResponse = null;
        }
        return this.mealsChart.soapResponse != null ? this.mealsChart.soapResponse : null;
    }

    @Override
    protected void onPostExecute(SoapObject soapResult) {
        super.onPostExecute(soapResult);
        // The lists are replaced before parsing, so a failed or empty load shows an empty chart
        // rather than stale rows.
        this.mealsChart.mealDays = new ArrayList<>();
        this.mealsChart.mealValues = new ArrayList<>();
        if (soapResult != null) {
            SoapObject soapChild = null;
            try {
                for (int i = 0; i < soapResult.getPropertyCount(); i++) {
                    SoapObject soapOb = (SoapObject) soapResult.getProperty(i);
                    System.out.println("soapOb====" + soapOb);
                    // Each top-level child overwrites note and the label, so with several children
                    // the last one's note is shown.
                    this.mealsChart.note = soapOb.getProperty("note").toString();
                    System.out.println("note====" + this.mealsChart.note);
                    this.mealsChart.noteText.setText(this.mealsChart.note);
                    // Reads every property except the last one as a day/commodity pair; for
                    // example, a child with 8 properties yields 7 rows.
                    for (int j = 0; j < soapOb.getPropertyCount() - 1; j++) {
                        try {
                            soapChild = (SoapObject) soapOb.getProperty(j);
                            System.out.println("mealschart====" + soapChild);
                        } catch (Exception e) {
                            System.out.println("exception====" + e);
                        }
                        this.mealsChart.mealDay = soapChild.getProperty("day").toString();
                        this.mealsChart.mealName = soapChild.getProperty("commodity").toString();
                        this.mealsChart.mealDays.add(this.mealsChart.mealDay);
                        this.mealsChart.mealValues.add(this.mealsChart.mealName);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                // finally closes the dialog even when parsing throws partway, keeping whatever
                // rows were already added.
                this.mealsChart.progressDialog.dismiss();
            }
        } else {
            this.mealsChart.progressDialog.dismiss();
        }

        try {
            this.mealsChart.mealsAdapter = new MealsChartAdapter(this.mealsChart, this.mealsChart);
            this.mealsChart.mealList.setAdapter(this.mealsChart.mealsAdapter);
            this.mealsChart.mealsAdapter.notifyDataSetChanged();
        } catch (NullPointerException e3) {
            Toast.makeText(this.mealsChart.getApplicationContext(), "No records found...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        this.mealsChart.dialog = new androidx.appcompat.app.AlertDialog.Builder(this.mealsChart);
        this.mealsChart.progressDialog = new ProgressDialog(this.mealsChart);
        this.mealsChart.progressDialog.setMessage("Processing Data...");
        this.mealsChart.progressDialog.setCancelable(false);
        this.mealsChart.progressDialog.setTitle("Please Wait");
        this.mealsChart.progressDialog.show();
    }
}
