/*
 * Runs while started to receive high-accuracy fixes from the Google Play fused location provider
 * and passes each one to a single handler supplied by the caller. startLocationUpdates subscribes
 * that handler to a shared PublishSubject and then starts the service. onCreate builds the client
 * and callback and requests updates. Each result's last location goes through onLocationChanged
 * into the subject. stopLocationUpdates disposes the subscription and stops the service, and
 * onDestroy then removes the callback from the client.
 */
package com.telravik.telravik_core.services.fusedlocation

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

class FusedLocationService : Service(), LocationListener {
    private val TAG = FusedLocationService::class.java.name

    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    private lateinit var mLocationCallback: LocationCallback

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    override fun onCreate() {
        super.onCreate()

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                val location: Location = locationResult.lastLocation!!
                onLocationChanged(location)
            }
        }

        // The request is made once per service instance, because onCreate runs only when the
        // service is created, so repeated starts add no more requests.
        requestLocationUpdates()
    }

    private fun requestLocationUpdates() {
        val locationRequest = LocationRequest()
        // Updates are wanted about every 10000 ms, but they may arrive as often as every 1000 ms
        // when fixes come in sooner.
        locationRequest.setInterval(10000)
        locationRequest.setFastestInterval(1000)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        try {
            // onCreate runs on the main thread, so this is the main looper and callbacks are
            // delivered there; if there is no looper, nothing is requested.
            val looper = Looper.myLooper()
            if (looper != null) mFusedLocationClient.requestLocationUpdates(
                locationRequest,
                mLocationCallback,
                looper
            )
        } catch (e: SecurityException) {
            // This is thrown when location permission is missing; the service keeps running
            // without updates.
            Log.e(TAG, "Lost location permission. Could not request updates. $e")
        }
    }

    override fun onDestroy() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        locationSubject.onNext(location)
    }

    companion object {
        private var subscription: Disposable? = null
        private val locationSubject: PublishSubject<Location> = PublishSubject.create()

        fun startLocationUpdates(context: Context, onNext: (Location) -> Unit) {
            // Only the latest subscription is kept: a new start releases the one before.
            subscription?.dispose()
            // The handler subscribes before the service starts because the subject does not
            // replay, so any fix emitted earlier would be lost.
            subscription = locationSubject.subscribe(onNext)
            context.startService(Intent(context, FusedLocationService::class.java))
        }

        fun stopLocationUpdates(context: Context) {
            subscription?.dispose()
            context.stopService(Intent(context, FusedLocationService::class.java))
        }
    }
}
