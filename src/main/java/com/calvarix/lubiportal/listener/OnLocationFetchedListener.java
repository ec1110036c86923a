package com.calvarix.lubiportal.listener;

import android.location.Location;

/**
 * Receives the location fetched once by LocationProvider.
 */
public interface OnLocationFetchedListener {

    void onSuccess(Location location);
}
