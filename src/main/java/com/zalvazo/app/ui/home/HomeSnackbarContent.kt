/*
 * Renders the home screen's snackbar host, which shows messages queued on the given
 * SnackbarHostState.
 */
package com.zalvazo.app.ui.home

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
internal fun HomeSnackbarContent(snackbarHost: SnackbarHostState) {
    SnackbarHost(snackbarHost)
}
