/*
 * Shows a map in one of two modes chosen by the isShow extra: picking the device's own position to
 * send back, or displaying coordinates passed in. onCreate reads the longitude, latitude and
 * isShow extras, checks Google Play services and builds apiClient. onConnected then asks for
 * location updates. In picking mode each onLocationChanged stores the fix in latitude and
 * longitude, recentres the camera and starts getAddress, whose result fills address. The send menu
 * item returns address to the caller with RESULT_OK once coordinates and address are both set. In
 * display mode onMapReady puts a single marker on the passed coordinates instead.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.IncludeBinding
import com.fenlerel.messenger.model.MyAddress
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.util.HttpHelper
import com.fenlerel.messenger.viewmodel.StubViewModel as NotImplementedViewModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MapsActivity : BaseActivity<IncludeBinding, NotImplementedViewModel>(), GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {


    private var googleMap: GoogleMap? = null
    private var apiClient: GoogleApiClient? = null
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0
    private var address: String? = null
    private var currentLocation: Location? = null
    private var showMarker: Boolean = true
    /**
     * Built once when the activity is created and handed to the requestLocationUpdates call made
     * from onConnected.
     */
    private val locationRequest = LocationRequest.create().a(15 * 1000L).b(16L).a(LocationRequest.PRIORITY_HIGH_ACCURACY)

    override fun getLayoutId(): Int {
        return R.layout.activity_maps
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment: SupportMapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
        fragment.getMapAsync(this)
        // Missing extras fall back to 0.0, and onMapReady and the send check treat 0.0 as no
        // position.
        longitude = intent.getDoubleExtra("longitude",0.0)
        latitude = intent.getDoubleExtra("latitude",0.0)
        // Defaults to true, so a caller that sends no isShow gets picking mode.
        showMarker = intent.getBooleanExtra("isShow", true)

        // check Google play service
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // When Play services are not usable, the library's resolution dialog is shown with request
        // code 1005 and the activity finishes when it is dismissed. If no dialog exists for that
        // code, the error text is toasted and the activity finishes at once. Either way the code
        // below still builds apiClient.
        if (resultCode != ConnectionResult.SUCCESS) {
            val dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 1005)
            if (dialog != null) {
                dialog.show()
                dialog.setOnDismissListener { ActivityStack.finishActivity(this@MapsActivity) }
            } else {
                val errorString = GoogleApiAvailability.getInstance().getErrorString(resultCode)
                val toast = Toast.makeText(this, errorString, Toast.LENGTH_SHORT)
                toast.show()
                ActivityStack.finishActivity(this)
            }
        }

        apiClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this as GoogleApiClient.ConnectionCallbacks)
                .addOnConnectionFailedListener(this as GoogleApiClient.OnConnectionFailedListener)
                .build()

    }

    /**
     * Returning false leaves the map to run its default my-location button behaviour.
     */
    override fun onMyLocationButtonClick(): Boolean {
        return false
    }

    override fun onMapReady(googleMap: GoogleMap) {

        this.googleMap = googleMap
        if (showMarker){
            this.googleMap?.a(true)
            this.googleMap?.setOnMyLocationButtonClickListener(this as GoogleMap.OnMyLocationButtonClickListener)
        }else this.googleMap?.a(false)

        this.googleMap?.uiSettings?.a(true)
        this.googleMap?.setOnMarkerClickListener(this as GoogleMap.OnMarkerClickListener)

        // Availability is only asked for while apiClient.d() reports true; otherwise the value is
        // null and the camera is not moved to a last known fix.
        val locationAvailable = if (apiClient?.d() == true) LocationServices.FusedLocationApi.getLocationAvailability(apiClient) else null

        if (locationAvailable != null && locationAvailable.isLocationAvailable) {

            currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient)

            currentLocation?.let {

                val latLng = LatLng(it.latitude, it.longitude)
                // Centres on the last known fix at zoom 12; later fixes in picking mode move the
                // camera to zoom 16 through showLocationMarker.
                this.googleMap?.a(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
            }
        }

        // Both coordinates must be nonzero, so latitude 0.0 with longitude 30.0 shows no marker.
        // In picking mode nothing is placed here because fixes come through onLocationChanged.
        if (longitude != 0.0 && latitude != 0.0) {
            if (!showMarker) {
                showLocationMarker(latitude, longitude,"update")
            }
        }
    }

    /**
     * Only type "update" adds a marker, built from the location icon, the position and the current
     * address. Any other type, such as the empty string from onLocationChanged, just moves the
     * camera to the point at zoom 16.
     */
    private fun showLocationMarker(latitude: Double, longitude: Double, type: String) {

        if (type == "update") {
            val markerOptions = MarkerOptions()
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_icon))
            markerOptions.position(LatLng(latitude, longitude))
            markerOptions.a(true)
            markerOptions.a(address)
            googleMap?.addMarker(markerOptions)
        }

        googleMap?.a(CameraUpdateFactory
            .newLatLngZoom(LatLng(latitude, longitude), 16f))
    }

    /**
     * Looks up an address on a background thread and stores it on the UI thread. For a fix at
     * 22.3, 114.17 the query holds "22.3,114.17". The result becomes "22.3_114.17_<formatted
     * address>", and the first result with a formatted_address wins.
     */
    private fun getAddress(location: Location) {
        val latlng = location.latitude.toString() + "," + location.longitude
        doAsync {
            var myAddress: MyAddress? = null
            val url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latlng +
                    "&sensor=true_or_false"
            println(" map url " + url)
            // A null response leaves myAddress null, so the UI block changes nothing and address
            // keeps its earlier value.
            val response = HttpHelper.fetchContent(this@MapsActivity, url)
            if (response != null) {
                myAddress = Gson()
                        .fromJson(response, MyAddress::class.java)
                println(" myAddress " + myAddress)
            }
            // Writing address here keeps it on the same thread that onOptionsItemSelected reads it
            // on.
            uiThread {

                myAddress?.let {
                    val results = it.results
                    if (results != null && results.isNotEmpty()) {

                        for (item in results) {

                            val addressStr = item.formatted_address
                            if (addressStr != null) {
                                // Uses the fields rather than the location argument.
                                // onLocationChanged sets them to this fix just before calling, so
                                // they match unless a newer fix arrives before the response.
                                address = latitude.toString() + "_" + longitude + "_" + addressStr
                                break
                            }
                        }

                    }
                }
            }
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // Passing this makes onLocationChanged receive each fix. Updates are requested in both
        // modes, but only picking mode acts on them.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this)
    }

    override fun onLocationChanged(location: Location) {
        println(" location " + " latitude " + location.getLatitude()
                + " longitude " + location.getLongitude())

        // In display mode fixes are ignored, so the passed coordinates and their marker stay as
        // they are.
        if (showMarker) {
            longitude = location.longitude
            latitude = location.latitude
            showLocationMarker(latitude, longitude,"")
            getAddress(location)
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

    override fun onResume() {
        super.onResume()
        // Runs b on every resume, while onStop runs c only when d reports true.
        apiClient?.b()
    }

    override fun onStop() {
        super.onStop()
        apiClient?.let {
            if (it.d()) {
                it.c()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference turns later googleMap?. calls, such as a fix arriving after
        // destroy, into no-ops.
        googleMap?.let { it.a() }
        googleMap = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.map, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        if (id == R.id.action_send){

            // && binds tighter than ||, so this rejects the send when both coordinates are 0.0 or
            // when no address has arrived. For example, if a fix is already stored but geocoding
            // is still pending, the user gets the location_fail toast and the activity stays open.
            if (longitude == 0.0 && latitude == 0.0 || address == null){
                val toast = Toast.makeText(this, R.string.location_fail, Toast.LENGTH_SHORT)
                toast.show()
                return true
            }
            // The result is the same intent that started the activity, so its incoming extras go
            // back to the caller together with address.
            intent.putExtra("address", address)
            setResult(Activity.RESULT_OK, intent)
            ActivityStack.finishActivity(this)

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val item: MenuItem = menu.findItem(R.id.action_send)
        // The send item appears only in picking mode, since display mode never calls getAddress
        // and address stays null.
        item.setVisible(showMarker)
        return true
    }
}
