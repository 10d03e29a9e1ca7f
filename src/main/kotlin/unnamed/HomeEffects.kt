package unnamed

import android.content.Context
import android.os.Build
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A suspend function of one argument, as the (argument, continuation) function LaunchedEffect and the screens call. */
abstract class EffectBlock : (Any?, Any?) -> Any? {
    abstract suspend fun run(argument: Any?)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?, continuation: Any?): Any? =
        suspend { run(argument) }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

/** Asks for the notification permission (API 33+) once. */
class LaunchedEffectBlock(private val launcher: DerivedState, completion: Continuation<*>?, kind: Int) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        if (Build.VERSION.SDK_INT >= 33) launcher.launch("android.permission.POST_NOTIFICATIONS")
    }
}

/** A connect request (count connectRequests, from the tile or widget) connects an account that is not active. */
class KeyRefresher(
    private val connectRequests: Int, private val active: Boolean, private val uuidState: MutableStateFlow, private val context: Context,
    private val launcher: DerivedState, completion: Continuation<*>?,
) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        if (connectRequests > 0 && uuidState.value != null && !active) connect(context, launcher)
    }
}

/** At start, the stored account's keys are fetched again and merged in; offline, the stored keys stay. */
class EffectWithKeys(
    private val accountPrefs: AccountPrefs, private val scope: CoroutineScope, private val uuidState: MutableStateFlow, private val context: Context,
    private val keyManager: KeyManager, private val active: Boolean, private val errorState: MutableStateFlow, completion: Continuation<*>?,
) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        val uuid = uuidState.value as String? ?: return
        scope.launch {
            withContext(Dispatchers.IO) { runCatching { DeviceRegistry(context).fetchKeys(uuid) } }.onSuccess {
                VpnScreenHelpers.persistServerKeys(keyManager, accountPrefs, active, context, uuidState, errorState, uuid, it)
            }
        }
    }
}

/** Looks for an app update once at start. */
class UpdateLoop(
    private val scope: CoroutineScope, private val checker: UpdateChecker, private val context: Context, private val updateState: MutableStateFlow,
    completion: Continuation<*>?,
) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        updateState.value = latestUpdate(checker)
    }
}

/** For each account, reports this device to the cloud while the VPN (which reports itself) is off. */
class UuidSaver(private val uuidState: MutableStateFlow, private val context: Context, private val active: Boolean, completion: Continuation<*>?) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        val uuid = uuidState.value as String? ?: return
        if (!active) withContext(Dispatchers.IO) { runCatching { CloudDeviceClient(context).heartbeat(uuid, false, 60, 0, 0, 0) } }
    }
}

/** For each account and section, fetches the subscription's expiry; offline, the stored one stays. */
class SectionLoader(
    private val registry: DeviceRegistry, private val uuidState: MutableStateFlow, private val sectionState: MutableStateFlow,
    private val expiryState: StateValue, completion: Continuation<*>?, kind: Int,
) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        val uuid = uuidState.value as String? ?: return
        withContext(Dispatchers.IO) { runCatching { registry.fetchExpiry(uuid) } }.onSuccess { (expiryState as MutableStateFlow).value = it }
    }
}

/** The uuid screen's submit: fetches the account's keys and stores them with the account, then shows the main page. Failures are thrown to the screen. */
class PanelLoader(
    private val buyResultState: MutableStateFlow, private val keyManager: KeyManager, private val accountPrefs: AccountPrefs, private val active: Boolean,
    private val context: Context, private val uuidState: MutableStateFlow, private val errorState: MutableStateFlow, private val sectionState: MutableStateFlow,
) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        val uuid = argument as String
        val keys = withContext(Dispatchers.IO) { DeviceRegistry(context).fetchKeys(uuid) }
        VpnScreenHelpers.persistServerKeys(keyManager, accountPrefs, active, context, uuidState, errorState, uuid, keys)
        buyResultState.value = null
        sectionState.value = null
    }
}

/** On a TV the connect button takes the focus. */
class LaunchedEffect(private val context: Context, private val holder: JobHolder, completion: Continuation<*>?, kind: Int) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        if (MiscUtils.isTelevision(context)) holder.requester.requestFocus()
    }
}

/** produceState's effect: runs the producer with the state it fills. */
class ObserverEffect(private val producer: (Any?, Any?) -> Any?, private val state: MutableStateFlow, completion: Continuation<*>?, kind: Int) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        producer.call(state)
    }
}

/** collectAsState's producer: the VPN status flow into the state, in context (none: where the effect runs). */
class SubscriptionFlow(private val context: CoroutineContext, private val holder: VpnStateHolder, completion: Continuation<*>?, kind: Int) : EffectBlock() {
    override suspend fun run(argument: Any?) {
        val state = argument as MutableStateFlow
        if (context == EmptyCoroutineContext) holder.state.collect { state.value = it }
        else withContext(context) { holder.state.collect { state.value = it } }
    }
}
