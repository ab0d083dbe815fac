// Stand-in for Google Play services' SettingsApi (com.google.android.gms.location): the settings are
// fine when a location provider the requests need is on (GPS for high accuracy); otherwise the
// resolution is the platform's location settings screen.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean satisfied = true;
        for (LocationRequest locationRequest : request.requests) {
            boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || (!locationRequest.wantsGps() && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
            satisfied &= enabled;
        }
        Status status = satisfied
                ? new Status(LocationSettingsStatusCodes.SUCCESS, null)
                : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
