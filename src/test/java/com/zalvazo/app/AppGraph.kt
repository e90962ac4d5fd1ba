package com.zalvazo.app

import androidx.test.core.app.ApplicationProvider
import com.zalvazo.app.data.local.dao.ReminderDao
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.notify.ReminderReceiver
import com.zalvazo.app.notify.ReminderReceiver_GeneratedInjector

/**
 * The running app's own singletons, reached through its Dagger component the way the app injects
 * its receivers.
 */
object AppGraph {
    val app: NotApp get() = ApplicationProvider.getApplicationContext()

    private fun injected() = ReminderReceiver().also {
        (app.generatedComponent() as ReminderReceiver_GeneratedInjector).injectReminderReceiver(it)
    }

    val notes: NoteRepository get() = injected().notes
    val reminderDao: ReminderDao get() = injected().reminderDao
}
