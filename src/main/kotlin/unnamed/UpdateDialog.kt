package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object UpdateDialog {
    /** The update dialog (filled by its own issue): the update's version and notes. */
    @JvmStatic
    @Composable
    fun show(update: UpdateInfo, checker: UpdateChecker, onDismiss: Callback) {
        AlertDialog({ onDismiss.invoke() }, {}, title = { Text(update.versionName) }, text = { Text(update.notes) })
    }
}
