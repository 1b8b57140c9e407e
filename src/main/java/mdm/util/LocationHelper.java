/*
 * Connects to Google Play services' fused location provider and hands locations to a
 * LocationCallback. The constructor builds the client and a high-accuracy request. connect()
 * starts the connection, and onConnected then either passes on the last known location at once or
 * starts updates that reach the callback through onLocationChanged. disconnect() removes those
 * updates before closing the client. If neither location permission is granted when the connection
 * completes, nothing is delivered.
 */
package mdm.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
  public static final String TAG = "e";

  private GoogleApiClient apiClient;
  private LocationRequest locationRequest;
  private LocationCallback listener;
  private Context context;

  public LocationHelper(Context context, LocationCallback locationCallback) {
    apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    listener = locationCallback;
    // Updates aim for one every 10 seconds but are accepted as often as one per second.
    locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000L).setFastestInterval(1000L);
    this.context = context;
  }

  public void connect() {
    apiClient.connect();
  }

  @Override public void onConnected(Bundle bundle) {
    Log.i(TAG, "Location services connected.");
    // Returning here leaves the callback uncalled and requests no updates; the check runs only
    // when a connection completes.
    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    // Use the last known location if there is one, else ask for updates
    Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
    // Only one branch runs: a cached fix is delivered once and no updates are requested, so after
    // that the callback hears nothing more from this connection.
    if (lastLocation == null) LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    else listener.onLocationReceived(lastLocation);
  }

  @Override public void onConnectionSuspended(int i) {}

  /**
   * Goes on only when connectionResult.hasResolution() is true and the context is an Activity; otherwise the
   * error code is only logged.
   */
  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    if (!connectionResult.hasResolution() || !(context instanceof Activity)) {
      Log.i(TAG, "Location services connection failed with code " + connectionResult.getErrorCode());

      return;
    } try {
      // 9000 is the request code the Activity receives in onActivityResult when the resolution
      // finishes.
      connectionResult.startResolutionForResult((Activity) context, 9000);
    } catch (IntentSender.SendIntentException ex) {
      ex.printStackTrace();
    }
  }

  public void disconnect() {
    // Does nothing unless apiClient.isConnected() is true.
    if (apiClient.isConnected()) {
      // Updates are removed while the client that requested them is still connected, before it is
      // closed.
      LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
      apiClient.disconnect();
    }
  }

  @Override public void onLocationChanged(Location location) {
    listener.onLocationReceived(location);
  }
}
