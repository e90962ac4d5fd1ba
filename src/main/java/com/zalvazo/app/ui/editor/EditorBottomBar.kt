/*
 * Builds the note editor's bottom controls: a bar with an add button, a swatch showing the note's
 * current color and a "more options" pill, plus a modal sheet listing things that can be added to
 * a note. Both public composables only report taps through their callback lambdas, so the caller
 * decides what each tap does, including when to show or dismiss the sheet. Colors, borders and the
 * dark flag come from LocalChrome, read at the start of each composable, so the controls redraw in
 * the current theme whenever that value changes.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.NoteColorTokens
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.iconButtonSize
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.radiusPill
import com.zalvazo.app.ui.theme.radiusSheet

@Composable
fun EditorBottomBar(
    color: NoteColor,
    onAddClick: () -> Unit,
    onColorClick: () -> Unit,
    onMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val chrome = LocalChrome.current
    // Passed to NoteColorTokens.fill so the swatch uses the dark or light shade of the note color
    // to match the surrounding chrome.
    val dark = chrome.isDark

    // navigationBarsPadding comes after the background and border and before the inner padding, so
    // the surface extends under the system navigation bar while the 16 by 8 dp spacing sits above
    // it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(chrome.surface)
            .border(hairline, chrome.border)
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleIconButton(
            iconRes = R.drawable.ic_add,
            contentDescription = stringResource(R.string.add_to_note),
            onClick = onAddClick,
        )
        Spacer(Modifier.width(8.dp))

        // nameRes is called for every color, DEFAULT included, even though the name is only used
        // in the else branch, so it has to return a valid string resource for each color.
        val colorName = stringResource(NoteColorTokens.nameRes(color))
        // DEFAULT is announced as having no color; any other color fills the note_color format
        // string with its localized name.
        val colorDescription = if (color == NoteColor.DEFAULT) {
            stringResource(R.string.default_no_color)
        } else {
            stringResource(R.string.note_color, colorName)
        }
        // The outer ring sets the touch target and carries the spoken description, because this
        // Box has no text or icon of its own to describe it.
        Box(
            modifier = Modifier
                .size(iconButtonSize)
                .clip(CircleShape)
                .border(hairline, chrome.borderVisible, CircleShape)
                .clickable(role = Role.Button, onClick = onColorClick)
                .semantics { contentDescription = colorDescription },
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(NoteColorTokens.fill(color, dark = dark))
                    .then(
                        if (color == NoteColor.DEFAULT) {
                            Modifier.border(hairline, chrome.borderVisible, CircleShape)
                        } else Modifier
                    ),
            )
        }

        // The weighted spacer takes all leftover width, which pushes the more-options pill against
        // the end edge of the bar.
        Spacer(Modifier.weight(1f))

        // Clipping before clickable keeps the ripple inside the pill shape, and padding after
        // clickable keeps the padded area tappable.
        Box(
            modifier = Modifier
                .height(48.dp)
                .clip(RoundedCornerShape(radiusPill))
                .border(hairline, chrome.borderVisible, RoundedCornerShape(radiusPill))
                .clickable(role = Role.Button, onClick = onMoreClick)
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.more_options),
                color = chrome.textPrimary,
                style = notTypography.labelLarge,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditorAddSheet(
    isList: Boolean,
    onList: () -> Unit,
    onText: () -> Unit,
    onImage: () -> Unit,
    onDrawing: () -> Unit,
    onAudio: () -> Unit,
    onDismiss: () -> Unit,
) {
    val chrome = LocalChrome.current
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = radiusSheet, topEnd = radiusSheet),
        containerColor = chrome.surface,
        tonalElevation = 0.dp,
        scrimColor = chrome.scrim,
    ) {
        // The Text row appears only when isList is true, while the List row is always offered, so
        // a list note sees both options and a text note sees List but not Text.
        if (isList) SheetRow(R.drawable.ic_text, stringResource(R.string.text), onText)
        SheetRow(R.drawable.ic_checkbox, stringResource(R.string.list), onList)
        SheetRow(R.drawable.ic_image, stringResource(R.string.image), onImage)
        SheetRow(R.drawable.ic_brush, stringResource(R.string.drawing), onDrawing)
        SheetRow(R.drawable.ic_mic, stringResource(R.string.audio), onAudio)
        // Leaves empty space below the last row inside the sheet.
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun CircleIconButton(iconRes: Int, contentDescription: String, onClick: () -> Unit) {
    val chrome = LocalChrome.current
    Box(
        modifier = Modifier
            .size(iconButtonSize)
            .clip(CircleShape)
            .border(hairline, chrome.borderVisible, CircleShape)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The icon carries the button's accessible label, since the surrounding Box sets none.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(24.dp),
            tint = chrome.textPrimary,
        )
    }
}

@Composable
private fun SheetRow(iconRes: Int, text: String, onClick: () -> Unit) {
    val chrome = LocalChrome.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = chrome.textPrimary,
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp),
            color = chrome.textPrimary,
            style = notTypography.bodyLarge,
        )
    }
}
