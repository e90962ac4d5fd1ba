package com.zalvazo.app.ui.home

import androidx.compose.material3.DrawerState

// Closes the navigation drawer.
suspend fun closeDrawer(drawerState: DrawerState) {
  // Suspends until the drawer's close animation finishes, so callers need a coroutine.
  drawerState.close()
}
