@file:JvmName("ValueHelpers")

package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import valvivan.ru.R

@JvmField val arrangementCenter: VerticalArrangement = VerticalArrange(Arrangement.Center)

@JvmField val arrangementTop: VerticalArrangement = VerticalArrange(Arrangement.Top)

fun checkPermission(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission)

/** The DNS section (DnsPage); back closes it with the current choice. */
@Composable
fun DnsScreen(prefs: DnsPreferences, onSelect: (Any?) -> Any?, modifier: Modifier?) = DnsPage(prefs, onSelect)

/** The account (uuid) screen (AccountScreens.kt). */
@Composable
fun UuidScreen(api: DeviceRegistry, mainKey: String, issued: String?, onBuy: () -> Any?, onSubmit: (Any?, Any?) -> Any?, onBack: (() -> Any?)?, modifier: Modifier?) =
    UuidPage(mainKey, issued, onBuy, onSubmit, onBack)

/** The value map of values over parent: each value whose local it may set, holding previous's holder when unchanged. */
fun buildLocalMap(values: Array<ProvidedLocal>, parent: CompositionKey, previous: CompositionKey): CompositionKey =
    values.fold(CompositionKey.EMPTY) { map, value ->
        if (value.canOverride || !parent.containsKey(value.factory)) map.put(value.factory, value.factory.updatedValue(value, previous[value.factory] as ValueHolder?)) else map
    }
