package com.zalvazo.app

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android does (MainActivity through the manifest, NotApp as the application),
 * lets it settle, prints the texts it shows and writes target/screenshot-start.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        AppHost.applyAppLocale(rule)
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        println("Screen texts:")
        AppHost.screenTexts(rule).forEach { println("  $it") }
        println("Screenshot: " + AppHost.screenshot(rule, "start").absolutePath)
    }
}
