package com.zalvazo.app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.zalvazo.app.R
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography

/**
 * The app name drawn as a heading in the display text colour. The display style is picked
 * from the requested size, and the size never drops below 36 sp.
 *
 * @param fontSize wordmark size; default 36 sp.
 */
@Composable
fun NotWordmark(modifier: Modifier = Modifier, fontSize: TextUnit = 36.sp) {
    // Picked from the requested size before the 36 sp floor: 60 sp gives displayLarge, 50 sp
    // displayMedium, 20 sp displaySmall drawn at 36 sp.
    val style =
        when {
            fontSize.value >= 56f -> notTypography.displayLarge
            fontSize.value >= 48f -> notTypography.displayMedium
            else -> notTypography.displaySmall
        }
    val name = stringResource(R.string.app_name)
    Text(
        text = name,
        style = style.copy(fontSize = fontSize.coerceAtLeast(36.sp)),
        color = LocalChrome.current.textDisplay,
        modifier = modifier.semantics { heading() },
    )
}

/**
 * Compares raw values only, so the units of the two sizes are never checked.
 */
private fun TextUnit.coerceAtLeast(min: TextUnit): TextUnit = if (this.value < min.value) min else this
