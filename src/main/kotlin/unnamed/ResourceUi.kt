/*
 * Resource and theme helpers for Compose: painter loads a drawable as a Painter. appTheme wraps
 * content in a material3 theme whose scheme, fonts and local colours all follow from one dark
 * flag.
 */
@file:JvmName("ResourceUi")

package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle

fun painter(id: Int, composer: Composer) = composer.emit { painterResource(id) }

/**
 * The app's material3 theme: light, dark or the system's by the stored DisplayMode, every text
 * style in the chosen font, the scheme's background painted behind the content. applySystemBars gets whether the theme is dark.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun appTheme(settings: SettingsStore, font: FontChoice, applySystemBars: (Any?) -> Any?, content: Function2<*, *, *>) {
    // DisplayMode.stored falls back to SYSTEM for a missing or unknown pref.
    val dark = when (DisplayMode.stored(settings)) {
        DisplayMode.LIGHT -> false
        DisplayMode.DARK -> true
        DisplayMode.SYSTEM -> isSystemInDarkTheme()
    }
    // SideEffect runs after every successful composition, so the system bars follow each change of
    // dark.
    SideEffect { applySystemBars.invoke(dark) }
    val scheme = if (dark) darkColorScheme() else lightColorScheme()
    // Keeps each style's size, weight and spacing and replaces only the font family.
    fun TextStyle.withFont() = copy(fontFamily = font.family)
    // Starts from the material defaults and passes all fifteen styles by position, in the
    // constructor's order.
    val type = Typography().run {
        Typography(displayLarge.withFont(), displayMedium.withFont(), displaySmall.withFont(), headlineLarge.withFont(), headlineMedium.withFont(), headlineSmall.withFont(),
            titleLarge.withFont(), titleMedium.withFont(), titleSmall.withFont(), bodyLarge.withFont(), bodyMedium.withFont(), bodySmall.withFont(), labelLarge.withFont(), labelMedium.withFont(), labelSmall.withFont())
    }
    MaterialTheme(scheme, typography = type) {
        Surface(Modifier.fillMaxSize(), color = scheme.background) {
            // localColors gets SpacingValues built from the same scheme, so content reads colours
            // that match the theme.
            CompositionLocalProvider(CompositionLocals.localColors provides SpacingValues(scheme), content = content as @Composable () -> Unit)
        }
    }
}
