/*
 * Shows a themed confirm/cancel alert dialog for an action the caller supplies. Colors come from
 * the LocalChrome composition local and text styles from notTypography. Tapping outside, pressing
 * back or tapping Cancel all call onDismiss; only the confirm button calls onConfirm.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.RadiusCard

/** Shared confirm/cancel dialog for destructive or irreversible actions. */
@Composable
fun DestructiveDialog(
    title: String,
    body: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Read once here so the title, text and button lambdas below share the same colors.
    val chrome = LocalChrome.current
    AlertDialog(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(RadiusCard),
        containerColor = chrome.surface,
        tonalElevation = 0.dp,
        title = { Text(title, style = notTypography.titleLarge, color = chrome.textPrimary) },
        text = { Text(body, style = notTypography.bodyLarge, color = chrome.textPrimary) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The destructive color sets the confirm action apart from Cancel, which uses
                // textPrimary.
                Text(confirmLabel, style = notTypography.labelLarge, color = chrome.destructive)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // The Cancel label comes from string resources, so callers pass only the confirm
                // label.
                Text(stringResource(R.string.cancel), style = notTypography.labelLarge, color = chrome.textPrimary)
            }
        },
    )
}
