/*
 * Handles boot broadcasts by asking the injected scheduler to re-register reminders on the
 * injected dispatcher, keeping the broadcast open until that work ends.
 */
package com.zalvazo.app.notify

import android.content.Context
import android.content.Intent
import com.zalvazo.app.domain.repo.ReminderScheduler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Re-registers every unfired reminder on `BOOT_COMPLETED`/`LOCKED_BOOT_COMPLETED`.
 */
@AndroidEntryPoint
class BootReceiver : Hilt_BootReceiver() {

    @Inject lateinit var reminderScheduler: ReminderScheduler
    @Inject lateinit var io: CoroutineDispatcher

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != Intent.ACTION_BOOT_COMPLETED &&
            intent.action != Intent.ACTION_LOCKED_BOOT_COMPLETED
        ) return

        // goAsync keeps the broadcast alive after onReceive returns, so the coroutine below can
        // finish its work.
        val pending = goAsync()
        CoroutineScope(SupervisorJob() + io).launch {
            try {
                reminderScheduler.rescheduleAll()
            } finally {
                // The finally block releases the broadcast even when rescheduleAll throws, so the
                // pending result is never left open.
                pending.finish()
            }
        }
    }
}
