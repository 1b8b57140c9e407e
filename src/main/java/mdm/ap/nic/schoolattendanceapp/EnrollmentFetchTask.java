/*
 * Fetches the school's enrollment counts over SOAP off the main thread and turns them into the oil
 * quantity shown as required on the ReceiveStock screen. onPreExecute shows a non-cancelable
 * progress dialog, and doInBackground stores the reply in the screen's soapResult and returns it.
 * onPostExecute then parses the child objects, sets enrollmentOil and allotmentTotal, and
 * dismisses the dialog. allotmentTotal is the value AllottedTextWatcher later subtracts the
 * closing balance from.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import java.text.DecimalFormat;

import mdm.soap.MdmSoapClient;

import org.ksoap2.serialization.SoapObject;

class EnrollmentFetchTask extends AsyncTask<String, Void, SoapObject> {

    final ReceiveStock receiveStock;

    EnrollmentFetchTask(ReceiveStock stock) {

        this.receiveStock = stock;

    }

    @Override
    protected SoapObject doInBackground(String... urls) {

        SoapObject result = null;

        try {

            System.out.println("Schoolid---" + this.receiveStock.schoolId);
            // Any exception, including a network failure, is printed and becomes a null result,
            // which onPostExecute treats as nothing to show.
            this.receiveStock.soapResult = MdmSoapClient.getEnrollment(this.receiveStock.schoolId, this.receiveStock.password);

            System.out.println("response_Enrollment---" + this.receiveStock.soapResult);

        } catch (Exception e) {

            e.printStackTrace();
            this.receiveStock.soapResult = null;

        }

        if (this.receiveStock.soapResult != null) {

            result = this.receiveStock.soapResult;

        }

        return result;

    }

    @Override
    protected void onPostExecute(SoapObject result) {

        try {

            super.onPostExecute(result);

            if (result != null) {

                SoapObject parentRes = null;
                String msgCode = "";
                String en_01_05 = "";
                String en_06_08 = "";
                String en_09_10 = "";

                try {

                    System.out.println("getPropertyCount " + result.getPropertyCount());

                    // Each top-level property is cast to SoapObject; a child of another type
                    // throws and ends parsing in the catch below.
                    for (int m = 0; m < result.getPropertyCount(); m++) {

                        parentRes = (SoapObject) result.getProperty(m);

                        for (int n = 0; n < parentRes.getPropertyCount(); n++) {

                            // msgCode is declared outside both loops, so a child without a status
                            // keeps the code read from an earlier child.
                            if (parentRes.hasProperty("status")) {

                                msgCode = parentRes.getProperty("status").toString();

                            }

                            // Only status "100" fills in the counts. A missing count field stays
                            // "" and makes the parse below throw; the catch swallows it and leaves
                            // the required-oil view unchanged.
                            if (msgCode.equals("100")) {

                                if (parentRes.hasProperty("en_01_05")) {

                                    en_01_05 = parentRes.getProperty("en_01_05").toString();

                                }
                                if (parentRes.hasProperty("en_06_08")) {

                                    en_06_08 = parentRes.getProperty("en_06_08").toString();

                                }
                                if (parentRes.hasProperty("en_09_10")) {

                                    en_09_10 = parentRes.getProperty("en_09_10").toString();

                                }
                                if (parentRes.hasProperty("en_11_12")) {

                                    parentRes.getProperty("en_11_12").toString();

                                }

                                int enrolupto_10 = Integer.parseInt(en_06_08) + Integer.parseInt(en_09_10);

                                this.receiveStock.numberFormat = new DecimalFormat("#0.00");
                                // classes 1-5 count at 0.005 and classes 6-10 at 0.0075, times 20
                                this.receiveStock.enrollmentOil = (Double.parseDouble(en_01_05) * 0.005 * 20) + ((double) enrolupto_10 * 0.0075 * 20);

                                System.out.println("enroll_oil====" + this.receiveStock.enrollmentOil);

                                // Dividing by 0.9 scales the figure up, so 25 becomes 27.777...,
                                // which the "#0.00" format shows as 27.78.
                                this.receiveStock.allotmentTotal = this.receiveStock.enrollmentOil / 0.9;

                                System.out.println("en_ol_new====" + this.receiveStock.allotmentTotal);

                                this.receiveStock.oilRequiredView.setText(String.valueOf(this.receiveStock.numberFormat.format(this.receiveStock.allotmentTotal)));


                            }

                        }

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

        } finally {

            // This sits in finally so the dialog closes even when the result is null or parsing
            // throws.
            this.receiveStock.progressDialog.dismiss();

        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {

        super.onPreExecute();

        // The dialog is kept in a field of the shared screen, and ReceiveStockTask overwrites the
        // same field with its own dialog.
        this.receiveStock.progressDialog = new ProgressDialog(this.receiveStock);
        this.receiveStock.progressDialog.setMessage("Processing Data...");
        this.receiveStock.progressDialog.setCancelable(false);
        this.receiveStock.progressDialog.setTitle("Please Wait");
        this.receiveStock.progressDialog.show();

    }

}
