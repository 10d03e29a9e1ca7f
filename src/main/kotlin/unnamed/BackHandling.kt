package unnamed

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigationevent.NavigationEventDispatcher
import androidx.navigationevent.NavigationEventHandler
import androidx.navigationevent.NavigationEventInfo

/** The back dispatchers of the owner BackHandlerEffect found: navigation events, or else on-back-pressed. */
class BackDispatcherState(@JvmField val navigation: NavigationEventDispatcher?, @JvmField val back: OnBackPressedDispatcher?)

/** Identifies one BackHandlerEffect call site: its composite key hash and the owner. */
class BackCallbackHelper(@JvmField val keyHash: Long, @JvmField val owner: Any) : NavigationEventInfo()

/** The registered back handler; back runs fallback, which holds the latest onBack. */
class BackCallbackNode(info: BackCallbackHelper) : NavigationEventHandler<BackCallbackHelper>(info, false) {
    @JvmField var fallback: (() -> Any?)? = null

    @JvmField val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            fallback?.invoke()
        }
    }

    override fun onBackCompleted() {
        fallback?.invoke()
    }

    fun setEnabled(enabled: Boolean) {
        isBackEnabled = enabled
        backCallback.isEnabled = enabled
    }
}

/** R8-merged SideEffect body; kind 2 keeps the latest onBack in the node. */
class Effect(kind: Int, private val node: BackCallbackNode, private val callback: () -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        node.fallback = callback
        return Unit
    }
}

/** R8-merged effect body; kind 4 enables the node while its keys hold. */
class EnabledUpdater(kind: Int, private val node: BackCallbackNode) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        node.setEnabled(true)
        return (scope as DisposableEffectScope).onDispose { }
    }
}

/**
 * R8-merged listener. Kind 2 registers a back node with the dispatcher (first, second = the
 * BackDispatcherState and node) until disposed; kind 16 stores a chosen language (first, second = the
 * settings and the activity) and recreates the activity in it.
 */
class LanguageHandler(private val kind: Int, private val first: Any, private val second: Any) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        if (kind == 16) {
            (first as SettingsStore).prefs.edit().putString("language", (argument as LanguageChoice).name).commit()
            (second as Activity).recreate()
            return Unit
        }
        val state = first as BackDispatcherState
        val node = second as BackCallbackNode
        if (state.navigation != null) state.navigation.addHandler(node) else state.back!!.addCallback(node.backCallback)
        return (argument as DisposableEffectScope).onDispose {
            if (state.navigation != null) node.remove() else node.backCallback.remove()
        }
    }
}
