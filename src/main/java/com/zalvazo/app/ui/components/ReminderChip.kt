package com.zalvazo.app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Reminder
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space1
import com.zalvazo.app.ui.theme.space2

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Reminder chip: a small bordered row with a reminder glyph and an uppercased date/time label.
 *
 * A reminder whose trigger time lies before [now] is shown as overdue: the label reads the
 * "overdue" string and the glyph, text and border use the chrome's destructive color.
 *
 * @param reminder the reminder to render.
 * @param now the instant the trigger time is compared against.
 * @param highlighted currently not used by the chip.
 * @param color the color of the chip glyph + text when not overdue. Defaults to [LocalChrome]'s
 *   `textPrimary`.
 */
@Composable
fun ReminderChip(
    reminder: Reminder,
    now: Instant,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    color: Color = LocalChrome.current.textPrimary,
) {
    val chrome = LocalChrome.current
    // isBefore is strict, so a trigger time equal to now still shows the date, not the overdue
    // label.
    val isOverdue = reminder.triggerAt.isBefore(now)
    val displayLabel = if (isOverdue) {
        stringResource(R.string.overdue)
    } else {
        // Month names and the zone follow the device, so the same instant reads differently per
        // locale and zone; "3 Mar 14:05" becomes "3 MAR 14:05".
        val formatter = DateTimeFormatter.ofPattern("d MMM HH:mm", Locale.getDefault())
        formatter.format(reminder.triggerAt.atZone(ZoneId.systemDefault())).uppercase(Locale.ROOT)
    }
    // Border comes before padding, so the padding sits inside the hairline.
    val chip: Modifier = modifier
        .border(hairline, if (isOverdue) chrome.destructive else chrome.borderVisible)
        .padding(horizontal = space2, vertical = space1)
    Row(verticalAlignment = Alignment.CenterVertically, modifier = chip) {
        // No content description, since the label beside it carries the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_reminder),
            contentDescription = null,
            tint = if (isOverdue) chrome.destructive else color,
            modifier = Modifier.padding(end = space1).size(12.dp),
        )
        // Uppercasing here also covers the overdue string, which is otherwise shown as the
        // resource gives it.
        Text(
            text = displayLabel.uppercase(Locale.ROOT),
            style = notTypography.labelSmall,
            color = if (isOverdue) chrome.destructive else color,
        )
    }
}
