/*
 * Draws the bottom tab bar as a raised, pill-shaped surface holding one text button per
 * SubscriptionStatus entry, and reports clicks to the caller.
 */
@file:JvmName("Tabs")

package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The bottom tab bar: keys, home, settings; the selected tab in the primary colour. */
@Composable
fun TabBar(selected: SubscriptionStatus, onSelect: (Any?) -> Any?, modifier: Modifier) {
    // CircleShape rounds the bar's ends fully. The caller's modifier goes on this surface only,
    // not on the row or the buttons.
    Surface(modifier, CircleShape, MaterialTheme.colorScheme.surfaceContainer, shadowElevation = 4.dp) {
        Row(Modifier.padding(4.dp)) {
            // Tabs appear in enum declaration order. A click only passes its entry to onSelect, so
            // the caller decides what becomes selected.
            for (tab in SubscriptionStatus.entries) {
                TextButton({ onSelect.invoke(tab) }) {
                    // Only the entry equal to selected gets the primary colour.
                    Text(stringResource(tab.label), color = if (tab == selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}
