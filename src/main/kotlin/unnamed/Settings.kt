package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.text.font.FontFamily

/** The app's settings: the "valvivan" preferences, which the VPN service reads too. */
class SettingsStore(context: Context) {
    @JvmField val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("valvivan", 0)
}

/** The font the app's text uses (pref "font"). */
enum class FontChoice(val family: FontFamily) { SYSTEM(FontFamily.Default), SANS(FontFamily.SansSerif), SERIF(FontFamily.Serif), MONO(FontFamily.Monospace) }

/** Light, dark or the system's theme (pref "display_mode"). */
enum class DisplayMode {
    SYSTEM, LIGHT, DARK;

    companion object {
        @JvmStatic
        fun stored(settings: SettingsStore) = settings.prefs.getString("display_mode", null)?.let { name -> entries.find { it.name == name } } ?: SYSTEM
    }
}

/** The app's language (pref "language"): SYSTEM or a language code. */
enum class LanguageChoice { SYSTEM, RU, EN }
