/*
 * Draws a clickable glyph inside an IconButton of the fixed iconButtonSize, with colors taken from
 * LocalChrome: the glyph is tinted textPrimary and, when showBorder is true, a circular hairline
 * border in borderVisible outlines the button.
 */
package com.zalvazo.app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.iconButtonSize

/**
 * Glyph-only circular button, optionally outlined with a hairline border.
 */
@Composable
fun NothingGlyphButton(
    @DrawableRes glyph: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showBorder: Boolean = true,
) {
    val chrome = LocalChrome.current
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(iconButtonSize)
            .then(
                if (showBorder) {
                    // Border comes after size in the chain, so the circle is drawn at the button's
                    // fixed size.
                    Modifier.border(hairline, chrome.borderVisible, CircleShape)
                } else {
                    // An empty Modifier leaves the caller's chain unchanged when no border is
                    // wanted.
                    Modifier
                },
            ),
    ) {
        // Size then padding keeps the icon's box at iconButtonSize but paints the glyph 24dp
        // smaller in each dimension.
        Icon(
            painter = painterResource(id = glyph),
            contentDescription = contentDescription,
            tint = chrome.textPrimary,
            modifier = Modifier
                .size(iconButtonSize)
                .padding(12.dp),
        )
    }
}
