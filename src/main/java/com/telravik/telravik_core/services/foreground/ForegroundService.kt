/*
 * Keeps the app running as a foreground service whose ongoing notification text can be changed
 * from anywhere in the process. start and stop launch and end the service through the context, and
 * onStartCommand calls NotificationChannels.create and promotes the service with a title-only
 * notification under id 1. From onCreate until onDestroy, each string passed to sendContent
 * through the shared PublishSubject rebuilds that notification with the text and a tap intent,
 * then posts it under the same id.
 */
package com.telravik.telravik_core.services.foreground

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import notifications.NotificationChannels
import resources.Drawables

class ForegroundService : Service() {
    private var subscription: Disposable? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        fun start(context: Context) {
            context.startService(Intent(context, ForegroundService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ForegroundService::class.java))
        }

        fun sendContent(content: String) {
            // A PublishSubject keeps nothing, so text sent while no service instance is
            // subscribed, such as before onCreate or after onDestroy, is dropped and never shown.
            contentSubject.onNext(content)
        }

        // Text pushed here replaces the content of the ongoing notification
        private val contentSubject: PublishSubject<String> = PublishSubject.create()
    }

    private fun buildNotification(): Notification {
        return NotificationCompat.Builder(this, "Telravik")
            .setSmallIcon(Drawables.notificationIcon)
            .setContentTitle("Telravik")
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        // The handle is kept so that onDestroy can end this subscription.
        subscription = contentSubject.subscribe(object : Consumer<String> {
            override fun accept(content: String) {
                showNotification(content)
            }

            fun showNotification(content: String?) {
                // This is the launch intent of the app's own package, so tapping the notification
                // opens its launcher activity.
                val intent = packageManager.getLaunchIntentForPackage(application.packageName)
                // FLAG_IMMUTABLE is only passed on API 23 and above
                val resultPendingIntent = PendingIntent.getActivity(
                    this@ForegroundService,
                    1000,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
                )
                val notification =
                    NotificationCompat.Builder(this@ForegroundService, "Telravik")
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle("Telravik")
                        .setContentText(content)
                        .setOngoing(true)
                        .setSmallIcon(Drawables.notificationIcon)
                        .setWhen(System.currentTimeMillis())
                        .build()

                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // This uses the same id 1 as startForeground, so it replaces the foreground
                // notification rather than adding a second one.
                notificationManager.notify(1, notification)
            }
        })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationChannels.create(this)

        startForeground(1, buildNotification())

        // If the system kills the process, the service is not recreated until start is called
        // again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // After this, sendContent calls no longer post notifications for this destroyed instance.
        subscription?.dispose()
        super.onDestroy()
    }
}
