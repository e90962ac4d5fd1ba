package com.zalvazo.app

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.test.core.app.ApplicationProvider
import com.zalvazo.app.ui.theme.SpaceGrotesk
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The linked resources resolve under the ids R.java gives them, as the app reads them: strings in
 * English and Turkish, a font of the theme's typography, a drawable as painterResource decodes it.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun resourcesResolveAsTheAppReadsThem() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Untitled note", context.getString(R.string.untitled_note))
        val turkish = Configuration(context.resources.configuration).apply { setLocale(Locale.forLanguageTag("tr")) }
        assertEquals("Başlıksız not", context.createConfigurationContext(turkish).getString(R.string.untitled_note))

        // The theme's face loads from res/font (a missing file throws) and is not the platform's.
        val fonts = createFontFamilyResolver(context)
        val typeface = fonts.resolve(SpaceGrotesk, FontWeight.Medium).value as Typeface
        assertNotEquals(fonts.resolve(FontFamily.Default, FontWeight.Medium).value, typeface)

        val icon = ImageBitmap.imageResource(context.resources, R.drawable.ic_stat_not)
        assertTrue(icon.width > 0 && icon.height > 0)
    }
}
