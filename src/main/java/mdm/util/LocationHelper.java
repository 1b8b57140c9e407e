package mdm.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.a;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.g;
import com.google.android.gms.location.i;

/**
 * Passes positions from a location client to a LocationCallback. connect() must be called before
 * anything arrives.
 */
public class LocationHelper implements q, r, g {
  public static final String TAG = "e";

  private n apiClient;
  private LocationRequest locationRequest;
  private LocationCallback listener;
  private Context context;

  public LocationHelper(Context context, LocationCallback locationCallback) {
    apiClient = new o(context).a((q) this).a((r) this).a(i.a).b();
    listener = locationCallback;
    locationRequest = LocationRequest.a().a(100).a(10000L).b(1000L);
    this.context = context;
  }

  public void connect() {
    apiClient.b();
  }

  /**
   * Runs once the client connects. Without fine or coarse location permission it returns, and the
   * listener hears nothing.
   */
  @Override public void a(Bundle bundle) {
    Log.i(TAG, "Location services connected.");
    if (a.b(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && a.b(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    // Use the last known location if there is one, else ask for updates
    Location lastLocation = i.b.a(apiClient);
    if (lastLocation == null) i.b.a(apiClient, locationRequest, this);
    else listener.onLocationReceived(lastLocation);
  }

  @Override public void a(int i) {}

  /**
   * Goes on only when connectionResult.a() is true and the context is an Activity; otherwise the
   * error code is only logged.
   */
  @Override public void a(ConnectionResult connectionResult) {
    if (!connectionResult.a() || !(context instanceof Activity)) {
      Log.i(TAG, "Location services connection failed with code " + connectionResult.c());

      return;
    } try {
      connectionResult.a((Activity) context, 9000);
    } catch (IntentSender.SendIntentException ex) {
      // A failed send is only printed, and no callback follows.
      ex.printStackTrace();
    }
  }

  public void disconnect() {
    // Does nothing unless apiClient.d() is true.
    if (apiClient.d()) {
      i.b.a(apiClient, this);
      apiClient.c();
    }
  }

  /**
   * Each update is passed straight on, so the listener may be called many times.
   */
  @Override public void a(Location location) {
    listener.onLocationReceived(location);
  }
}
