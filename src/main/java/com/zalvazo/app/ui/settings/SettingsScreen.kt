/*
 * Renders a settings screen that shows the state published by a SettingsViewModel and sends every
 * user change back through that model's setters. The screen collects the model's uiState with
 * lifecycle awareness. Each control's selection is therefore read from that state, not from local
 * Compose state, and a tap only shows as selected once the model publishes the new value. The
 * private helpers below hold no state. Each takes a current value and a callback and draws
 * bordered cards or selectable rows, using LocalChrome colors and the theme's spacing constants.
 */
package com.zalvazo.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.zalvazo.app.R
import com.zalvazo.app.domain.model.LanguageMode
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ThemeMode
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.ui.components.NotWordmark
import com.zalvazo.app.ui.components.SectionTopBar
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space4
import com.zalvazo.app.ui.theme.space6

import java.util.Locale

/**
 * onBack is passed to the top bar's back icon. By default the model comes from hiltViewModel, so
 * it is scoped to the current navigation or activity owner and not to this composable.
 */
@Composable
fun SettingsScreen(onBack: () -> Unit, model: SettingsViewModel = hiltViewModel()) {
    // Reading settings through the delegate subscribes this composition to it, so any new state
    // recomposes the screen. Collection pauses while the lifecycle is below STARTED.
    val settings by model.uiState.collectAsStateWithLifecycle()
    val colors = LocalChrome.current
    Scaffold(
        topBar = { SectionTopBar(stringResource(R.string.settings), onBack, navigationContentDescription = stringResource(R.string.back), navigationIcon = R.drawable.ic_back) },
        containerColor = colors.canvas,
        contentColor = colors.textPrimary,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            // The highlighted segment is the option equal to settings.theme. A tap hands the
            // chosen ThemeMode to setTheme and changes nothing locally.
            SettingsGroup {
                SettingsLabel(stringResource(R.string.theme))
                SegmentedRow(
                    listOf(
                        ThemeMode.SYSTEM to stringResource(R.string.theme_system),
                        ThemeMode.LIGHT to stringResource(R.string.theme_light),
                        ThemeMode.DARK to stringResource(R.string.theme_dark),
                    ),
                    settings.theme,
                    model::setTheme,
                )
            }
            // Works like the theme group. For example, tapping the Turkish segment calls
            // setLanguage(LanguageMode.TURKISH), and that segment is highlighted once uiState
            // reports it.
            SettingsGroup {
                SettingsLabel(stringResource(R.string.language))
                SegmentedRow(
                    listOf(
                        LanguageMode.SYSTEM to stringResource(R.string.language_system),
                        LanguageMode.TURKISH to stringResource(R.string.language_turkish),
                        LanguageMode.ENGLISH to stringResource(R.string.language_english),
                    ),
                    settings.language,
                    model::setLanguage,
                )
            }
            // The subtitle is null, so the row shows only its title. The Switch passes its new
            // checked Boolean straight to setCreateTextByDefault. Its checked colors reuse the
            // fabOn-on-fabFill pair that SegmentedRow uses for an active segment.
            SettingsRow(stringResource(R.string.create_text_notes_by_default), null) {
                Switch(settings.createTextByDefault, model::setCreateTextByDefault, colors = SwitchDefaults.colors(checkedThumbColor = colors.fabOn, checkedTrackColor = colors.fabFill, uncheckedThumbColor = colors.textSecondary, uncheckedTrackColor = colors.raised))
            }
            // Each ChoiceRow is active exactly when sortMode equals its constant, so a check mark
            // appears only on the row matching the current state.
            SettingsGroup {
                SettingsLabel(stringResource(R.string.sort_notes_by))
                ChoiceRow(stringResource(R.string.sort_date_edited), settings.sortMode == SortMode.EDITED) { model.setSortMode(SortMode.EDITED) }
                ChoiceRow(stringResource(R.string.sort_date_created), settings.sortMode == SortMode.CREATED) { model.setSortMode(SortMode.CREATED) }
            }
            SettingsGroup {
                SettingsLabel(stringResource(R.string.view))
                ChoiceRow(stringResource(R.string.view_grid), settings.viewMode == ViewMode.GRID) { model.setViewMode(ViewMode.GRID) }
                ChoiceRow(stringResource(R.string.view_list), settings.viewMode == ViewMode.LIST) { model.setViewMode(ViewMode.LIST) }
            }
            // A centered footer below the settings cards, spaced by space2, showing the wordmark
            // and the fixed label 1.0.
            Column(Modifier.fillMaxWidth().padding(space6), verticalArrangement = Arrangement.spacedBy(space2), horizontalAlignment = Alignment.CenterHorizontally) {
                NotWordmark(fontSize = 36.sp)
                Text("1.0", color = colors.textSecondary, style = notTypography.labelSmall)
            }
        }
    }
}

/**
 * Modifier order matters here. The first padding acts as an outer margin, so background and border
 * fill only the area inside it, and the last padding insets the content from that border.
 */
@Composable
private fun SettingsGroup(content: @Composable () -> Unit) {
    val colors = LocalChrome.current
    Column(Modifier.fillMaxWidth().padding(horizontal = space4, vertical = space2).background(colors.surface).border(hairline, colors.border).padding(space4), verticalArrangement = Arrangement.spacedBy(space2)) { content() }
}

/**
 * Locale.ROOT keeps uppercasing the same on every device. Under a Turkish locale, for example, "i"
 * would become a dotted capital İ.
 */
@Composable
private fun SettingsLabel(text: String) = Text(text.uppercase(Locale.ROOT), color = LocalChrome.current.textSecondary, style = notTypography.labelSmall)

/**
 * Has the same card look as SettingsGroup, but with a fixed 64dp height and horizontal inner
 * padding only. The title column takes weight 1f, which pushes content to the trailing edge.
 */
@Composable
private fun SettingsRow(title: String, subtitle: String?, content: @Composable () -> Unit) {
    val colors = LocalChrome.current
    Row(Modifier.fillMaxWidth().padding(horizontal = space4, vertical = space2).background(colors.surface).border(hairline, colors.border).padding(horizontal = space4).height(64.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = colors.textPrimary, style = notTypography.bodyLarge)
            if (subtitle != null) Text(subtitle, color = colors.textSecondary, style = notTypography.bodyMedium)
        }
        content()
    }
}

/**
 * Every option gets weight 1f, so three options each take a third of the width minus spacing. When
 * a segment is active, its border matches its fill, so it looks solid. Because clickable comes
 * before the vertical padding, the whole segment is the touch target.
 */
@Composable
private fun <T> SegmentedRow(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    val colors = LocalChrome.current
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(space2)) {
        options.forEach { (option, label) ->
            val active = option == selected
            Text(label.uppercase(Locale.ROOT), Modifier.weight(1f).border(hairline, if (active) colors.fabFill else colors.borderVisible).background(if (active) colors.fabFill else colors.surface).clickable { onSelect(option) }.padding(vertical = 10.dp), color = if (active) colors.fabOn else colors.textPrimary, style = notTypography.labelSmall, textAlign = TextAlign.Center)
        }
    }
}

/**
 * The full 48dp-high row is clickable. The check icon appears only when active, and its null
 * content description marks it as decorative for accessibility.
 */
@Composable
private fun ChoiceRow(label: String, active: Boolean, onClick: () -> Unit) {
    val colors = LocalChrome.current
    Row(Modifier.fillMaxWidth().height(48.dp).clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = colors.textPrimary, style = notTypography.bodyLarge)
        if (active) Icon(painterResource(R.drawable.ic_check), null, tint = colors.textDisplay)
    }
}
