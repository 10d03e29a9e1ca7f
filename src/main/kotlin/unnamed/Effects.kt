/*
 * Composer-taking wrappers around Compose effect APIs (LaunchedEffect, SideEffect,
 * DisposableEffect), the activity-result launcher, a composition coroutine scope and a focus
 * requester. The composable wrappers run their content through Composer.emit. Suspend blocks
 * arrive as plain (scope, continuation) functions and are turned back into suspend calls by call.
 * SettingsScreen forwards every argument to SettingsPage in the same order.
 */
@file:JvmName("Effects")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** rememberCoroutineScope's scope; the caller remembers it. */
fun rememberScope(composer: Composer): CoroutineScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)

/**
 * Uses equals, so two nulls compare equal and a null against a non-null never does.
 */
fun areEqual(first: Any?, second: Any?) = first == second

/** Runs a (scope, continuation) function as a suspend call. */
internal suspend fun ((Any?, Any?) -> Any?).call(scope: Any?): Any? = suspendCoroutineUninterceptedOrReturn { invoke(scope, it) }

/**
 * block receives the LaunchedEffect's CoroutineScope and the continuation. If it returns
 * COROUTINE_SUSPENDED, the effect waits until block resumes that continuation. Any other return
 * value is the result at once. A change of key cancels the running block and starts it again.
 */
fun launchedEffect(block: (Any?, Any?) -> Any?, composer: Composer, key: Any?) = composer.emit { LaunchedEffect(key) { block.call(this) } }

fun launchedEffectPair(key1: Any?, key2: Any?, block: (Any?, Any?) -> Any?, composer: Composer) =
    composer.emit { LaunchedEffect(key1, key2) { block.call(this) } }

/** rememberLauncherForActivityResult, kept in a DerivedState of the same identity while the launcher stays. */
fun rememberLauncher(contract: ComposeFunctions, onResult: (Any?) -> Any?, composer: Composer, changed: Int) = composer.emit {
    // A new DerivedState is made only when the launcher instance changes, so callers that keep the
    // result see the same object across recompositions.
    val launcher = rememberLauncherForActivityResult(contract) { onResult.invoke(it) }
    remember(launcher) { DerivedState(launcher) }
}

/**
 * SideEffect runs effect after every composition that is applied, not once.
 */
fun sideEffect(effect: () -> Any?, composer: Composer) = composer.emit { SideEffect { effect.invoke() } }

/**
 * effect receives the DisposableEffectScope and must return a DisposableEffectResult, or the cast
 * throws ClassCastException. A change of either key disposes the old result and runs effect again.
 */
fun disposableEffect(key1: Any?, key2: Any?, effect: (Any?) -> Any?, composer: Composer) =
    composer.emit { DisposableEffect(key1, key2) { effect.invoke(this) as DisposableEffectResult } }

/** Modifier.focusRequester with the holder's requester. */
fun attachHolder(modifier: Modifier, holder: JobHolder) = modifier.focusRequester(holder.requester)

/** An activity-result launcher. */
class DerivedState(@JvmField val launcher: ManagedActivityResultLauncher<Any?, Any?>) {
    // Forwards input unchanged to the launcher made by rememberLauncher.
    fun launch(input: Any?) = launcher.launch(input)
}

/** The settings tab (SettingsPage). */
@Composable
fun SettingsScreen(
    activeUntil: String, onSubscription: () -> Any?, uuidShort: String, onUuid: () -> Any?, routing: String, onRouting: () -> Any?,
    dns: String, onDns: () -> Any?, font: FontChoice, onFont: (Any?, Any?) -> Any?, language: LanguageChoice, onLanguage: (Any?) -> Any?,
    displayMode: DisplayMode, onDisplayMode: (Any?) -> Any?, serverPrefs: SettingsStore, onApply: () -> Any?, onCheckUpdates: () -> Any?,
    onAlwaysOn: () -> Any?, modifier: Modifier,
) = SettingsPage(activeUntil, onSubscription, uuidShort, onUuid, routing, onRouting, dns, onDns, font, onFont, language, onLanguage,
    displayMode, onDisplayMode, serverPrefs, onApply, onCheckUpdates, onAlwaysOn, modifier)
