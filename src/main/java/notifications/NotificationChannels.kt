/*
 * Registers one low-importance notification channel, using the same string as both id and visible
 * name, on API 26 and later; older versions have no channels to create.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationChannels {
    fun create(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)!!
                .createNotificationChannel(NotificationChannel("Telravik", "Telravik", NotificationManager.IMPORTANCE_LOW))
        }
    }
}
