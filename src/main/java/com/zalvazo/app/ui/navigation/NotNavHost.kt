/*
 * Builds the app's navigation graph from typed route objects, which screens push with navigate and
 * which each destination reads back with toRoute. An outside note id enters through a launched
 * effect that opens the editor and reports it consumed. Every screen gets plain callbacks instead
 * of the controller, so all stack changes live here. Drawer moves between Home, Reminders, Archive
 * and Trash go through openDrawerDest, which cuts the stack back to Home. New notes get their id
 * here, before the editor sees them.
 */
package com.zalvazo.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.zalvazo.app.domain.model.CreateMode
import com.zalvazo.app.ui.archive.ArchiveScreen
import com.zalvazo.app.ui.drawing.DrawingScreen
import com.zalvazo.app.ui.editor.EditorScreen
import com.zalvazo.app.ui.home.HomeScreen
import com.zalvazo.app.ui.labels.LabelsScreen
import com.zalvazo.app.ui.reminders.RemindersScreen
import com.zalvazo.app.ui.search.SearchScreen
import com.zalvazo.app.ui.settings.SettingsScreen
import com.zalvazo.app.ui.theme.notScreenEnter
import com.zalvazo.app.ui.theme.notScreenExit
import com.zalvazo.app.ui.theme.reduceMotionEnabled
import com.zalvazo.app.ui.trash.TrashScreen
import com.zalvazo.app.ui.viewer.MediaViewerScreen
import java.util.UUID

/**
 * Params: [openNoteId] note to open in the editor; [onOpenNoteConsumed] called once it was opened;
 *  [modifier]; [navController].
 * Returns: NavHost wiring every destination with motion-spec transitions + drawer routing.
 */
@Composable
fun NotNavHost(
    openNoteId: String? = null,
    onOpenNoteConsumed: () -> Unit = {},
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
) {
    // The effect is keyed on openNoteId, so it restarts only when the value changes; a null value
    // does nothing.
    LaunchedEffect(openNoteId) {
        openNoteId?.let {
            // launchSingleTop stops a second Editor entry from being pushed when an Editor is
            // already on top.
            navController.navigate(Editor(it, isNew = false)) { launchSingleTop = true }
            // This runs right after navigate is called, so the caller can clear its pending id.
            onOpenNoteConsumed()
        }
    }

    // The setting is read during composition and captured by all four transition lambdas, so
    // forward and back motion follow the same choice.
    val reduceMotion = reduceMotionEnabled()
    NavHost(
        navController = navController,
        startDestination = Home(),
        modifier = modifier,
        enterTransition = { notScreenEnter(reduceMotion) },
        exitTransition = { notScreenExit(reduceMotion) },
        popEnterTransition = { notScreenEnter(reduceMotion) },
        popExitTransition = { notScreenExit(reduceMotion) },
    ) {
        // Home is also the start destination, built with no arguments; drawer jumps can push a
        // Home that carries a labelId.
        composable<Home> { backStack ->
            val dest = backStack.toRoute<Home>()
            // onCreate makes a fresh random UUID string and opens the editor with isNew set, so
            // each create gets its own note id.
            HomeScreen(
                labelId = dest.labelId,
                onOpenNote = { navController.navigate(Editor(it, isNew = false)) },
                onCreate = { mode ->
                    val newId = UUID.randomUUID().toString()
                    navController.navigate(Editor(newId, createMode = mode, isNew = true))
                },
                onOpenSearch = { navController.navigate(Search) },
                onOpenSettings = { navController.navigate(Settings) },
                onOpenDrawerDest = { openDrawerDest(navController, it) },
                onOpenDrawing = { navController.navigate(Drawing(noteId = null)) },
                onOpenLabels = { navController.navigate(Labels) },
            )
        }
        composable<Search> {
            SearchScreen(
                onBack = { navController.popBackStack() },
                onOpenNote = { navController.navigate(Editor(it, isNew = false)) },
            )
        }
        composable<Editor> { backStack ->
            val dest = backStack.toRoute<Editor>()
            // The editor hands its own note id to Drawing and Viewer, along with an attachment id
            // that tells those screens which attachment to replace or show.
            EditorScreen(
                noteId = dest.noteId,
                createMode = dest.createMode,
                isNew = dest.isNew,
                onBack = { navController.popBackStack() },
                onOpenDrawing = { nId, attId -> navController.navigate(Drawing(noteId = nId, replaceAttachmentId = attId)) },
                onOpenViewer = { nId, attId -> navController.navigate(Viewer(noteId = nId, attachmentId = attId)) },
            )
        }
        // Reminders offers no search or settings exits; it reaches other lists only through the
        // drawer helper.
        composable<Reminders> {
            RemindersScreen(
                onOpenNote = { navController.navigate(Editor(it, isNew = false)) },
                onOpenDrawerDest = { openDrawerDest(navController, it) },
                onOpenLabels = { navController.navigate(Labels) },
            )
        }
        composable<Archive> {
            // Archive has the same exits as Home except note creation, drawing and the label
            // filter.
            ArchiveScreen(
                onOpenNote = { navController.navigate(Editor(it, isNew = false)) },
                onOpenSearch = { navController.navigate(Search) },
                onOpenSettings = { navController.navigate(Settings) },
                onOpenDrawerDest = { openDrawerDest(navController, it) },
                onOpenLabels = { navController.navigate(Labels) },
            )
        }
        composable<Trash> {
            TrashScreen(
                onOpenNote = { navController.navigate(Editor(it, isNew = false)) },
                onOpenDrawerDest = { openDrawerDest(navController, it) },
                onOpenLabels = { navController.navigate(Labels) },
            )
        }
        composable<Labels> {
            // Labels and Settings take no route arguments and only pop back.
            LabelsScreen(onBack = { navController.popBackStack() })
        }
        composable<Settings> {
            SettingsScreen(onBack = { navController.popBackStack() })
        }
        // Home opens this route with noteId null and no replaceAttachmentId; the editor passes
        // both.
        composable<Drawing> { backStack ->
            val dest = backStack.toRoute<Drawing>()
            // Example: from Home, noteId is null and onFinished("n7") pops Drawing and pushes
            // Editor("n7", DRAWING, isNew = true); from Editor("n1"), target is null and only the
            // pop happens.
            DrawingScreen(
                noteId = dest.noteId,
                replaceAttachmentId = dest.replaceAttachmentId,
                onFinished = { newNoteId ->
                    navController.popBackStack()
                    // A drawing begun from a note's editor returns to that editor, which picks up
                    // the drawing as it resumes. Only a drawing begun without a note opens the
                    // note it made; if nothing was made, the screen is just closed.
                    val target = newNoteId.takeIf { dest.noteId == null }
                    if (target != null) {
                        // The Drawing entry is popped first so back from this editor skips the
                        // drawing screen.
                        navController.navigate(Editor(target, createMode = CreateMode.DRAWING, isNew = true))
                    }
                },
                onCancel = { navController.popBackStack() },
            )
        }
        composable<Viewer> { backStack ->
            val dest = backStack.toRoute<Viewer>()
            // Viewer is reached only from the editor here, and it always gets both a note id and
            // an attachment id.
            MediaViewerScreen(
                noteId = dest.noteId,
                attachmentId = dest.attachmentId,
                onBack = { navController.popBackStack() },
            )
        }
    }
}

/**
 * Params: [navController]; [dest] the destination to open.
 * Returns: navigates single-top, popping the back stack up to Home (inclusive when [dest] is a Home)
 *  so drawer jumps don't grow the stack.
 */
private fun openDrawerDest(navController: NavHostController, dest: Any) {
    navController.navigate(dest) {
        // Example: with the stack Home, Archive, choosing Trash leaves Home, Trash; choosing
        // Home("L") also removes the old Home, so Home("L") ends up alone.
        popUpTo<Home> { inclusive = dest is Home }
        // Choosing the screen that is already on top reuses that entry instead of pushing a copy.
        launchSingleTop = true
    }
}
