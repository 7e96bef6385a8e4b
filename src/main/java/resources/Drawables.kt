/*
 * Exposes the notification icon's resource id as a compile-time constant.
 */
package resources

import com.dorrevo.droid.R

object Drawables {
    const val notificationIcon = R.drawable.notification_icon
}
