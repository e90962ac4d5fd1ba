/*
 * Drives the app's reminder and purge jobs end to end under Robolectric. Each test seeds notes
 * through the shared repository, then reads the shadow AlarmManager's scheduled alarms and the
 * shadow NotificationManager's posted notifications. An alarm is tied to a note by reading the
 * saved intent behind its PendingIntent, so a reminder alarm is found by note id and the purge
 * alarm by receiver class. Broadcasts run when the main looper is idled, and awaitReceiver then
 * blocks on the receiver's goAsync pending result, since the receivers finish their work off the
 * main thread.
 */
package com.zalvazo.app.notify

import android.app.AlarmManager
import android.app.LocaleManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Looper
import com.zalvazo.app.AppGraph
import com.zalvazo.app.MainActivity
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.Reminder
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowBroadcastReceiver

/**
 * App start, reminders and the trash purge, with NotApp started by Robolectric from
 * the manifest and the receivers reached through the broadcasts Android would send them.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderJobsTest {
    /**
     * Taken from AppGraph, so the tests act on the same application and repository the receivers
     * use.
     */
    private val app = AppGraph.app
    private val notes = AppGraph.notes
    private val alarmManager = app.getSystemService(AlarmManager::class.java)!!
    /**
     * Shadow of the real AlarmManager; scheduledAlarms and fireAlarm read and trigger exactly what
     * app code set.
     */
    private val alarms = shadowOf(alarmManager)
    private val notificationManager = app.getSystemService(NotificationManager::class.java)!!
    /**
     * One clock reading per test, so reminder times written into notes and alarm times compared
     * later share a base.
     */
    private val now = Instant.now()

    /** NotApp's start work runs on the IO dispatcher; it ends by arming the periodic purge. */
    @Before
    fun startSettled() = waitFor { purgeAlarm() != null }

    /**
     * Checks start-up work, then calls onCreate a second time over stored data to check the purge
     * and the rescheduling.
     */
    @Test
    fun startCreatesChannelAppliesLanguagePurgesTrashAndReschedules() {
        val channel = notificationManager.getNotificationChannel(ReminderNotifier.CHANNEL_ID)
        assertEquals(app.getString(R.string.reminders_channel_name), channel.name)
        // After start the application locale list must be exactly the language tag "tr".
        assertEquals("tr", app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags())

        // The process starts again over stored data: a note trashed 8 days ago and a reminder
        // whose alarm is gone.
        save(note("old"))
        // Trashed 8 days ago, beyond the 7-day limit the purge test also uses, so the second start
        // must remove this note.
        runBlocking { notes.softDelete("old", now - Duration.ofDays(8)) }
        save(note("r", reminder = Reminder(now + Duration.ofHours(1))))
        // Cancelling with the same PendingIntent the app builds removes the alarm while the stored
        // reminder stays unfired.
        alarmManager.cancel(ReminderIntents.reminderPendingIntent(app, "r"))
        // onCreate reruns the start work on the same process and database; that work is
        // asynchronous, hence the polling wait below.
        app.onCreate()
        // Both effects are awaited in one condition: the old note is gone and the reminder's alarm
        // exists again.
        waitFor { runBlocking { notes.getById("old") } == null && alarmFor("r") != null }
    }

    /**
     * The alarm set on save must fire into a notification that opens the note, and delivery must
     * mark the reminder fired.
     */
    @Test
    fun savedReminderAlarmPostsNotificationThatOpensTheNoteAndMarksItFired() {
        val at = now + Duration.ofHours(1)
        save(note("n1", title = "Call Ayşe", reminder = Reminder(at)))
        val alarm = alarmFor("n1")!!
        // The trigger is the reminder instant in epoch milliseconds; for example now plus one hour
        // is now plus 3,600,000 ms.
        assertEquals(at.toEpochMilli(), alarm.triggerAtTime)

        // fireAlarm sends the alarm's PendingIntent; awaitReceiver then dispatches it and waits
        // for the receiver's async work.
        alarms.fireAlarm(alarm)
        awaitReceiver(ReminderReceiver::class.java)
        // single() also asserts that exactly one notification was posted.
        val posted = shadowOf(notificationManager).allNotifications.single()
        assertEquals("Call Ayşe", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(ReminderNotifier.CHANNEL_ID, posted.channelId)
        // The saved intent is what a tap would start: it must target MainActivity with the
        // open-note action and carry the note id.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("com.zalvazo.app.OPEN_NOTE", tap.action)
        assertEquals("n1", ReminderIntents.noteIdFrom(tap))
        // The stored fired flag is what the boot test relies on to skip reminders already
        // delivered.
        assertTrue(fired("n1"))
    }

    @Test
    fun deliveryBranches() {
        // A trigger already past is delivered at once, without an alarm.
        save(note("past", reminder = Reminder(now - Duration.ofMinutes(1))))
        // A trigger one minute past gets no alarm; the broadcast was already sent by the save, so
        // only the await is needed.
        assertNull(alarmFor("past"))
        awaitReceiver(ReminderReceiver::class.java)
        assertEquals(1, shadowOf(notificationManager).allNotifications.size)
        assertTrue(fired("past"))

        // A trashed note (its alarm cancelled) and a missing note get no notification.
        save(note("trashed", reminder = Reminder(now + Duration.ofHours(1))))
        // Soft-deleting cancels the note's alarm, which the next assert confirms.
        runBlocking { notes.softDelete("trashed", now) }
        assertNull(alarmFor("trashed"))
        // Sent by hand because neither note has an alarm; the count staying at 1 shows that
        // neither posted a notification.
        deliver(ReminderIntents.reminderBroadcast(app, "trashed"), ReminderReceiver::class.java)
        deliver(ReminderIntents.reminderBroadcast(app, "missing"), ReminderReceiver::class.java)
        assertEquals(1, shadowOf(notificationManager).allNotifications.size)
        // Only the trashed note is checked, because fired() needs a reminder row and fails through
        // !! without one.
        assertFalse(fired("trashed"))
    }

    /**
     * After boot only an unfired reminder on a live note gets its alarm back.
     */
    @Test
    fun bootReschedulesOnlyUnfiredRemindersOfLiveNotes() {
        val at = now + Duration.ofHours(2)
        save(note("due", reminder = Reminder(at)))
        // fired = true marks a reminder already delivered; boot must skip it even though its time
        // is still in the future.
        save(note("done", reminder = Reminder(now + Duration.ofHours(1), fired = true)))
        save(note("bin", reminder = Reminder(at)))
        runBlocking { notes.softDelete("bin", now) }
        // A reboot clears every alarm.
        alarmManager.cancel(ReminderIntents.reminderPendingIntent(app, "due"))
        // Removing due's alarm leaves a stored reminder that boot has to re-arm.
        assertNull(alarmFor("due"))

        // ACTION_BOOT_COMPLETED goes through sendBroadcast to BootReceiver, which must restore the
        // original trigger, now plus 2 hours in ms.
        deliver(Intent(Intent.ACTION_BOOT_COMPLETED), BootReceiver::class.java)
        assertEquals(at.toEpochMilli(), alarmFor("due")!!.triggerAtTime)
        assertNull(alarmFor("done"))
        assertNull(alarmFor("bin"))
    }

    /**
     * Notes trashed 8 and 6 days ago fall on either side of the 7-day cut, and a note never
     * trashed must stay.
     */
    @Test
    fun purgeAlarmRemovesOnlyNotesTrashedMoreThanSevenDaysAgo() {
        listOf("old", "recent", "live").forEach { save(note(it)) }
        runBlocking {
            notes.softDelete("old", now - Duration.ofDays(8))
            notes.softDelete("recent", now - Duration.ofDays(6))
        }
        // The purge alarm armed at start, awaited in @Before, is fired at once instead of waiting
        // for its period.
        alarms.fireAlarm(purgeAlarm()!!)
        awaitReceiver(PurgeReceiver::class.java)
        runBlocking {
            assertNull(notes.getById("old"))
            assertNotNull(notes.getById("recent"))
            assertNotNull(notes.getById("live"))
        }
    }

    /**
     * Created and edited are both now; only id, title and reminder vary between notes.
     */
    private fun note(id: String, title: String = "Note $id", reminder: Reminder? = null) =
        Note(id, title, "", NoteColor.DEFAULT, false, false, null, false, now, now, reminder = reminder)

    private fun save(note: Note) = runBlocking { notes.upsert(note) }

    /**
     * Reads the reminder row straight from the DAO; !! fails the test when the note has no
     * reminder.
     */
    private fun fired(id: String) = runBlocking { AppGraph.reminderDao.getForNote(id)!!.fired }

    /**
     * Decodes each alarm's note id with the app's own ReminderIntents, so the match follows
     * whatever extra the app uses.
     */
    private fun alarmFor(noteId: String): ScheduledAlarm? = alarms.scheduledAlarms.firstOrNull {
        ReminderIntents.noteIdFrom(shadowOf(it.operation).savedIntent) == noteId
    }

    /**
     * Matched by the component class of the alarm's saved intent.
     */
    private fun purgeAlarm(): ScheduledAlarm? = alarms.scheduledAlarms.firstOrNull {
        shadowOf(it.operation).savedIntent.component?.className == PurgeReceiver::class.java.name
    }

    /**
     * Sends and then awaits, so the receiver has finished before the caller asserts.
     */
    private fun deliver(intent: Intent, receiver: Class<out BroadcastReceiver>) {
        app.sendBroadcast(intent)
        awaitReceiver(receiver)
    }

    /** Runs the broadcasts sent so far, then waits (bounded) for [receiver]'s goAsync work to finish. */
    private fun awaitReceiver(receiver: Class<out BroadcastReceiver>) {
        // Idling the main looper dispatches queued broadcasts, so onReceive runs here.
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires exactly one registered instance of that receiver class.
        val instance = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.single { receiver.isInstance(it) }
        // The original pending result is the one goAsync handed out.
        val pending = Shadow.extract<ShadowBroadcastReceiver>(instance).originalPendingResult
        // Its future completes when the receiver calls finish; the 5-second bound makes a hung
        // receiver fail the test.
        Shadow.extract<ShadowBroadcastPendingResult>(pending).future.get(5, TimeUnit.SECONDS)
    }

    /**
     * Polls every 10 ms, idling the main looper between checks so main-thread posts from
     * background work run; check fails after 5 s.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in 5 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
