package com.zalvazo.app.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ── FAB (AnimatedVisibility-wrapped) ───────────────────────────────────────
@Composable
private fun HomeFab(vm: HomeViewModel, visible: Boolean, modifier: Modifier = Modifier) {
    // Scale runs 180 ms between 0.8 and full size. Fades are shorter (150 ms in, 130 ms out), so
    // opacity settles before the scale ends.
    AnimatedVisibility(
        visible  = visible,
        enter    = scaleIn(tween(180), initialScale = 0.8f) + fadeIn(tween(150)),
        exit     = scaleOut(tween(180), targetScale = 0.8f) + fadeOut(tween(130)),
        modifier = modifier,
    ) {
        // Clicking only asks the view model to open the FAB menu.
        FloatingActionButton(
            onClick        = vm::openFabMenu,
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor   = MaterialTheme.colorScheme.onPrimary,
            shape          = RoundedCornerShape(18.dp),
        ) {
            // This is an icon-only button, so the content description is what accessibility
            // services announce.
            Icon(Icons.Outlined.Edit, contentDescription = "New note")
        }
    }
}
