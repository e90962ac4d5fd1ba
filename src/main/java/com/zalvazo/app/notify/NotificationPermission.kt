package com.zalvazo.app.notify

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * POST_NOTIFICATIONS runtime-permission helper. The runtime `POST_NOTIFICATIONS`
 * permission only exists on API 33+; on older OS versions [isGranted] simply returns true.
 */
object NotificationPermission {

    /** True when the OS requires a runtime notification-permission request (API 33+). */
    fun needsRuntimeRequest(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** Whether the notification permission is granted. */
    fun isGranted(context: Context): Boolean = if (needsRuntimeRequest()) {
        // On API 33+ the result is true only when POST_NOTIFICATIONS is actually granted.
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        // There is no runtime permission below API 33. The user can still block notifications in
        // settings, which areNotificationsEnabled reports.
        true
    }

    /** True when notifications are enabled for the app. */
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
