package com.zalvazo.app

import com.zalvazo.app.domain.repo.ReminderScheduler
import com.zalvazo.app.domain.repo.SettingsRepository
import com.zalvazo.app.domain.usecase.PurgeTrashUseCase
import com.zalvazo.app.notify.ReminderNotifier
import com.zalvazo.app.ui.locale.AppLocale
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Application entry point.
 *
 * Enables Hilt's dependency-injection root and owns a single process-wide
 * [CoroutineScope] (an `SupervisorJob` so one failing child doesn't cancel the
 * rest) used for **fire-and-forget, process-lifetime** work that must not be
 * tied to a single UI scope.
 */
@HiltAndroidApp
class NotApp : Hilt_NotApp() {

    /**
     * This scope has no dispatcher of its own, so each launch supplies one. It is never cancelled,
     * so its work lives as long as the process.
     */
    private val applicationScope = CoroutineScope(SupervisorJob())

    @Inject lateinit var purgeTrash: PurgeTrashUseCase
    @Inject lateinit var reminderScheduler: ReminderScheduler
    @Inject lateinit var reminderNotifier: ReminderNotifier
    @Inject lateinit var settingsRepository: SettingsRepository

    /**
     * Whichever dispatcher the DI graph binds; startup work runs on it rather than on the main
     * thread.
     */
    @Inject lateinit var io: CoroutineDispatcher

    override fun onCreate() {
        super.onCreate()

        // Create the reminder notification channel.
        reminderNotifier.ensureChannel()

        // Kick off non-UI-critical startup work off the main thread. Each call is
        // isolated in its own runCatching so a failure in one step neither crashes
        // the app nor skips the steps after it. Language is applied first.
        applicationScope.launch(io) {
            // Runs before the purge and the reschedule in the same coroutine, so both of those
            // wait for it.
            runCatching { AppLocale.apply(this@NotApp, settingsRepository.get().language) }
            // Purge trashed notes that are due for removal.
            runCatching { purgeTrash() }
            // Re-queue every reminder.
            runCatching { reminderScheduler.rescheduleAll() }
        }
    }
}
