package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import valvivan.ru.R

/**
 * R8-merged activity-result contracts: kind 2 requests a permission, kind 3 starts an activity for
 * its result. Also the holder of a few Compose and app helpers.
 */
@Suppress("UNCHECKED_CAST")
class ComposeFunctions(kind: Int) : ActivityResultContract<Any?, Any?>() {
    private val contract = (if (kind == 2) ActivityResultContracts.RequestPermission() else ActivityResultContracts.StartActivityForResult()) as ActivityResultContract<Any?, Any?>

    override fun createIntent(context: Context, input: Any?): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?) = contract.parseResult(resultCode, intent)

    override fun getSynchronousResult(context: Context, input: Any?) = contract.getSynchronousResult(context, input)

    companion object {
        /** A remembered ComposableLambda around block. */
        @JvmStatic
        fun composableLambda(key: Int, block: Any, composer: Composer): Function2<*, *, *> = composableLambda(composer, key, true, block)

        /** The routing section (RoutingPage); back closes it through onDone. */
        @JvmStatic
        @Composable
        fun RoutingScreen(store: BlockListStore, onDone: (Any?) -> Any?, modifier: Modifier?) = RoutingPage(store, onDone)

        /** The routing settings in one line: how many domains and apps go direct. */
        @JvmStatic
        fun routingSummary(resources: Resources, store: BlockListStore): String =
            resources.getString(R.string.routing_summary, store.directDomains.size, store.directApps.size)
    }
}

/** A ComposableLambda instance made outside composition (composableLambdaInstance): block as tracked content. */
class ComposableLambda(key: Int, tracked: Boolean, block: Any) : Function2<Composer, Int, Any?> by composableLambdaInstance(key, tracked, block)
