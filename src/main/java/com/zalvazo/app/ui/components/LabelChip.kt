package com.zalvazo.app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space1
import com.zalvazo.app.ui.theme.space2

import java.util.Locale

/**
 * Label chip: a small bordered box with the uppercased label name.
 *
 * @param hasCustomColor when true the text uses [customContentColor], otherwise [LocalChrome]'s
 *   `textPrimary`.
 */
@Composable
fun LabelChip(
    name: String,
    modifier: Modifier = Modifier,
    hasCustomColor: Boolean = false,
    customContentColor: Color = LocalChrome.current.textPrimary,
) {
    val chrome = LocalChrome.current
    Text(
        text = name.uppercase(Locale.ROOT),
        style = notTypography.labelSmall,
        color = if (hasCustomColor) customContentColor else chrome.textPrimary,
        maxLines = 1,
        modifier = modifier
            .border(hairline, chrome.borderVisible)
            .padding(horizontal = space2, vertical = space1),
    )
}
