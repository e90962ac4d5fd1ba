package com.zalvazo.app

import android.app.LocaleManager
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.ext.junit.rules.ActivityScenarioRule
import java.io.File
import org.robolectric.RuntimeEnvironment

/**
 * The host's part in the tests and the start: what Android does around the app, which
 * Robolectric leaves out.
 */
object AppHost {

    /**
     * Android re-creates the activity in the per-app language the app set through LocaleManager;
     * Robolectric only records it. An empty list is the system's language (English here).
     */
    fun <A : ComponentActivity> applyAppLocale(rule: AndroidComposeTestRule<ActivityScenarioRule<A>, A>) {
        rule.waitForIdle()
        val locales = rule.activity.getSystemService(LocaleManager::class.java)!!.applicationLocales
        val language = if (locales.isEmpty) "en" else locales[0].language
        if (rule.activity.resources.configuration.locales[0].language == language) return
        RuntimeEnvironment.setQualifiers("+$language")
        rule.activityRule.scenario.recreate()
        rule.waitForIdle()
    }

    /** The texts and content descriptions on screen, in drawing order. */
    fun screenTexts(rule: AndroidComposeTestRule<*, *>): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotEmpty()) out += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
            node.children.forEach(::walk)
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        return out
    }

    /** Draws the activity's window into a PNG under target/ (needs GraphicsMode NATIVE). */
    fun screenshot(rule: AndroidComposeTestRule<*, out ComponentActivity>, name: String): File {
        rule.waitForIdle()
        val root = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { root.draw(Canvas(bitmap)) }
        val file = File("target/screenshot-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
