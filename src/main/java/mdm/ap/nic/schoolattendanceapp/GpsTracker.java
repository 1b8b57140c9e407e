/*
 * Looks up the device's location once when constructed, trying the network provider first and
 * using GPS only while no fix has been found. For each enabled provider it registers this object
 * for updates and reads that provider's cached last known location into location, latitude and
 * longitude. canGetLocation turns true when either provider is enabled, even if no fix is found.
 * onLocationChanged stores a newer fix and unregisters, and getLatitude and getLongitude reread
 * from location whenever it is set. It extends Service but is built with a plain constructor, and
 * onBind returns null.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;

public class GpsTracker extends Service implements LocationListener {

    /**
     * Caller's context, used instead of the Service's own for the system service lookup and both
     * permission checks.
     */
    private final Context context;

    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag for whether any location provider is enabled
    boolean canGetLocation = false;

    /**
     * Last fix from getLastKnownLocation or onLocationChanged; null until one is found.
     */
    Location location; // location
    /**
     * Latitude and longitude stay 0.0 until a fix has been read.
     */
    double latitude; // latitude
    double longitude; // longitude

    // Declaring a Location Manager
    protected LocationManager locationManager;

    public GpsTracker(Context context) {
        this.context = context;
        // The lookup runs synchronously, so coordinates can be read right after construction.
        getLocation();
    }
    public Location getLocation()
    {
        try
        {
            locationManager = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off nothing is requested, canGetLocation stays false and the
            // current location, null on the first call, is returned.
            if (!gpsEnabled && !networkEnabled)
            {
            }
            else
            {
                this.canGetLocation = true;
                // First get location from Network Provider
                if (networkEnabled)
                {
                    // Needs fine or coarse location granted; with neither, the network branch is
                    // skipped and location is left as it was.
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                    PackageManager.PERMISSION_GRANTED) {
                    }
                    else
                    {
                        // 60 000 ms is the minimum time and 10 m the minimum distance between
                        // updates.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                1000*60, 10, this);
                        Log.d("Network", "Network");
                        if (locationManager != null)
                        {
                            // The cached fix may be stale or null; null leaves latitude and
                            // longitude at their earlier values.
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (location != null)
                            {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (gpsEnabled)
                {
                    // GPS is consulted only while location is still null, so a network fix takes
                    // precedence over GPS.
                    if (location == null)
                    {
                        if (ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.
                                PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED)
                        {
                        }
                        else
                        {
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    1000*60, 10, this);
                            if (locationManager != null)
                            {
                                location = locationManager
                                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (location != null)
                                {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                }
                            }
                        }
                    }
                }
            }

        }
        catch (Exception e)
        {
            // Any failure in the provider calls is only printed, and the method then returns
            // whatever location holds.
            e.printStackTrace();
        }

        return location;
    }

    /**
     * Function to get latitude
     * */
    public double getLatitude(){
        // Rereads the current fix so a value delivered later by onLocationChanged is returned;
        // with no fix the stored value, 0.0 by default, comes back.
        if(location != null){
            latitude = location.getLatitude();
        }
        return latitude;
    }

    /**
     * Function to get longitude
     * */
    public double getLongitude(){
        // Same rule as getLatitude: the current fix wins, otherwise the stored value, 0.0 by
        // default.
        if(location != null){
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {

        if(location.getAccuracy()!=0.0f){

            float accuracy = location.getAccuracy();
            if (Float.compare(accuracy, -1.0f) == 0 || Float.compare(accuracy, -1.0f) > 0) {
                //accuracy is not below -1.0f
            }

        }
        // Unregisters on the first callback, so each request yields at most one update, which
        // getLatitude and getLongitude then read.
        this.location = location;
        locationManager.removeUpdates(this);
        location.getAccuracy();


    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound by clients.
        return null;
    }
}
