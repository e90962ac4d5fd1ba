package com.zalvazo.app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.domain.model.ThemeMode
import com.zalvazo.app.domain.model.UserSettings
import com.zalvazo.app.domain.repo.SettingsRepository
import com.zalvazo.app.notify.ReminderIntents
import com.zalvazo.app.ui.locale.AppLocale
import com.zalvazo.app.ui.navigation.NotNavHost
import com.zalvazo.app.ui.theme.NotTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The host Activity. It applies the user's theme and language settings, keeps
 * the status/navigation bars in step with the resolved theme, and mounts the
 * Compose navigation root, forwarding reminder deep links to it.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /** The live user settings, so [NotTheme] can swap schemes reactively. */
    @Inject lateinit var settingsRepository: SettingsRepository

    /**
     * Id of a note that a delivered reminder asked to open. Hot state: a tap on a
     * reminder can land while the activity is already running and routes through
     * [onNewIntent], so the deep link is a [MutableStateFlow] the navigation root
     * observes and then clears.
     */
    private val openNoteId = MutableStateFlow<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is edge-to-edge from the first frame; the
        // effect below applies it again with bar styles that match the theme.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Cold start: consume a deep link before content is set. A re-created activity (rotation,
        // language change) keeps the same intent, whose note was already opened, so it is skipped.
        if (savedInstanceState == null) consumeOpenNote(intent)

        setContent {
            // Until the repository emits, the first frame uses a default UserSettings, so the
            // theme and language can change once right after launch.
            val settings by settingsRepository.observe().collectAsStateWithLifecycle(
                initialValue = UserSettings(),
            )
            val requestedNoteId by openNoteId.collectAsStateWithLifecycle()

            val darkTheme = when (settings.theme) {
                // Read during composition, so SYSTEM follows the device setting while running and
                // recomposes when it changes.
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
                ThemeMode.LIGHT -> false
                ThemeMode.DARK -> true
            }

            // Apply the app language whenever the chosen language changes.
            LaunchedEffect(settings.language) { AppLocale.apply(this@MainActivity, settings.language) }

            // Keep the bars in step with the app theme as it changes at runtime,
            // not just once at launch. Each style is themed from the resolved
            // `darkTheme`.
            DisposableEffect(darkTheme) {
                // Both bars stay transparent in either mode; only the light or dark icon style
                // changes.
                enableEdgeToEdge(
                    statusBarStyle = if (darkTheme) SystemBarStyle.dark(Color.TRANSPARENT)
                    else SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                    navigationBarStyle = if (darkTheme) SystemBarStyle.dark(Color.TRANSPARENT)
                    else SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                )
                // DisposableEffect must return an onDispose block; nothing needs undoing here
                // because the next theme change applies its own styles.
                onDispose { }
            }

            NotTheme(settings.theme) {
                // The nav root must call onOpenNoteConsumed once it has navigated; until then the
                // same id stays in openNoteId.
                NotNavHost(
                    openNoteId = requestedNoteId,
                    onOpenNoteConsumed = { openNoteId.value = null },
                )
            }
        }
    }

    /** A reminder may be tapped with the activity already alive: consume its intent. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent, so later reads of `intent` see this reminder rather than
        // the one that launched the activity.
        setIntent(intent)
        consumeOpenNote(intent)
    }

    /** Publishes a reminder's note-id deep link to [openNoteId]. */
    private fun consumeOpenNote(intent: Intent?) {
        val noteId = ReminderIntents.noteIdFrom(intent)
        // A null id is ignored. A blank id is published only when the action is OPEN_NOTE.
        if (noteId != null && (intent?.action == ReminderIntents.ACTION_OPEN_NOTE || noteId.isNotBlank())) {
            openNoteId.value = noteId
        }
    }
}
