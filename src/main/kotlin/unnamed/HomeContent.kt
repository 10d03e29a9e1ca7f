package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import valvivan.ru.MainActivity
import valvivan.ru.R

/** R8-merged content; kind 9 is the server card's row: the route choice and a chevron. */
class ChoiceRow(kind: Int, private val choice: RouteChoice) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) = composer.emit {
        Row(Modifier.fillMaxWidth().padding(20.dp, 16.dp), verticalAlignment = Alignment.CenterVertically) {
            val label = if (choice == RouteChoice.WHITELIST) R.string.route_whitelist else R.string.route_auto
            Text(stringResource(label), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            Text("\u203a", style = MaterialTheme.typography.titleLarge)
        }
    }
}

/** R8-merged content; kind 3 is the subscription banner's text in its colour. */
class BannerText(private val text: String, private val color: Long, kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) = composer.emit {
        Text(text, Modifier.fillMaxWidth().padding(16.dp, 10.dp), color(color), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
    }
}

/** R8-merged content whose kind 3 draws nothing. */
class ComposableHolder(kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) = Unit
}

/** The \$changed bits a compiled caller passes to VpnHomeScreen: its five instance parameters of unknown stability. */
private const val UNKNOWN_INSTANCES = 0x40001248

/**
 * The app's content: the home screen with the account's keys and settings. The font and display
 * mode setters store the choice; a new font shows at once, a new display mode recreates the activity.
 */
class MainContent(
    private val activity: MainActivity, private val model: ScreenModel, private val blockList: BlockListStore, private val dns: DnsPreferences,
    private val settings: SettingsStore, private val serverPrefs: SettingsStore, private val fontValue: MutableStateFlow,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) = composer.emit {
        val keyManager = remember { KeyManager(activity) }
        val onFont = remember {
            object : EffectBlock() {
                override suspend fun run(argument: Any?) {
                    settings.prefs.edit().putString("font", (argument as FontChoice).name).apply()
                    fontValue.value = argument
                }
            }
        }
        val onDisplayMode = remember<(Any?) -> Any?> {
            {
                settings.prefs.edit().putString("display_mode", (it as DisplayMode).name).commit()
                activity.recreate()
            }
        }
        PasswordGate {
            VpnScreenHelpers.VpnHomeScreen(keyManager, blockList, dns, settings, fontValue.value as FontChoice, onFont, model.connectRequests.intValue,
                DisplayMode.stored(settings), onDisplayMode, serverPrefs, currentComposer, UNKNOWN_INSTANCES)
        }
    }
}
