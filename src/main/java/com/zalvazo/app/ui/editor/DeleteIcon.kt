/*
 * Draws the delete glyph with a localized content description, so screen readers announce the
 * button it sits in.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalvazo.app.R

/** The delete glyph, tinted with the surrounding content colour. */
@Composable
fun DeleteIcon(modifier: Modifier = Modifier) {
    // Icon applies the surrounding content colour as its tint by default.
    Icon(
        painter = painterResource(R.drawable.ic_delete),
        contentDescription = stringResource(R.string.delete),
        modifier = modifier,
    )
}
