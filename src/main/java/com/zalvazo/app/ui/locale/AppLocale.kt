package com.zalvazo.app.ui.locale

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import com.zalvazo.app.domain.model.LanguageMode

/**
 * Applies a [LanguageMode] as a per-app locale override via [LocaleManager] where supported.
 */
object AppLocale {
    fun apply(context: Context, mode: LanguageMode) {
        // LocaleManager per-app locales need API 33, so older releases keep whatever locale is
        // already in effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val manager = context.getSystemService(LocaleManager::class.java) ?: return
        val tag = mode.languageTag
        // A null tag clears the override.
        manager.applicationLocales = if (tag == null) {
            LocaleList.getEmptyLocaleList() // follow the system
        } else {
            LocaleList.forLanguageTags(tag)
        }
    }
}
