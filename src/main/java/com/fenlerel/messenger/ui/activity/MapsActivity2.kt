/*
 * Follows the device on a map, dropping a marker at each fix and looking up a Geocoder address for
 * it. onCreate builds apiClient and calls createLocationRequest. Its settings check sets
 * locationUpdatesEnabled and starts updates on SUCCESS, or after the user resolves the settings
 * and onActivityResult gets RESULT_OK. onConnected shows the last known fix and starts updates
 * when the flag is set; each update reaches onLocationChanged, which calls addMarker.
 * showLastKnownLocation and requestLocationUpdates both ask for ACCESS_FINE_LOCATION when it is
 * missing, and a grant reruns onConnected. Updates are removed on every pause, and the client is
 * handled in onStart and onStop.
 */
package com.fenlerel.messenger.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.fenlerel.messenger.R

import java.io.IOException

class MapsActivity2 : FragmentActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    private var googleMap: GoogleMap? = null
    private var apiClient: GoogleApiClient? = null
    private var locationRequest: LocationRequest? = null
    /**
     * Set only after the settings check succeeds or its resolution returns RESULT_OK. onConnected
     * and the permission result read it to decide whether to start updates.
     */
    private var locationUpdatesEnabled = false

    private var currentLocation: Location? = null
    /**
     * Request codes that tell the permission reply in onRequestPermissionsResult apart from the
     * settings resolution reply in onActivityResult.
     */
    private val permissionRequestCode = 1
    private val resolutionRequestCode = 2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps2)

        val fragment: SupportMapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
        fragment.getMapAsync(this)
        if (apiClient == null) {
            apiClient = GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this as GoogleApiClient.ConnectionCallbacks)
                    .addOnConnectionFailedListener(this as GoogleApiClient.OnConnectionFailedListener)
                    .addApi(LocationServices.API)
                    .build()
        }
        createLocationRequest()

    }

    override fun onConnected(bundle: Bundle?) {
        showLastKnownLocation()
        if (locationUpdatesEnabled)
            requestLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        // Removed on every pause with this as the listener, so onLocationChanged gets no fixes
        // while the activity is paused.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this)
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if apiClient is null, but onCreate assigns it first. Updates restart here
        // only when d reports true and the flag is still false.
        if (apiClient!!.d() && !locationUpdatesEnabled) {
            requestLocationUpdates()
        }
    }

    override fun onStart() {
        super.onStart()
        apiClient?.let { it.b() }
    }

    override fun onStop() {
        super.onStop()
        apiClient?.let {
            if (it.d()) {
                it.c()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {

        this.googleMap = googleMap
        this.googleMap?.uiSettings?.a(true)
        this.googleMap?.setOnMarkerClickListener(this as GoogleMap.OnMarkerClickListener)
        this.googleMap?.a(true)

    }


    /**
     * A null location clears currentLocation and adds no marker.
     */
    override fun onLocationChanged(location: Location?) {

        currentLocation = location
        location?.let { addMarker(LatLng(it.latitude, it.longitude)) }
    }

    /**
     * Every call adds a new marker and none are removed, so one marker builds up per fix.
     */
    private fun addMarker(latlng: LatLng) {

        val markerOptions = MarkerOptions().position(latlng)
        markerOptions.a(getAddressFromLatLng(latlng))
        googleMap?.addMarker(markerOptions)
    }

    /**
     * Returns the first Geocoder result's address lines joined by newlines; for example, lines A
     * and B give A, a line break, then B. With no result, no lines (an index of -1 makes the range
     * empty) or an IOException, it returns whatever lines were gathered so far, which may be none.
     */
    private fun getAddressFromLatLng(latLng: LatLng): String {

        val geocoder = Geocoder(this)
        var address = ""
        try {

            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {

                val address1 = addresses[0]
                val maxLines = address1.maxAddressLineIndex
                // maxAddressLineIndex is the last valid index, so the range includes it
                for (i in 0..maxLines) {

                    val addressStr = if (i == 0) address1.getAddressLine(i) else "\n" + address1.getAddressLine(i)
                    address += addressStr
                }

            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return address

    }

    private fun showLastKnownLocation() {

        // Returns after asking for the permission. The grant arrives in
        // onRequestPermissionsResult, which calls onConnected and so comes back here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    permissionRequestCode)
            return
        }

        googleMap?.a(true)

        val locationAvailable = LocationServices.FusedLocationApi.getLocationAvailability(apiClient)

        if (locationAvailable != null && locationAvailable.isLocationAvailable) {
            currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient)


            currentLocation?.let {

                val latLng = LatLng(it.latitude, it.longitude)
                addMarker(latLng)
                // Each last known fix both gets a marker and centres the camera at zoom 12.
                googleMap?.a(CameraUpdateFactory.newLatLngZoom(latLng, 12f))

            }
        }

    }

    /**
     * Without the permission this only asks for it. After a grant, onConnected calls back here
     * only if locationUpdatesEnabled is already true.
     */
    private fun requestLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRequestCode)

        } else {
          LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this)
        }
    }


    /**
     * Runs in onCreate right after apiClient is built. The settings check uses the same
     * locationRequest that requestLocationUpdates later passes to the fused provider.
     */
    private fun createLocationRequest() {

        this.locationRequest = LocationRequest()
        locationRequest?.a(10 * 1000L)
        locationRequest?.b(5 * 1000L)
        locationRequest?.a(LocationRequest.PRIORITY_HIGH_ACCURACY)

        val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest!!)

        val result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build())
        result.setResultCallback(ResultCallback<LocationSettingsResult> { result ->

            val status = result.status
            val statusCode = status.statusCode
            // RESOLUTION_REQUIRED shows the system settings dialog, whose answer comes back to
            // onActivityResult under resolutionRequestCode; SUCCESS starts updates now. Any other
            // status code leaves the flag false, so updates never start from this check.
            when (statusCode) {

                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {

                    status.startResolutionForResult(this, resolutionRequestCode)

                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }

                LocationSettingsStatusCodes.SUCCESS -> {

                    locationUpdatesEnabled = true
                    requestLocationUpdates()

                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            (resolutionRequestCode == requestCode && Activity.RESULT_OK == resultCode) -> {
                locationUpdatesEnabled = true
                requestLocationUpdates()

            }
        }
    }

    /**
     * grantResults can be empty when the request is interrupted, which the check before
     * grantResults[0] covers. Only the first entry is read because a single permission is
     * requested.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Once granted, the fix and the updates that waited for the permission go on as on connecting.
        when {
            (permissionRequestCode == requestCode && grantResults.isNotEmpty()
                    && PackageManager.PERMISSION_GRANTED == grantResults[0]) -> onConnected(null)
        }
    }

    override fun onConnectionSuspended(i: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * Returning false keeps the map's default handling of marker clicks.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return false
    }

}
