package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import billing.Billing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import valvivan.ru.R

/** The account screen: a uuid is entered and submitted (progress, error) or bought; a bought one is offered in a dialog. */
@Composable
fun UuidPage(mainKey: String, issued: String?, onBuy: () -> Any?, onSubmit: (Any?, Any?) -> Any?, onBack: (() -> Any?)?) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var text by remember(issued) { mutableStateOf(issued ?: mainKey) }
    var offer by remember(issued) { mutableStateOf(issued != null) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val submit = { uuid: String ->
        busy = true
        error = null
        scope.launch {
            runCatching { onSubmit.call(uuid.trim()) }.onFailure {
                error = if ((it as? HttpException)?.code == 404) context.getString(R.string.uuid_not_found) else ErrorFormatter.format(it, context)
            }
            busy = false
        }
    }
    if (onBack != null) VpnScreenHelpers.BackHandlerEffect(false, onBack, currentComposer, 0)
    Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.spacedBy(16.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        if (onBack != null) WordButton(16, R.string.back, Modifier.align(Alignment.Start)) { onBack.invoke() }
        Shown(18)
        Text(stringResource(R.string.uuid_title), style = MaterialTheme.typography.headlineSmall)
        OutlinedTextField(
            text, { text = it }, Modifier.fillMaxWidth(), placeholder = { Shown(24) }, singleLine = true,
            isError = error != null, supportingText = error?.let { { Text(it) } },
        )
        if (busy) CircularProgressIndicator() else Button({ submit(text) }) { Text(stringResource(R.string.uuid_submit)) }
        TextButton({ onBuy.invoke() }) { Text(stringResource(R.string.uuid_buy)) }
        PairingCode { submit(it as String) }
    }
    if (offer && issued != null) {
        AlertDialog(
            { offer = false }, { TextButton({ offer = false; submit(issued) }) { Text(stringResource(R.string.uuid_submit)) } },
            title = { Shown(25) }, text = { SelectionContainer { Text(issued) } },
        )
    }
}

/** Subscription status (uuid's, polled), payment through the store and the device's one trial; a new account's uuid goes to onResult. */
@Composable
fun PurchasePage(api: DeviceRegistry, uuid: String?, onBack: () -> Any?, onResult: ((Any?) -> Any?)?) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val loader = remember { TrialLoader() }
    val loading = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf<StatusInfo?>(null) }
    val failed = remember { mutableStateOf(false) }
    val paymentRequired = remember { mutableStateOf(false) }
    val issued = remember { mutableStateOf<String?>(null) }
    val trialAvailable = remember { mutableStateOf(true) }
    val message = remember { mutableStateOf<String?>(null) }
    // Restarted by an issued uuid: the account's status is read again, or a new account goes to onResult.
    LaunchedEffect(issued.value) {
        if (uuid != null) loader.loadTrial(loading, api, uuid, status, failed, paymentRequired)
        issued.value?.let { onResult?.invoke(it) }
    }
    val pay: () -> Unit = {
        loading.value = true
        scope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { Billing.pay(uuid)?.let { api.purchase(uuid, it) } } }
            loading.value = false
            result.onSuccess { if (it == null) message.value = context.getString(R.string.purchase_unpaid) else issued.value = it }
                .onFailure { message.value = ErrorFormatter.format(it, context) }
        }
    }
    VpnScreenHelpers.BackHandlerEffect(false, onBack, currentComposer, 0)
    Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.spacedBy(16.dp), Alignment.CenterHorizontally) {
        WordButton(22, R.string.back, Modifier.align(Alignment.Start)) { onBack.invoke() }
        Shown(18)
        Text(stringResource(R.string.sub_title), style = MaterialTheme.typography.headlineSmall)
        if (uuid != null) {
            Text(
                when {
                    paymentRequired.value -> stringResource(R.string.sub_payment_required)
                    status.value != null -> stringResource(R.string.sub_active_until, formatDate(status.value!!.expiresAt))
                    failed.value -> stringResource(R.string.sub_status_failed)
                    else -> ""
                },
            )
        }
        if (loading.value) CircularProgressIndicator()
        Button(pay) { Text(stringResource(R.string.purchase_pay)) }
        if (trialAvailable.value) {
            OutlinedButton({
                loading.value = true
                scope.launch { loader.activateTrial(TrialApi(context, uuid), loading, issued, context.resources, trialAvailable, message) }
            }) { Text(stringResource(R.string.trial_activate)) }
        }
        message.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

/** The keys tab: the stored server keys with names and flags; select, add a share link or subscription URL, delete, import a file, refresh, backup; then the account's devices. */
@Composable
fun KeysTab(uuid: String, modifier: Modifier) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val loader = remember { TrialLoader() }
    val keyManager = remember { KeyManager(context) }
    var version by remember { mutableIntStateOf(0) }
    val keys = remember(version) { keyManager.keys() }
    val selected = remember(version) { keyManager.selectedKey() }
    val input = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    var imported by remember { mutableStateOf<List<String>?>(null) }
    var backup by remember { mutableStateOf(keyManager.prefs.getBoolean("backup_enabled", false)) }
    // The selection stays on the key `key` (the first key when it is gone).
    fun store(list: List<String>, key: String) {
        keyManager.store(list, list.indexOf(key).coerceAtLeast(0))
        version++
    }
    fun add(list: List<*>) {
        store((keys + list.map { it as String }).distinct(), selected)
        input.value = ""
    }
    val importer = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        imported = uri?.let { runCatching { context.contentResolver.openInputStream(it)!!.reader().use { file -> file.readLines() } }.getOrNull() }
            ?.map { it.trim() }?.filter { it.isNotEmpty() }
    }
    val addKey: () -> Unit = {
        val text = input.value.trim()
        error.value = null
        loading.value = true
        scope.launch {
            if (text.startsWith("http://") || text.startsWith("https://")) {
                loader.loadSubscriptions(input, loading, context.resources, { _, list -> add(list) }, error, context)
            } else {
                val result = withContext(Dispatchers.IO) { runCatching { XrayBridge.parseShareLinks(text) } }
                loading.value = false
                result.onSuccess { add(listOf(text)) }.onFailure { error.value = ErrorFormatter.format(it, context) }
            }
        }
    }
    val refresh: () -> Unit = {
        loading.value = true
        scope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { DeviceRegistry(context).fetchKeys(uuid) } }
            loading.value = false
            result.onSuccess {
                val state = VpnStateHolder.INSTANCE.state.value
                VpnScreenHelpers.persistServerKeys(
                    keyManager, AccountPrefs(context), state == ConnectedState.INSTANCE || state == ConnectingState.INSTANCE, context,
                    MutableStateFlow(mutableStateOf(uuid)), MutableStateFlow(mutableStateOf(null)), uuid, it,
                )
                version++
            }.onFailure { error.value = ErrorFormatter.format(it, context) }
        }
    }
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.tab_keys), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            if (loading.value) CircularProgressIndicator(Modifier.size(24.dp))
            WordButton(2, R.string.refresh, onClick = refresh)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                input.value, { input.value = it }, Modifier.weight(1f), label = { Text(stringResource(R.string.keys_add_hint)) },
                singleLine = true, isError = error.value != null, supportingText = error.value?.let { { Text(it) } },
            )
            WordButton(13, R.string.add, onClick = addKey)
        }
        Column {
            keys.forEachIndexed { index, key ->
                val name = ServerNames.displayName(key)
                Row(Modifier.fillMaxWidth().clickable { store(keys, key) }, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(key == selected, null)
                    flagOf(name)?.let { Image(painterResource(it), null, Modifier.size(24.dp)) }
                    Text(name ?: stringResource(R.string.unnamed), Modifier.weight(1f).padding(horizontal = 8.dp))
                    WordButton(14, R.string.delete) { store(keys.filterIndexed { i, _ -> i != index }, selected) }
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.keys_backup), Modifier.weight(1f))
            Switch(backup, {
                backup = it
                keyManager.prefs.edit().putBoolean("backup_enabled", it).apply()
            })
        }
        TextButton({ importer.launch(arrayOf("text/plain")) }) { Text(stringResource(R.string.keys_import)) }
        DevicesList(uuid)
    }
    imported?.let { list ->
        AlertDialog(
            { imported = null }, { TextButton({ store(list, ""); imported = null }) { Text(stringResource(android.R.string.ok)) } },
            dismissButton = { TextButton({ imported = null }) { Text(stringResource(android.R.string.cancel)) } },
            title = { Shown(21) }, text = { Shown(17) },
        )
    }
}

/** The flag drawable of the first flag emoji in a key's name, or null. */
private fun flagOf(name: String?) = RouteKeyParser.flagCode(name)?.let { CountryFlags.flagsByCode[it.lowercase()] as Int? }
