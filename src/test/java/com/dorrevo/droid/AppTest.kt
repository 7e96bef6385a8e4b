/*
 * Robolectric tests covering three things in a simulated Android runtime: the launcher activity,
 * the foreground notification service and the location service. Each test starts a service through
 * that service's static helper. It then hands the queued start intent to run, so onCreate and
 * onStartCommand execute. Location fixes are pushed through the shadow LocationManager, and the
 * latitudes that reach the callback collect in got. Tests call onDestroy by hand to exercise
 * teardown.
 */
package com.dorrevo.droid

import android.app.*
import android.content.Intent
import android.location.*
import android.os.Looper
import com.telravik.telravik_core.services.foreground.ForegroundService
import com.telravik.telravik_core.services.fusedlocation.FusedLocationService
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import resources.Drawables

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))
    /**
     * Latitudes delivered to the location callback, in arrival order.
     */
    private val got = mutableListOf<Double>()

    private fun name(intent: Intent?) = intent!!.component!!.className

    /**
     * Pops the next intent queued by a startService call and drives create then startCommand with
     * it, so every call needs a matching start beforehand.
     */
    private fun <T : Service> run(service: Class<T>) =
        Robolectric.buildService(service, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()

    private fun feed(latitude: Double, seconds: Long) {
        // Timestamps come from seconds, e.g. 100 gives 100_000_000_000 ns, so the fixes fed by a
        // test are 20 s apart.
        val location = Location("gps").apply { this.latitude = latitude; elapsedRealtimeNanos = seconds * 1_000_000_000 }
        locations.simulateLocation(location)
        // Runs whatever was posted to the main looper, so the callback has fired before the caller
        // checks got.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startLocation(): Service {
        // The callback is registered before the service runs; run then consumes the next queued
        // start intent.
        FusedLocationService.startLocationUpdates(app) { got += it.latitude }
        return run(FusedLocationService::class.java)
    }

    @Test
    fun launch() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals(MainActivity::class.java.name, name(intent))
        assertEquals(false, Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun foregroundSendContent() {
        ForegroundService.start(app)
        val service = run(ForegroundService::class.java)
        // Two updates in a row: the posted notification must carry only the latest text.
        ForegroundService.sendContent("first")
        ForegroundService.sendContent("second")
        val notification = shadowOf(manager).getNotification(1)
        assertEquals("second", notification.extras.getString(Notification.EXTRA_TEXT))
        // Masking tests the ongoing flag alone, whatever other flags are set.
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags and Notification.FLAG_ONGOING_EVENT)
        assertEquals(MainActivity::class.java.name, name(shadowOf(notification.contentIntent).savedIntent))
        service.onDestroy()
        // Content sent after teardown must not bring the notification back.
        ForegroundService.sendContent("after destroy")
        assertEquals(0, manager.activeNotifications.size)
    }

    @Test
    fun foregroundStartAndStop() {
        ForegroundService.start(app)
        val service = run(ForegroundService::class.java)
        val shadow = shadowOf(service)
        assertEquals("Telravik", manager.getNotificationChannel("Telravik").name)
        // Id 1 is also the id the content test reads back from the manager.
        assertEquals(1, shadow.lastForegroundNotificationId)
        assertEquals("Telravik", shadow.lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(Drawables.notificationIcon, shadow.lastForegroundNotification.smallIcon.resId)
        ForegroundService.stop(app)
        assertEquals(ForegroundService::class.java.name, name(shadowOf(app).nextStoppedService))
        service.onDestroy()
    }

    @Test
    fun locationUpdatesThenStop() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val service = startLocation()
        feed(1.0, 100)
        feed(2.0, 120)
        FusedLocationService.stopLocationUpdates(app)
        assertEquals(FusedLocationService::class.java.name, name(shadowOf(app).nextStoppedService))
        service.onDestroy()
        // No GPS request remains after teardown, so the fix at 140 s below must never reach got.
        assertEquals(0, locations.getLocationRequests("gps").size)
        feed(3.0, 140)
        assertEquals(listOf(1.0, 2.0), got)
    }

    @Test
    fun locationWithoutPermission() {
        // No permission is granted, so the location request is refused; the test expects a log
        // line mentioning permission under the service's class name, with no fix collected.
        startLocation()
        feed(1.0, 100)
        assertEquals(listOf<Double>(), got)
        assertEquals(true, ShadowLog.getLogsForTag(FusedLocationService::class.java.name).any { "permission" in it.msg })
    }
}
