/*
 * Wraps Google Play services location for one-shot position fixes. Each instance builds and
 * connects a GoogleApiClient immediately and forwards that client's connection events to an
 * optional OnConnectionListener. getLastLocation requests high-accuracy updates from a fused
 * location client. The callback hands the first non-null location to the stored listener and then
 * removes the updates.
 */
package com.calvarix.lubiportal.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.calvarix.lubiportal.listener.OnLocationFetchedListener;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    private Context context;
    private LocationRequest locationRequest;
    private GoogleApiClient mGoogleApiClient;
    private FusedLocationProviderClient mFusedLocationClient;
    private OnConnectionListener onConnectionListener;
    private OnLocationFetchedListener mLocationFetchedListener;


    /**
     * Removing updates right after the first non-null location makes each getLastLocation call a
     * single fix. While no listener is set, updates keep running and their results are dropped.
     */
    private LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location result  = locationResult.getLastLocation();
            if(result != null && mLocationFetchedListener != null){
                mLocationFetchedListener.onSuccess(result);
                mFusedLocationClient.removeLocationUpdates(callback);
            }
        }
    };

    /**
     * Connection starts here, before any OnConnectionListener can be set. An onConnected arriving
     * before setOnConnectionListener is therefore not forwarded.
     */
    private LocationProvider(Context context){
        this.context = context;
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * Creates a new instance on every call, each with its own client and its own connection.
     */
    public static LocationProvider getInstance(Context context){
        return new LocationProvider(context);
    }


    /**
     * These three callbacks only forward to onConnectionListener and do nothing while it is null.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if(onConnectionListener != null){
            onConnectionListener.onConnected(bundle);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if(onConnectionListener != null){
            onConnectionListener.onConnectedSuspended(i);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if(onConnectionListener != null){
            onConnectionListener.onConnectedFailed(connectionResult);
        }
    }

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public GoogleApiClient getGoogleApiClient(){
        return mGoogleApiClient;
    }

    public void setOnConnectionListener(@Nullable OnConnectionListener listener){
        onConnectionListener = listener;
    }

    /**
     * Replaces any earlier listener, so only the latest caller receives the next fix. Holding
     * either fine or coarse permission is enough; with neither, the method returns silently and
     * the listener is never called. The result comes from fresh updates, not from a cached
     * location.
     */
    public void getLastLocation(OnLocationFetchedListener listener){
        mLocationFetchedListener = listener;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mFusedLocationClient.requestLocationUpdates(locationRequest, callback,null);
    }

    /**
     * Receives the GoogleApiClient events forwarded above, under its own method names.
     */
    public interface OnConnectionListener{
        void onConnected(@Nullable Bundle bundle);
        void onConnectedSuspended(int i);
        void onConnectedFailed(@NonNull ConnectionResult connectionResult);
    }

}
