/*
 * Draws a section title uppercased with the root locale, so casing does not depend on the device
 * language.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics

import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space4

import java.util.Locale

/**
 * Section label: uppercase small text in the secondary text color, marked as a heading for
 * accessibility.
 */
@Composable
fun SectionLabel(text: String, modifier: Modifier = Modifier) {
    // The two padding calls add up: the top inset is twice space2, while the bottom gets one
    // space2 and each side gets space4.
    Text(
        text = text.uppercase(Locale.ROOT),
        style = notTypography.labelSmall,
        color = LocalChrome.current.textSecondary,
        modifier = modifier
            .padding(horizontal = space4, vertical = space2)
            .padding(top = space2)
            .semantics { heading() },
    )
}
