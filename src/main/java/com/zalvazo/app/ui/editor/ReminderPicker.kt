/*
 * Runs a two-step reminder dialog. The remembered date decides which step shows: null shows the
 * date dialog, and a set value shows the time dialog. Dates cross into and out of the date picker
 * as UTC midnights. The final date and time are combined in the device's zone. Dismissing at
 * either step calls onDismiss; there is no way back from the time step to the date step.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Reminder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/**
 * Picks a reminder time: a date dialog, then a time dialog. Starts from [current] or, without one,
 * an hour from now. The date dialog offers [onClear] while a reminder is set.
 */
@Composable
fun ReminderPicker(
    current: Reminder?,
    onConfirm: (Instant) -> Unit,
    onClear: () -> Unit,
    onDismiss: () -> Unit,
) {
    val zone = ZoneId.systemDefault()
    // Computed once per composition lifetime. For example, with no reminder at 23:30 the picker
    // starts at 00:30 on the next day.
    val initial = remember { (current?.triggerAt ?: Instant.now().plus(1, ChronoUnit.HOURS)).atZone(zone) }
    // The date picked in the first step; null while the date dialog shows.
    var date by remember { mutableStateOf<LocalDate?>(null) }
    // Copied into a local so the non-null smart cast holds inside the button lambdas, which a
    // delegated var does not allow.
    val picked = date
    if (picked == null) {
        // The date picker works in UTC midnights.
        val dateState = rememberDatePickerState(
            initialSelectedDateMillis = initial.toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
        )
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    dateState.selectedDateMillis?.let {
                        // Reading the millis back in UTC recovers the exact calendar day shown. In
                        // the device's zone, a zone behind UTC would land on the previous day. If
                        // nothing is selected, OK does nothing.
                        date = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                    }
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                Row {
                    // Delete is offered only when a reminder already exists to remove.
                    if (current != null) {
                        TextButton(onClick = onClear) { Text(stringResource(R.string.delete)) }
                    }
                    TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
                }
            },
        ) { DatePicker(dateState) }
    } else {
        // This state first composes once the time step shows, so it starts at the initial hour and
        // minute.
        val timeState = rememberTimePickerState(initial.hour, initial.minute)
        // atZone moves a local time that falls in a daylight-saving gap later by the gap's length,
        // so the confirmed instant can differ from the time shown.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    onConfirm(picked.atTime(timeState.hour, timeState.minute).atZone(zone).toInstant())
                }) { Text(stringResource(R.string.save)) }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            },
            title = { Text(stringResource(R.string.set_reminder)) },
            text = { TimePicker(timeState) },
        )
    }
}
