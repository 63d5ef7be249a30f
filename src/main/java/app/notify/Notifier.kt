package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.alerts2.AlertType
import app.settings.QuietHoursRepository
import java.time.Clock
import java.time.ZoneId

/**
 * What the alert engine posts notifications with: the app context, the zone whose hour decides
 * quiet hours, and the channels, `cairn.alerts.critical` and one per [AlertType], created when
 * missing.
 */
class Notifier(
    val context: Context,
    val quietHoursRepository: QuietHoursRepository,
    clock: Clock,
) {
    val zone: ZoneId = clock.zone

    init {
        val manager = NotificationManagerCompat.from(context)
        if (manager.getNotificationChannel(CRITICAL_CHANNEL) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CRITICAL_CHANNEL, "Critical alerts", NotificationManager.IMPORTANCE_HIGH),
            )
        }
        for (type in AlertType.entries) {
            if (manager.getNotificationChannel(type.channelId) == null) {
                val name = type.key.replaceFirstChar { it.uppercase() } + " alerts"
                manager.createNotificationChannel(
                    NotificationChannel(type.channelId, name, NotificationManager.IMPORTANCE_DEFAULT),
                )
            }
        }
    }

    companion object {
        const val CRITICAL_CHANNEL = "cairn.alerts.critical"
    }
}
