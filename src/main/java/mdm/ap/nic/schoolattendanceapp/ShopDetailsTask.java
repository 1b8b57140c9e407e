/*
 * Loads a school's shop details from the SOAP service and shows them on the ShopStock activity.
 * onPreExecute opens a blocking progress dialog. doInBackground calls MdmSoapClient.getShopdetails
 * with the activity's schoolId and password and stores the reply in the activity's soapResult
 * field. onPostExecute reads the shop id, name, village, phone and closing rice balance into the
 * activity's views and dismisses the dialog. If the dialog cannot be shown, an alert offers a way
 * back to LoginActivity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import org.ksoap2.serialization.SoapObject;

import mdm.soap.MdmSoapClient;

class ShopDetailsTask extends AsyncTask<String, Void, SoapObject> {
    final ShopStock shopStockActivity;

    ShopDetailsTask(ShopStock shopStock) {
        this.shopStockActivity = shopStock;

    }

    @Override
    protected SoapObject doInBackground(String... params) {
        try {
            // Without a schoolId no call is made, and the previous soapResult is returned
            // unchanged.
            if (shopStockActivity.schoolId != null) {
                shopStockActivity.soapResult = MdmSoapClient.getShopdetails(shopStockActivity.schoolId, shopStockActivity.password);
                System.out.println("response===" + shopStockActivity.soapResult);


            }

            if (shopStockActivity.soapResult == null) {
                shopStockActivity.soapResult = null;
            }
        } catch (Exception e) {

            // A failed call yields null, so onPostExecute shows only the defaults.
            shopStockActivity.soapResult = null;
        }

        return shopStockActivity.soapResult;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onPreExecute() {
        // If creating or showing the progress dialog throws, an error alert is shown instead; its
        // OK button goes through ShopDetailsErrorListener back to LoginActivity.
        try {
            super.onPreExecute();
            // Showing progress dialog before sending the request
            shopStockActivity.progressDialog = new ProgressDialog(shopStockActivity);
            shopStockActivity.progressDialog.setMessage("Processing Data...");
            shopStockActivity.progressDialog.setCancelable(false);
            shopStockActivity.progressDialog.setTitle("Please Wait");
            shopStockActivity.progressDialog.show();
        } catch (Exception e) {

            shopStockActivity.alertBuilder = new AlertDialog.Builder(shopStockActivity);

            shopStockActivity.alertBuilder.setMessage("No Data Found.Please try later.").setPositiveButton("OK", new ShopDetailsErrorListener(this));


            final AlertDialog alert = shopStockActivity.alertBuilder.create();
            alert.show();
        }

    }

    @Override
    protected void onPostExecute(SoapObject soapObject) {
        super.onPostExecute(soapObject);

        // Defaults shown for any field the response lacks, including when the response is null or
        // parsing fails.
        String shopId = "Not Available";
        String shopName = "Not Available";
        String ricecb = "0.0";
        String status = "";
        String villName = "Not Available";
        String phone = "NA";

        try {
            if(soapObject!=null ){
                System.out.println( "getPropertyCount "+soapObject.getPropertyCount());
                for(int i =0; i <soapObject.getPropertyCount(); i++){
                    // A property that is not a SoapObject throws ClassCastException. Fields parsed
                    // from earlier entries are still displayed, because the views are set in
                    // finally.
                    SoapObject  soapObj = (SoapObject)soapObject.getProperty(i);
                    System.out.println("**soapObj: "+soapObj);







                    // Every entry overwrites each field it contains, so for each field the last
                    // entry that has it wins, and absent fields keep earlier values. For ricecb,
                    // "12.5" and "-3" pass the pattern, while "5." and "1e3" do not.
                    if(soapObj.hasProperty("shop_id"))
                        shopId = soapObj.getProperty("shop_id").toString();
                    if(soapObj.hasProperty("shop_name"))
                        shopName = soapObj.getProperty("shop_name").toString();
                    // an empty or non-numeric closing balance keeps the default
                    if(soapObj.hasProperty("ricecb") && soapObj.getProperty("ricecb").toString().matches("-?\\d*\\.?\\d+"))
                        ricecb = soapObj.getProperty("ricecb").toString();
                    if(soapObj.hasProperty("status"))
                        status = soapObj.getProperty("status").toString();
                    if(soapObj.hasProperty("vill_name"))
                        villName = soapObj.getProperty("vill_name").toString();
                    if(soapObj.hasProperty("fps_phone_no"))
                        phone = soapObj.getProperty("fps_phone_no").toString();




                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs after a parse failure too, so the blocking dialog is closed and the views show
            // whatever was gathered.
            shopStockActivity.progressDialog.dismiss();

            shopStockActivity.shopNoView.setText(shopId);
            shopStockActivity.shopNoView.setSelected(true);



            shopStockActivity.nameView.setText(shopName);
            shopStockActivity.nameView.setSelected(true);

            shopStockActivity.contactView.setText(phone);
            shopStockActivity.contactView.setSelected(true);

            shopStockActivity.addressView.setText(villName);
            shopStockActivity.addressView.setSelected(true);

            // The district name comes from the activity, not from the response.
            shopStockActivity.districtNameView.setText(shopStockActivity.districtName);


            // The value is formatted with quantityFormat and " Kgs" is appended; ricecb is numeric
            // here.
            shopStockActivity.cbView.setText(String.valueOf(shopStockActivity.quantityFormat.format(Double.valueOf(ricecb))+" Kgs"));
            shopStockActivity.cbView.setSelected(true);

        }


    }
}
