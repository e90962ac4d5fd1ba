package com.zalvazo.app.ui.components

/** The top-level drawer destinations. */
enum class DrawerDestination { Notes, Reminders, Archive, Trash, Settings }
