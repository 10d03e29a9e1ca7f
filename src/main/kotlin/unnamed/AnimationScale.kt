package unnamed

import android.content.Context
import android.database.ContentObserver
import android.provider.Settings
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/** The system animator duration scale, one flow per (application) context, re-read whenever the setting changes. */
internal object AnimationScale {
    private val flows = mutableMapOf<Context, StateFlow<Float>>()

    fun flowFor(context: Context): StateFlow<Float> = synchronized(flows) {
        flows.getOrPut(context) {
            val resolver = context.contentResolver
            val name = Settings.Global.ANIMATOR_DURATION_SCALE
            val changes = Channel<Unit>(Channel.CONFLATED)
            val observer = object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    changes.trySend(Unit)
                }
            }
            flow {
                resolver.registerContentObserver(Settings.Global.getUriFor(name), false, observer)
                try {
                    for (change in changes) emit(Settings.Global.getFloat(resolver, name, 1f))
                } finally {
                    resolver.unregisterContentObserver(observer)
                }
            }.stateIn(MainScope(), SharingStarted.WhileSubscribed(), Settings.Global.getFloat(resolver, name, 1f))
        }
    }
}
