package com.zalvazo.app.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalvazo.app.domain.model.CreateMode
import com.zalvazo.app.ui.components.CreateFab

// ── FAB (AnimatedVisibility-wrapped) ───────────────────────────────────────
@Composable
internal fun HomeFab(
    vm: HomeViewModel,
    visible: Boolean,
    expanded: Boolean,
    textNoteMode: Boolean,
    onCreate: (CreateMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scale runs 180 ms between 0.8 and full size. Fades are shorter (150 ms in, 130 ms out), so
    // opacity settles before the scale ends.
    AnimatedVisibility(
        visible  = visible,
        enter    = scaleIn(tween(180), initialScale = 0.8f) + fadeIn(tween(150)),
        exit     = scaleOut(tween(180), targetScale = 0.8f) + fadeOut(tween(130)),
        modifier = modifier,
    ) {
        // A tap opens or closes the FAB menu; with text-note mode on, a tap on the closed FAB
        // creates a text note at once. A long press always opens the menu.
        CreateFab(
            expanded     = expanded,
            textNoteMode = textNoteMode,
            onClick      = { if (textNoteMode && !expanded) onCreate(CreateMode.TEXT) else vm.toggleFabMenu() },
            onLongClick  = vm::openFabMenu,
        )
    }
}
