/*
 * Builds the VPN app's home screen in Jetpack Compose and supplies helpers that it and nearby UI
 * code use. VpnHomeScreen remembers per-screen state and starts its effects. It then shows a
 * screen chosen by sectionState (purchase, routing, subscription, DNS, servers or key entry), or a
 * three-tab page whose tabs render KeysPage, HomePanel or the settings screen; HomePanel in turn
 * draws SubscriptionBanner and ServerSelectionCard. persistServerKeys merges a new key list into
 * the stored server list, fixes the selected index and may write a backup file. The composables
 * share one change-flag convention: each parameter owns three bits of the int flag, and the flags
 * passed to children are shifted slices of the caller's. compareAndSetState and updateWithRetry
 * share the static lock for optimistic updates to a StateCell, and the remaining methods are small
 * color, text and modifier utilities.
 */
package unnamed;

import android.content.ClipData;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.TextPaint;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ClipEntry;
import androidx.compose.ui.text.TextStyle;
import androidx.navigationevent.NavigationEventDispatcherOwner;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public abstract class VpnScreenHelpers {
    public static final IntKey zeroKey = new IntKey(0);
    public static final IntKey oneKey = new IntKey(1);
    public static final float[][] cam16Matrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };
    public static final float[][] cam16InverseMatrix = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}
    };
    /**
     * White point with Y scaled to 100; lstarToArgb multiplies its X, Y and Z factors by these
     * three entries, so a factor of 1 on every axis maps to exactly this triple.
     */
    public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};
    /**
     * Rows give X, Y and Z from linear R, G and B. The middle row is the luminance weighting, so
     * linear white (1, 1, 1) gives Y = 1.0 because 0.2126 + 0.7152 + 0.0722 sums to 1.
     */
    public static final float[][] srgbToXyzMatrix = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };
    public static final ComposableLambda springFast = new ComposableLambda(1705166199, false, new ScreenRenderer(7));
    public static final ComposableLambda springMedium = new ComposableLambda(-258266517, false, new ComposableHolder(3));
    public static final ComposableLambda springSlow = new ComposableLambda(-96176620, false, new ScreenRenderer(23));
    public static final ThemeData defaultTheme = new ThemeData(null, new ThemeBuilder());
    public static final ColorToken colorOutlineVariant = ColorToken.OutlineVariant;
    public static final float fullAlpha = 1.0f;
    public static final ColorToken colorPrimary = ColorToken.Primary;
    public static final ColorToken colorOnSurface = ColorToken.OnSurface;
    public static final float hoverAlpha = 0.1f;
    public static final ColorToken colorOnSurfaceVariant = ColorToken.OnSurfaceVariant;
    public static final float disabledContentAlpha = 0.38f;
    public static final float selectedAlpha = 1.0f;
    public static final ColorToken colorOnPrimary = ColorToken.OnPrimary;
    /**
     * Alias fields copy the value of an earlier field. Java runs static initializers in text
     * order, so each alias must stay below the field it reads, or it would capture null.
     * colorMuted and colorSecondaryText both end up as OnSurfaceVariant.
     */
    public static final ColorToken colorMuted = colorOnSurfaceVariant;
    public static final float disabledIconAlpha = 0.38f;
    public static final ColorToken colorSecondaryText = colorMuted;
    public static final ColorToken colorOutlineVariantAlt = colorOutlineVariant;
    public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];
    /**
     * Passed as the third argument to both background calls on the connect button in HomePanel.
     */
    public static final EdgeInsetsValue edgeInsets = new EdgeInsetsValue(2);
    /**
     * Monitor shared by compareAndSetState and updateWithRetry: updateWithRetry reads a holder's
     * modification and list under it, and compareAndSetState writes them under it.
     */
    public static final Object lock = new Object();
    public static final ColorToken colorSurface = ColorToken.Surface;
    public static final float fullOpacity = 1.0f;
    public static final ColorToken colorContent = colorOnSurface;
    public static final float disabledOpacity = 0.38f;
    public static final ColorToken colorContentAlt = colorContent;
    public static final float focusOpacity = 0.12f;
    public static final ColorToken colorContentMuted = colorContentAlt;
    public static final float hoverOpacity = 0.38f;
    public static final ColorToken colorSurfaceContainerHighest = ColorToken.SurfaceContainerHighest;
    public static final float pressedOpacity = 0.38f;
    public static final ColorToken colorSurfaceHigh = colorSurfaceContainerHighest;
    /**
     * Resolves through colorContentMuted, colorContentAlt and colorContent to
     * ColorToken.OnSurface.
     */
    public static final ColorToken colorText = colorContentMuted;
    public static final CornerSize cornerFullShape = CornerSize.CornerFull;
    public static final float cornerLarge = 28.0f;
    public static final ColorToken colorOnPrimaryAlt = colorOnPrimary;
    public static final float iconSize = 24.0f;
    public static final ColorToken colorOnPrimaryContainer = ColorToken.OnPrimaryContainer;
    public static final ColorToken colorPrimaryAlt = colorPrimary;
    public static final float buttonHeight = 40.0f;
    public static final float spacingXL = 32.0f;
    public static final float borderWidth = 2.0f;
    /**
     * Holds the same CornerFull value as cornerFullShape.
     */
    public static final CornerSize cornerShape = cornerFullShape;
    public static final float tileHeight = 52.0f;
    public static final ColorToken colorOutline = ColorToken.Outline;
    public static final ColorToken colorOutlineAlt = colorOutline;
    public static final float spacingMedium = 16.0f;
    public static final ColorToken colorSurfaceHighAlt = colorSurfaceHigh;
    /**
     * Ends the chain: colorSurfaceHighSecondary, colorSurfaceHighAlt and colorSurfaceHigh all hold
     * ColorToken.SurfaceContainerHighest.
     */
    public static final ColorToken colorSurfaceHighSecondary = colorSurfaceHighAlt;

    /**
     * Unpacks two floats from one long: the high 32 bits hold x and the low 32 bits hold y. Equal
     * halves print a single circular value through ComposeUtils.formatFloat, and different halves
     * print both as elliptical. A NaN half never compares equal to anything, so it always takes
     * the elliptical form.
     */
    public static String cornerRadiusToString(long j) {
        int iIntBitsToFloat = (int) (j >> 32);
        if (Float.intBitsToFloat(iIntBitsToFloat) == Float.intBitsToFloat((int) (j & 4294967295L))) {
            return "CornerRadius.circular(" + ComposeUtils.formatFloat(Float.intBitsToFloat(iIntBitsToFloat)) + ")";
        }
        return "CornerRadius.elliptical(" + ComposeUtils.formatFloat(Float.intBitsToFloat(iIntBitsToFloat)) + ", " + ComposeUtils.formatFloat(Float.intBitsToFloat((int) (j & 4294967295L))) + ")";
    }

    /**
     * Starts a fresh chain from Modifier.Companion instead of extending a caller's modifier, so
     * the result holds only the BorderModifier element built from the five arguments.
     */
    public static final Modifier buildModifier(boolean z, BorderStyle borderStyle, boolean z2, ShapeStyle shapeStyle, Function1 sessionListener) {
        BorderModifier borderModifier = new BorderModifier(z, borderStyle, z2, shapeStyle, sessionListener);
        return Modifier.Companion.then(borderModifier);
    }

    /**
     * Cubes the constant and scales it by 100: 0.5689655 cubed is about 0.18419, which gives about
     * 18.42.
     */
    public static float labEpsilon() {
        return (float) Math.pow(0.5689655172413793d, 3.0d) * 100.0f;
    }

    /**
     * Top-level home composable. It builds the change mask i3 from i2 plus one three-bit slot per
     * parameter, remembers long-lived objects and states in a fixed order and starts background
     * effects. It then picks what to show from sectionState and, for the tab page, from tabState,
     * and overlays an update dialog whenever updateState holds a value. Remembered slots are
     * positional, so inserting, removing or reordering any rememberedValue call shifts every later
     * slot and changes what is restored on recomposition.
     */
    public static final void VpnHomeScreen(KeyManager keyManager, BlockListStore blockListStore, DnsPreferences dnsPreferences, SettingsStore localePrefs, FontChoice font, Function2 suspendFunction, int i, DisplayMode displayMode, Function1 sessionListener, SettingsStore serverPrefs, Composer composer, int i2) {
        composer.startRestartGroup(815093733);
        // Parameter n adds 4 times 8^n when the composer reports a change and 2 times 8^n when it
        // does not. For example, keyManager adds 4 or 2 and blockListStore adds 32 or 16. Later
        // checks read these slots back, such as i3 & 14 for keyManager.
        int i3 = i2 | (composer.changedInstance(keyManager) ? 4 : 2) | (composer.changedInstance(blockListStore) ? 32 : 16) | (composer.changedInstance(dnsPreferences) ? 256 : 128) | (composer.changedInstance(localePrefs) ? 2048 : 1024) | (composer.changed(font.ordinal()) ? 16384 : 8192) | (composer.changedInstance(suspendFunction) ? 131072 : 65536) | (composer.changed(i) ? 1048576 : 524288) | (composer.changed(displayMode.ordinal()) ? 8388608 : 4194304) | (composer.changedInstance(sessionListener) ? 67108864 : 33554432) | (composer.changedInstance(serverPrefs) ? 536870912 : 268435456);
        // 0x12492493 selects bit 0 plus the middle bit of each of the ten slots. The test is false
        // only when every slot holds its unchanged value and bit 0 is clear, which lets the
        // composer skip the body and jump to the group end.
        if (composer.shouldExecute((0x12492493 & i3) != 306783378, i3 & 1)) {
            Context context = (Context) composer.consume(LocalKeys.context);
            Resources resources = (Resources) composer.consume(LocalKeys.resources);
            // The first remembered slot holds a coroutine scope, created once and reused; it is
            // handed to EffectWithKeys, UpdateLoop and YieldCallback below.
            Object objL = composer.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();
            if (objL == emptyMarker) {
                objL = Effects.rememberScope(composer);
                composer.updateRememberedValue(objL);
            }
            CoroutineScope coroutineScope = (CoroutineScope) objL;
            Object objL2 = composer.rememberedValue();
            if (objL2 == emptyMarker) {
                objL2 = new AccountPrefs(context);
                composer.updateRememberedValue(objL2);
            }
            AccountPrefs accountPrefs = (AccountPrefs) objL2;
            Object objL3 = composer.rememberedValue();
            if (objL3 == emptyMarker) {
                objL3 = new DeviceRegistry(context);
                composer.updateRememberedValue(objL3);
            }
            DeviceRegistry deviceRegistry = (DeviceRegistry) objL3;
            Object objL4 = composer.rememberedValue();
            if (objL4 == emptyMarker) {
                // Seeded from deviceRegistry.expiryTime() only on first composition; any later
                // value has to come through a holder that is given this state, such as
                // SectionLoader.
                objL4 = ComposeUtils.mutableStateOf(deviceRegistry.expiryTime());
                composer.updateRememberedValue(objL4);
            }
            StateValue expiryState = (MutableStateFlow) objL4;
            Object objL5 = composer.rememberedValue();
            if (objL5 == emptyMarker) {
                objL5 = ComposeUtils.mutableStateOf(null);
                composer.updateRememberedValue(objL5);
            }
            MutableStateFlow buyResultState = (MutableStateFlow) objL5;
            // Reads the singleton's state once to seed statusState. The ObserverEffect below is
            // launched with subscriptionService and the empty context as keys, and it receives
            // statusState together with the SubscriptionFlow.
            VpnStateHolder subscriptionService = VpnStateHolder.INSTANCE;
            Object value = subscriptionService.state.getValue();
            CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            // Both keys are singletons that never change here, so the SubscriptionFlow is built on
            // first composition and then reused.
            boolean zH = composer.changedInstance(emptyContext) | composer.changedInstance(subscriptionService);
            Object objL6 = composer.rememberedValue();
            if (zH || objL6 == emptyMarker) {
                objL6 = new SubscriptionFlow(emptyContext, subscriptionService, null, 15);
                composer.updateRememberedValue(objL6);
            }
            Function2 suspendFunction2 = (Function2) objL6;
            Object objL7 = composer.rememberedValue();
            if (objL7 == emptyMarker) {
                objL7 = ComposeUtils.mutableStateOf(value);
                composer.updateRememberedValue(objL7);
            }
            MutableStateFlow statusState = (MutableStateFlow) objL7;
            boolean zH2 = composer.changedInstance(suspendFunction2);
            Object objL8 = composer.rememberedValue();
            if (zH2 || objL8 == emptyMarker) {
                objL8 = new ObserverEffect(suspendFunction2, statusState, null, 2);
                composer.updateRememberedValue(objL8);
            }
            Effects.launchedEffectPair(subscriptionService, emptyContext, (Function2) objL8, composer);
            // zX is true while the VPN state is ConnectedState or ConnectingState. Most callbacks
            // below take it as a key, so they are rebuilt whenever the VPN moves between active
            // and inactive.
            boolean zX = Effects.areEqual((VpnState) statusState.getValue(), ConnectedState.INSTANCE) || Effects.areEqual((VpnState) statusState.getValue(), ConnectingState.INSTANCE);
            Object objL9 = composer.rememberedValue();
            if (objL9 == emptyMarker) {
                // Seeds the account id from the stored "uuid" preference. A null value sends the
                // screen to the key-entry branch near the end, unless the section is BUY.
                objL9 = ComposeUtils.mutableStateOf(accountPrefs.prefs.getString("uuid", null));
                composer.updateRememberedValue(objL9);
            }
            MutableStateFlow uuidState = (MutableStateFlow) objL9;
            Object objL10 = composer.rememberedValue();
            if (objL10 == emptyMarker) {
                objL10 = ComposeUtils.mutableStateOf(null);
                composer.updateRememberedValue(objL10);
            }
            MutableStateFlow errorState = (MutableStateFlow) objL10;
            Object[] objArr = new Object[0];
            Object objL11 = composer.rememberedValue();
            if (objL11 == emptyMarker) {
                objL11 = new SuspendTask(23);
                composer.updateRememberedValue(objL11);
            }
            // The tab and section states come from MutableState.rememberSaveable with an empty
            // input array. Each is seeded by the remembered factory just above it, SuspendTask(23)
            // for tabs and SuspendTask(22) for sections.
            MutableStateFlow tabState = (MutableStateFlow) MutableState.rememberSaveable(objArr, (Function0) objL11, composer);
            Object[] objArr2 = new Object[0];
            Object objL12 = composer.rememberedValue();
            if (objL12 == emptyMarker) {
                objL12 = new SuspendTask(22);
                composer.updateRememberedValue(objL12);
            }
            MutableStateFlow sectionState = (MutableStateFlow) MutableState.rememberSaveable(objArr2, (Function0) objL12, composer);
            Object objL13 = composer.rememberedValue();
            if (objL13 == emptyMarker) {
                // The DNS choice is read from dnsPreferences once; DnsSelector later receives this
                // state together with the preferences.
                objL13 = ComposeUtils.mutableStateOf(dnsPreferences.getDns());
                composer.updateRememberedValue(objL13);
            }
            MutableStateFlow dnsState = (MutableStateFlow) objL13;
            Object objL14 = composer.rememberedValue();
            if (objL14 == emptyMarker) {
                SharedPreferences sharedPreferences = serverPrefs.prefs;
                String string = sharedPreferences.getString("server_choice", null);
                RouteChoice routeChoice;
                // Looks up the stored "server_choice" value among RouteChoice.entries by exact
                // name, so a stored "WHITELIST" matches RouteChoice.WHITELIST directly. A null
                // preference, or a name that no entry has, falls through to the network_mode check
                // below.
                found: {
                    if (string != null) {
                        List entries = RouteChoice.entries;
                        ArrayIterator iterator = new ArrayIterator(0, entries);
                        Object candidate;
                        do {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = iterator.next();
                        } while (!Effects.areEqual(((RouteChoice) candidate).name(), string));
                        // candidate is null when the loop ran out of entries, so a null
                        // routeChoice here means no name matched.
                        routeChoice = (RouteChoice) candidate;
                        if (routeChoice != null) {
                            break found;
                        }
                    }
                    // Older installs stored only the network mode
                    if (Effects.areEqual(sharedPreferences.getString("network_mode", null), "WHITELIST")) {
                        routeChoice = RouteChoice.WHITELIST;
                    } else {
                        routeChoice = RouteChoice.AUTO;
                    }
                }
                objL14 = ComposeUtils.mutableStateOf(routeChoice);
                composer.updateRememberedValue(objL14);
            }
            MutableStateFlow routeState = (MutableStateFlow) objL14;
            Object objL15 = composer.rememberedValue();
            if (objL15 == emptyMarker) {
                // The routing summary text is computed once from resources and the block list;
                // RoutingSelector is given routingState when the routing screen shows.
                objL15 = ComposeUtils.mutableStateOf(ComposeFunctions.routingSummary(resources, blockListStore));
                composer.updateRememberedValue(objL15);
            }
            MutableStateFlow routingState = (MutableStateFlow) objL15;
            ComposeFunctions composeFunctions2 = new ComposeFunctions(2);
            Object objL16 = composer.rememberedValue();
            if (objL16 == emptyMarker) {
                objL16 = new ResultHandler(22);
                composer.updateRememberedValue(objL16);
            }
            // Registers a result launcher for ComposeFunctions(2) with ResultHandler(22) as its
            // callback. The LaunchedEffectBlock below takes the returned DerivedState and is keyed
            // on Unit.
            DerivedState derivedState = Effects.rememberLauncher(composeFunctions2, (Function1) objL16, composer, 48);
            boolean zH3 = composer.changedInstance(derivedState);
            Object objL17 = composer.rememberedValue();
            if (zH3 || objL17 == emptyMarker) {
                objL17 = new LaunchedEffectBlock(derivedState, null, 1);
                composer.updateRememberedValue(objL17);
            }
            Function2 suspendFunction3 = (Function2) objL17;
            Unit unit = Unit.INSTANCE;
            Effects.launchedEffect(suspendFunction3, composer, unit);
            ComposeFunctions composeFunctions3 = new ComposeFunctions(3);
            boolean zH4 = composer.changedInstance(context) | composer.changedInstance(resources);
            Object objL18 = composer.rememberedValue();
            if (zH4 || objL18 == emptyMarker) {
                objL18 = new NetworkMonitor(context, resources, errorState, 6);
                composer.updateRememberedValue(objL18);
            }
            // The second launcher uses NetworkMonitor, which holds context, resources and
            // errorState, as its callback; its DerivedState is later handed to KeyRefresher and
            // CardHandler.
            DerivedState derivedState2 = Effects.rememberLauncher(composeFunctions3, (Function1) objL18, composer, 0);
            Integer integer = i;
            // (i3 & 0x380000) == 1048576 checks whether slot 6 (bits 19 to 21), which holds
            // parameter i, already carries the changed marker. Otherwise the composer compares zX,
            // context and the second launcher. The effect is keyed on i, so KeyRefresher is
            // launched under a new key whenever i changes.
            boolean zG = (i3 & 0x380000) == 1048576 | composer.changed(zX) | composer.changedInstance(context) | composer.changedInstance(derivedState2);
            Object objL19 = composer.rememberedValue();
            if (zG || objL19 == emptyMarker) {
                objL19 = new KeyRefresher(i, zX, uuidState, context, derivedState2, null);
                composer.updateRememberedValue(objL19);
            }
            Effects.launchedEffect((Function2) objL19, composer, integer);
            boolean zH5 = composer.changedInstance(accountPrefs) | composer.changedInstance(coroutineScope) | composer.changedInstance(context);
            // i4 is keyManager's slot. The value 4 is the changed marker set above, so when the
            // slot already says changed, the || skips the instance comparison.
            int i4 = i3 & 14;
            boolean z6 = zH5 | (i4 == 4 || composer.changedInstance(keyManager)) | composer.changed(zX);
            Object objL20 = composer.rememberedValue();
            if (z6 || objL20 == emptyMarker) {
                // EffectWithKeys is given the account prefs, the scope, the uuid and error states,
                // keyManager and zX; its launched effect is keyed on Unit.
                objL20 = new EffectWithKeys(accountPrefs, coroutineScope, uuidState, context, keyManager, zX, errorState, null);
                composer.updateRememberedValue(objL20);
            }
            Effects.launchedEffect((Function2) objL20, composer, unit);
            Object objL21 = composer.rememberedValue();
            if (objL21 == emptyMarker) {
                objL21 = new UpdateChecker(context);
                composer.updateRememberedValue(objL21);
            }
            UpdateChecker updateChecker = (UpdateChecker) objL21;
            Object objL22 = composer.rememberedValue();
            if (objL22 == emptyMarker) {
                objL22 = ComposeUtils.mutableStateOf(null);
                composer.updateRememberedValue(objL22);
            }
            // Starts as null. Any non-null UpdateInfo written here shows UpdateDialog at the end
            // of this method, over whichever screen is chosen.
            MutableStateFlow updateState = (MutableStateFlow) objL22;
            boolean zH6 = composer.changedInstance(coroutineScope) | composer.changedInstance(updateChecker) | composer.changedInstance(context);
            Object objL23 = composer.rememberedValue();
            if (zH6 || objL23 == emptyMarker) {
                objL23 = new UpdateLoop(coroutineScope, updateChecker, context, updateState, null);
                composer.updateRememberedValue(objL23);
            }
            Effects.launchedEffect((Function2) objL23, composer, unit);
            String uuidKey = (String) uuidState.getValue();
            boolean z8 = composer.changedInstance(context) | composer.changed(zX);
            Object objL24 = composer.rememberedValue();
            if (z8 || objL24 == emptyMarker) {
                objL24 = new UuidSaver(uuidState, context, zX, null);
                composer.updateRememberedValue(objL24);
            }
            // Keyed on the current uuid, so UuidSaver is launched again each time the account id
            // changes, including a change back to null.
            Effects.launchedEffect((Function2) objL24, composer, uuidKey);
            String str = (String) uuidState.getValue();
            Section section = (Section) sectionState.getValue();
            boolean zF = composer.changed(sectionState) | composer.changedInstance(deviceRegistry);
            Object objL25 = composer.rememberedValue();
            if (zF || objL25 == emptyMarker) {
                objL25 = new SectionLoader(deviceRegistry, uuidState, sectionState, expiryState, null, 6);
                composer.updateRememberedValue(objL25);
            }
            // SectionLoader is keyed on both the uuid and the current section, so a change in
            // either launches it again with the registry and the uuid, section and expiry states.
            Effects.launchedEffectPair(str, section, (Function2) objL25, composer);
            String str2 = (String) uuidState.getValue();
            // BUY takes precedence over every other state: the purchase screen shows even when no
            // uuid is stored.
            if ((Section) sectionState.getValue() == Section.BUY) {
                composer.startReplaceGroup(-1282453058);
                boolean zF2 = composer.changed(sectionState);
                Object objL26 = composer.rememberedValue();
                if (zF2 || objL26 == emptyMarker) {
                    objL26 = new SectionClick(sectionState, 22);
                    composer.updateRememberedValue(objL26);
                }
                Function0 callback = (Function0) objL26;
                boolean zF3 = composer.changed(sectionState);
                Object objL27 = composer.rememberedValue();
                if (zF3 || objL27 == emptyMarker) {
                    objL27 = new BuyAction(buyResultState, sectionState, 1);
                    composer.updateRememberedValue(objL27);
                }
                // This purchase screen gets no uuid. BuyAction is given buyResultState and
                // sectionState, and buyResultState is later shown on the key-entry screen as str7.
                UiHelpers.PurchaseScreen(deviceRegistry, null, callback, (Function1) objL27, null, composer, 56, 16);
                composer.endReplaceGroup();
            } else if (str2 != null && (Section) sectionState.getValue() != Section.UUID) {
                if ((Section) sectionState.getValue() == Section.ROUTING) {
                    composer.startReplaceGroup(-1281503590);
                    // (i3 & 112) == 32 reads blockListStore's slot; 32 is its changed marker,
                    // which spares the instance check.
                    boolean z10 = composer.changed(sectionState) | composer.changedInstance(resources) | ((i3 & 112) == 32 || composer.changedInstance(blockListStore)) | composer.changed(zX) | composer.changedInstance(context);
                    Object objL28 = composer.rememberedValue();
                    if (z10 || objL28 == emptyMarker) {
                        RoutingSelector routingSelector = new RoutingSelector(resources, blockListStore, zX, context, sectionState, routingState);
                        composer.updateRememberedValue(routingSelector);
                        objL28 = routingSelector;
                    }
                    Function1 sessionListener2 = (Function1) objL28;
                    // (i3 >> 3 & 0xe) moves blockListStore's slot down to slot 0 for
                    // RoutingScreen, and | 8 also sets the top bit of that slot.
                    ComposeFunctions.RoutingScreen(blockListStore, sessionListener2, null, composer, (i3 >> 3 & 0xe) | 8);
                    composer.endReplaceGroup();
                } else if ((Section) sectionState.getValue() == Section.SUBSCRIPTION) {
                    composer.startReplaceGroup(-1281111130);
                    boolean zF4 = composer.changed(sectionState);
                    Object objL28 = composer.rememberedValue();
                    if (zF4 || objL28 == emptyMarker) {
                        objL28 = new SectionClick(sectionState, 25);
                        composer.updateRememberedValue(objL28);
                    }
                    // Unlike the BUY branch, this purchase screen receives the stored uuid and has
                    // no buy callback.
                    UiHelpers.PurchaseScreen(deviceRegistry, str2, (Function0) objL28, null, null, composer, 8, 24);
                    composer.endReplaceGroup();
                } else if ((Section) sectionState.getValue() == Section.DNS) {
                    composer.startReplaceGroup(-1280920232);
                    boolean z10 = composer.changed(sectionState) | ((i3 & 896) == 256 || composer.changedInstance(dnsPreferences)) | composer.changed(zX) | composer.changedInstance(context);
                    Object objL28 = composer.rememberedValue();
                    if (z10 || objL28 == emptyMarker) {
                        // DnsSelector serves two screens. Here the trailing 1 pairs it with
                        // dnsPreferences and dnsState, and in the SERVERS branch 2 pairs it with
                        // serverPrefs and routeState.
                        DnsSelector dnsSelector = new DnsSelector(dnsPreferences, zX, context, sectionState, dnsState, 1);
                        composer.updateRememberedValue(dnsSelector);
                        objL28 = dnsSelector;
                    }
                    Function1 sessionListener3 = (Function1) objL28;
                    // (i3 >> 6 & 0xe) passes dnsPreferences's slot down to DnsScreen as slot 0.
                    ValueHelpers.DnsScreen(dnsPreferences, sessionListener3, null, composer, (i3 >> 6 & 0xe) | 8);
                    composer.endReplaceGroup();
                } else if ((Section) sectionState.getValue() == Section.SERVERS) {
                    composer.startReplaceGroup(-1280612991);
                    RouteChoice routeChoice2 = (RouteChoice) routeState.getValue();
                    // 0x70000000 covers serverPrefs's slot (bits 28 to 30), and 536870912 is its
                    // changed marker.
                    boolean z10 = composer.changed(sectionState) | ((i3 & 0x70000000) == 536870912 || composer.changedInstance(serverPrefs)) | composer.changed(zX) | composer.changedInstance(context);
                    Object objL28 = composer.rememberedValue();
                    if (z10 || objL28 == emptyMarker) {
                        DnsSelector dnsSelector = new DnsSelector(serverPrefs, zX, context, sectionState, routeState, 2);
                        composer.updateRememberedValue(dnsSelector);
                        objL28 = dnsSelector;
                    }
                    Function1 sessionListener4 = (Function1) objL28;
                    boolean zF5 = composer.changed(sectionState);
                    Object objL29 = composer.rememberedValue();
                    if (zF5 || objL29 == emptyMarker) {
                        objL29 = new SectionClick(sectionState, 26);
                        composer.updateRememberedValue(objL29);
                    }
                    ModifierHelpers.ServersScreen(routeChoice2, sessionListener4, (Function0) objL29, null, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1280052635);
                    // A back handler bound to tabState is composed only while the tab is not
                    // SERVERS. On the SERVERS tab an empty group stands in for it, which keeps the
                    // group structure the same shape.
                    if ((SubscriptionStatus) tabState.getValue() != SubscriptionStatus.SERVERS) {
                        composer.startReplaceGroup(1621273958);
                        boolean zF6 = composer.changed(tabState);
                        Object objL28 = composer.rememberedValue();
                        if (zF6 || objL28 == emptyMarker) {
                            objL28 = new SectionClick(tabState, 27);
                            composer.updateRememberedValue(objL28);
                        }
                        BackHandlerEffect(false, (Function0) objL28, composer, 0);
                    } else {
                        composer.startReplaceGroup(-1295265699);
                    }
                    composer.endReplaceGroup();
                    // Emits a Box node by hand. It creates the node on first composition or reuses
                    // it, sets the measure policy, locals, composite hash and modifier, and then
                    // emits the children; endNode after the tab bar closes it.
                    AlignmentHolder alignmentHolder = Sizes.fillMaxSize;
                    BoxPolicy boxPolicy = Layouts.boxPolicy(AlignmentCenter.topStart, false);
                    int iHashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier boxModifier = UiHelpers.materializeModifier(composer, alignmentHolder);
                    NodeFactory nodeFactory = ComposeNode.nodeFactory;
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(ComposeNode.setPolicy, composer, boxPolicy);
                    Updater.set(ComposeNode.setLocals, composer, localMap);
                    Updater.setHash(composer, iHashCode, ComposeNode.setHash);
                    Updater.verify(composer, ComposeNode.check);
                    Updater.set(ComposeNode.setModifier, composer, boxModifier);
                    AlignmentCenter boxScope = AlignmentCenter.boxScope;
                    // Shared by all three tab pages: the width is capped at 840, and the padding
                    // helper is given 88 as its fourth value.
                    Modifier pageModifier = ModifierHelpers.padding(Sizes.widthIn(Modifier.Companion, 840.0f), 0.0f, 0.0f, 0.0f, 88.0f, 7);
                    // Tab ordinal 0 shows the keys page, 1 the home panel and 2 the settings
                    // screen; any other ordinal calls Throwers.noWhenBranch and returns.
                    int iOrdinal = ((SubscriptionStatus) tabState.getValue()).ordinal();
                    if (iOrdinal != 0) {
                        if (iOrdinal != 1) {
                            if (iOrdinal != 2) {
                                composer.startReplaceGroup(91809383);
                                composer.endReplaceGroup();
                                Throwers.noWhenBranch();
                                return;
                            }
                            composer.startReplaceGroup(91831968);
                            Long expiry = (Long) expiryState.getValue();
                            // An expiry that is null, zero or negative counts as none and gives
                            // the sub_extend label; a positive value is formatted into
                            // sub_active_until.
                            if (expiry == null || expiry.longValue() <= 0L) {
                                expiry = null;
                            }
                            String activeUntil;
                            if (expiry == null) {
                                composer.startReplaceGroup(-1448146651);
                                composer.endReplaceGroup();
                                activeUntil = null;
                            } else {
                                composer.startReplaceGroup(-1448146650);
                                activeUntil = StringResourcesKt.formatStringResource(valvivan.ru.R.string.sub_active_until, new Object[]{UiHelpers.formatDate(expiry.longValue())}, composer);
                                composer.endReplaceGroup();
                            }
                            if (activeUntil == null) {
                                composer.startReplaceGroup(91835870);
                                activeUntil = StringResourcesKt.stringResource(valvivan.ru.R.string.sub_extend, composer);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(91832150);
                                composer.endReplaceGroup();
                            }
                            boolean zF7 = composer.changed(sectionState);
                            Object objL28 = composer.rememberedValue();
                            if (zF7 || objL28 == emptyMarker) {
                                objL28 = new SectionClick(sectionState, 17);
                                composer.updateRememberedValue(objL28);
                            }
                            Function0 callback2 = (Function0) objL28;
                            // Shows the first eight characters of the uuid followed by an
                            // ellipsis, so "abcdefgh12" becomes "abcdefgh…"; a uuid shorter than
                            // eight characters is shown whole, plus the ellipsis.
                            String str3 = StringsKt.take(str2, 8).concat("\u2026");
                            boolean zF8 = composer.changed(sectionState);
                            Object objL29 = composer.rememberedValue();
                            if (zF8 || objL29 == emptyMarker) {
                                objL29 = new SectionClick(sectionState, 18);
                                composer.updateRememberedValue(objL29);
                            }
                            Function0 callback3 = (Function0) objL29;
                            String str4 = (String) routingState.getValue();
                            boolean zF9 = composer.changed(sectionState);
                            Object objL30 = composer.rememberedValue();
                            if (zF9 || objL30 == emptyMarker) {
                                objL30 = new SectionClick(sectionState, 19);
                                composer.updateRememberedValue(objL30);
                            }
                            Function0 callback4 = (Function0) objL30;
                            // The label comes from the labelRes of the selected DnsServer in
                            // dnsState.
                            String strP = StringResourcesKt.stringResource(((DnsServer) dnsState.getValue()).labelRes, composer);
                            boolean zF10 = composer.changed(sectionState);
                            Object objL31 = composer.rememberedValue();
                            if (zF10 || objL31 == emptyMarker) {
                                objL31 = new SectionClick(sectionState, 20);
                                composer.updateRememberedValue(objL31);
                            }
                            Function0 callback5 = (Function0) objL31;
                            // An unknown stored name makes valueOf throw, and the Failure wrapper
                            // turns that into null. A null result and a missing preference both
                            // become SYSTEM.
                            String string2 = localePrefs.prefs.getString("language", null);
                            LanguageChoice languageChoice;
                            if (string2 != null) {
                                Object parsed;
                                try {
                                    parsed = LanguageChoice.valueOf(string2);
                                } catch (Throwable th) {
                                    parsed = new Failure(th);
                                }
                                languageChoice = (LanguageChoice) (parsed instanceof Failure ? null : parsed);
                                if (languageChoice == null) {
                                    languageChoice = LanguageChoice.SYSTEM;
                                }
                            } else {
                                languageChoice = LanguageChoice.SYSTEM;
                            }
                            // 7168 covers localePrefs's slot (bits 10 to 12), and 2048 is its
                            // changed marker.
                            boolean zH7 = ((i3 & 7168) == 2048 || composer.changedInstance(localePrefs)) | composer.changedInstance(context);
                            Object objL32 = composer.rememberedValue();
                            if (zH7 || objL32 == emptyMarker) {
                                objL32 = new LanguageHandler(16, localePrefs, context);
                                composer.updateRememberedValue(objL32);
                            }
                            Function1 sessionListener5 = (Function1) objL32;
                            boolean zG2 = composer.changed(zX) | composer.changedInstance(context);
                            Object objL33 = composer.rememberedValue();
                            if (zG2 || objL33 == emptyMarker) {
                                // This RetryHandler and the one below take the same inputs and
                                // differ only in their last argument, 0 here and 1 there.
                                objL33 = new RetryHandler(zX, context, 0);
                                composer.updateRememberedValue(objL33);
                            }
                            Function0 callback6 = (Function0) objL33;
                            boolean zH8 = composer.changedInstance(coroutineScope) | composer.changedInstance(updateChecker) | composer.changedInstance(context);
                            Object objL34 = composer.rememberedValue();
                            if (zH8 || objL34 == emptyMarker) {
                                // YieldCallback is given the same scope, updateChecker, context
                                // and updateState as the UpdateLoop effect above, including the
                                // state that opens UpdateDialog.
                                objL34 = new YieldCallback(coroutineScope, updateChecker, context, updateState, 1);
                                composer.updateRememberedValue(objL34);
                            }
                            Function0 callback7 = (Function0) objL34;
                            boolean zG3 = composer.changed(zX) | composer.changedInstance(context);
                            Object objL35 = composer.rememberedValue();
                            if (zG3 || objL35 == emptyMarker) {
                                objL35 = new RetryHandler(zX, context, 1);
                                composer.updateRememberedValue(objL35);
                            }
                            Function0 callback8 = (Function0) objL35;
                            // i5 supplies three slices of SettingsScreen's second mask; the
                            // constants 0x6000000 and 0x8000 are or'ed in beside them.
                            int i5 = i3 >> 15;
                            // The shifts move the change bits of font, suspendFunction,
                            // displayMode, sessionListener and serverPrefs into their slots in
                            // SettingsScreen's two masks. For example, font's bits 13–15 land
                            // on bits 25–27.
                            Effects.SettingsScreen(activeUntil, callback2, str3, callback3, str4, callback4, strP, callback5, font, suspendFunction, languageChoice, sessionListener5, displayMode, sessionListener, serverPrefs, callback6, callback7, callback8, pageModifier, composer, i3 << 12 & 0x7e000000, i5 & 0x380 | 0x6000000 | i5 & 0x1c00 | 0x8000 | i5 & 0xe000);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(91811818);
                            VpnState connectionStatus = (VpnState) statusState.getValue();
                            String str5 = (String) errorState.getValue();
                            boolean zG4 = composer.changed(zX) | composer.changedInstance(context) | composer.changedInstance(derivedState2);
                            Object objL28 = composer.rememberedValue();
                            if (zG4 || objL28 == emptyMarker) {
                                // CardHandler becomes the connect button's click handler in
                                // HomePanel; it holds zX, context, errorState and the second
                                // launcher.
                                objL28 = new CardHandler(zX, context, errorState, derivedState2);
                                composer.updateRememberedValue(objL28);
                            }
                            Function0 callback9 = (Function0) objL28;
                            Long l2 = (Long) expiryState.getValue();
                            boolean zF11 = composer.changed(sectionState);
                            Object objL29 = composer.rememberedValue();
                            if (zF11 || objL29 == emptyMarker) {
                                objL29 = new SectionClick(sectionState, 28);
                                composer.updateRememberedValue(objL29);
                            }
                            Function0 callback10 = (Function0) objL29;
                            RouteChoice routeChoice3 = (RouteChoice) routeState.getValue();
                            boolean zF12 = composer.changed(sectionState);
                            Object objL30 = composer.rememberedValue();
                            if (zF12 || objL30 == emptyMarker) {
                                objL30 = new SectionClick(sectionState, 29);
                                composer.updateRememberedValue(objL30);
                            }
                            // The SectionClick callbacks built with 28 and 29 become the
                            // subscription banner's and the server card's click handlers inside
                            // HomePanel.
                            HomePanel(connectionStatus, str5, callback9, l2, callback10, routeChoice3, (Function0) objL30, pageModifier, composer, 12582912);
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.startReplaceGroup(91808344);
                        // Ordinal 0: the keys page shows the stored uuid with the shared page
                        // modifier.
                        ModifierHelpers.KeysPage(str2, pageModifier, composer, 48);
                        composer.endReplaceGroup();
                    }
                    SubscriptionStatus selectedTab = (SubscriptionStatus) tabState.getValue();
                    boolean zF13 = composer.changed(tabState);
                    Object objL36 = composer.rememberedValue();
                    if (zF13 || objL36 == emptyMarker) {
                        objL36 = new TabSelectHandler(tabState, 3);
                        composer.updateRememberedValue(objL36);
                    }
                    // The tab bar is aligned to the bottom center of the Box and padded by 24 and
                    // 12; TabSelectHandler is given tabState.
                    Tabs.TabBar(selectedTab, (Function1) objL36, ModifierHelpers.paddingSymmetric(boxScope.align(AlignmentCenter.bottomCenter), 24.0f, 12.0f), composer, 0);
                    composer.endNode();
                    composer.endReplaceGroup();
                }
            } else {
                composer.startReplaceGroup(-1282128054);
                String mainKey;
                // The uuid is passed on as the main key only when the CloudDeviceClient "main_for"
                // preference names this same uuid; otherwise the screen gets an empty string.
                if (str2 != null && Effects.areEqual(new CloudDeviceClient(context).prefs.getString("main_for", null), str2)) {
                    mainKey = str2;
                } else {
                    mainKey = null;
                }
                String str6 = mainKey == null ? "" : mainKey;
                String str7 = (String) buyResultState.getValue();
                boolean zF14 = composer.changed(sectionState);
                Object objL28 = composer.rememberedValue();
                if (zF14 || objL28 == emptyMarker) {
                    objL28 = new SectionClick(sectionState, 23);
                    composer.updateRememberedValue(objL28);
                }
                Function0 callback11 = (Function0) objL28;
                // Same keyManager slot test as i4 == 4 above.
                boolean z12 = i4 == 4 || composer.changedInstance(keyManager);
                boolean zH9 = composer.changedInstance(accountPrefs) | z12 | composer.changed(zX) | composer.changedInstance(context) | composer.changed(sectionState);
                Object objL29 = composer.rememberedValue();
                if (zH9 || objL29 == emptyMarker) {
                    // PanelLoader is rebuilt when the account prefs, keyManager, zX, context or
                    // section state changes; those are the inputs it holds, together with the buy
                    // result, uuid and error states.
                    PanelLoader panelLoader = new PanelLoader(buyResultState, keyManager, accountPrefs, zX, context, uuidState, errorState, sectionState);
                    composer.updateRememberedValue(panelLoader);
                    objL29 = panelLoader;
                }
                Function2 suspendFunction4 = (Function2) objL29;
                Function0 callback12;
                // Without a stored uuid, the key-entry screen gets null in place of the
                // SectionClick(24) callback.
                if (str2 != null) {
                    composer.startReplaceGroup(-1281603255);
                    boolean zF15 = composer.changed(sectionState);
                    Object objL30 = composer.rememberedValue();
                    if (zF15 || objL30 == emptyMarker) {
                        objL30 = new SectionClick(sectionState, 24);
                        composer.updateRememberedValue(objL30);
                    }
                    callback12 = (Function0) objL30;
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1281576968);
                    composer.endReplaceGroup();
                    callback12 = null;
                }
                ValueHelpers.UuidScreen(deviceRegistry, str6, str7, callback11, suspendFunction4, callback12, null, composer, 8);
                composer.endReplaceGroup();
            }
            // Checked after every branch, so the update dialog is drawn over whichever screen was
            // chosen; its callback, bound to updateState, is remembered once.
            UpdateInfo changeResult = (UpdateInfo) updateState.getValue();
            if (changeResult == null) {
                composer.startReplaceGroup(-1277030756);
            } else {
                composer.startReplaceGroup(-1277030755);
                Object objL37 = composer.rememberedValue();
                if (objL37 == emptyMarker) {
                    objL37 = new SectionClick(updateState, 21);
                    composer.updateRememberedValue(objL37);
                }
                UpdateDialog.show(changeResult, updateChecker, (Function0) objL37, composer, 448);
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        // When the composer returns a scope, the captured arguments let this function be called
        // again on its own during recomposition.
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ContentLambda2(keyManager, blockListStore, dnsPreferences, localePrefs, font, suspendFunction, i, displayMode, sessionListener, serverPrefs, i2));
        }
    }

    /**
     * Merges a new key list into keyManager's stored "servers" list, keeps the selection on the
     * same or an equivalent key, optionally writes a backup, then records the account and updates
     * both states. Keys in accountPrefs.keys() form the previous account block, which is replaced
     * where it stood; all other stored keys keep their order. Example: stored [A, S1, S2, B],
     * previous account keys [S1, S2] and new list [" S3 ", "S1", "", "S3"] give [A, S3, S1, B].
     */
    public static final void persistServerKeys(KeyManager keyManager, AccountPrefs accountPrefs, boolean z, Context context, MutableStateFlow mutableStateFlow, MutableStateFlow mutableStateFlow2, String str, List list) {
        // Compared before anything is written, because only a real change to the key list may
        // restart the VPN service at the end.
        boolean zE = keyManager.keys().equals(list);
        List listZ = accountPrefs.keys();
        SharedPreferences sharedPreferences = (SharedPreferences) keyManager.prefs;
        List currentKeys = keyManager.keys();
        String strX = keyManager.selectedKey();
        // keptKeys is the stored list minus every previous account key, in original order; with
        // [A, S1, S2, B] it is [A, B].
        ArrayList keptKeys = new ArrayList();
        Iterator it = currentKeys.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!listZ.contains((String) next)) {
                keptKeys.add(next);
            }
        }
        // Incoming keys are trimmed first, so the dedup and the keptKeys test both compare
        // trimmed text. Keys that are empty after trimming are dropped in the next loop.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list));
        Iterator it1 = list.iterator();
        while (it1.hasNext()) {
            arrayList.add(StringsKt.trim((String) it1.next()).toString());
        }
        ArrayList arrayList2 = new ArrayList();
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            Object obj = arrayList.get(index);
            index++;
            String trimmed = (String) obj;
            // An incoming key that already sits in keptKeys is left out of the new block, so it
            // stays at its existing position.
            if (trimmed.length() > 0 && !keptKeys.contains(trimmed)) {
                arrayList2.add(obj);
            }
        }
        // LinkedHashSet removes repeats and keeps first-seen order: [S3, S1, S3] becomes [S3, S1].
        List listA0 = new ArrayList(new LinkedHashSet(arrayList2));
        Iterator it2 = currentKeys.iterator();
        int i = 0;
        int matchIndex = -1;
        // i becomes the index of the first stored key that belonged to the previous account, or -1
        // when none did.
        while (true) {
            if (!it2.hasNext()) {
                i = -1;
                break;
            }
            if (listZ.contains((String) it2.next())) {
                break;
            }
            i++;
        }
        int insertAt;
        // Counts the non-account keys before that index, which is where the new block goes in
        // keptKeys; [A, S1, S2, B] gives i = 1 and insertAt = 1. With no previous account key
        // stored, the block goes after all kept keys.
        if (i >= 0) {
            List listY0 = currentKeys.subList(0, i);
            if (listY0.isEmpty()) {
                insertAt = 0;
            } else {
                Iterator it3 = listY0.iterator();
                insertAt = 0;
                while (it3.hasNext()) {
                    if (!listZ.contains((String) it3.next()) && ++insertAt < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
        } else {
            insertAt = keptKeys.size();
        }
        // Splices the new block between the two halves of keptKeys: [A] + [S3, S1] + [B].
        ArrayList arrayListV0 = CollectionsKt.plus(CollectionsKt.plus(keptKeys.subList(0, insertAt), listA0), keptKeys.subList(insertAt, keptKeys.size()));
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        editorEdit.putString("servers", new JSONArray(arrayListV0).toString());
        // The single "key" entry is removed every time the list is written.
        editorEdit.remove("key");
        editorEdit.apply();
        // The new selected index is chosen in this order: the old selected key if it survived;
        // otherwise, if it was a previous account key, the first new account key with the same
        // keyIdentity; failing that, the splice point. It is 0 when the old selection was neither
        // kept nor an account key.
        int iIndexOf = arrayListV0.indexOf(strX);
        if (iIndexOf >= 0) {
            insertAt = iIndexOf;
        } else if (listZ.contains(strX)) {
            // Keep the selection on a new key with the same identity as the old one
            String str3 = StringResourcesKt.keyIdentity(strX);
            if (str3 != null) {
                int size1 = arrayListV0.size();
                int i2 = 0;
                int i3 = 0;
                while (i3 < size1) {
                    Object obj = arrayListV0.get(i3);
                    i3++;
                    String str4 = (String) obj;
                    // Only keys from the new block qualify, and i2 counts positions in the merged
                    // list, not in the block.
                    if (listA0.contains(str4) && Effects.areEqual(StringResourcesKt.keyIdentity(str4), str3)) {
                        matchIndex = i2;
                        break;
                    }
                    i2++;
                }
                Integer match = matchIndex;
                if (matchIndex < 0) {
                    match = null;
                }
                if (match != null) {
                    insertAt = match;
                }
            }
        } else {
            insertAt = 0;
        }
        int last = arrayListV0.size() - 1;
        // Clamps the index to the list bounds; an empty merged list stores 0.
        int iZ = Updater.coerceIn(insertAt, 0, last < 0 ? 0 : last);
        SharedPreferences.Editor editorEdit2 = sharedPreferences.edit();
        editorEdit2.putInt("selected_server", iZ);
        editorEdit2.apply();
        backup: {
            // The backup runs only when it is enabled. Any path that fails to write, including a
            // missing storage permission below API 29, turns backup_enabled off.
            if (sharedPreferences.getBoolean("backup_enabled", false)) {
                Context context2 = (Context) keyManager.context;
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 29 on, no storage permission is checked and new files go through
                // MediaStore; below that, checkPermission must return 0, the PERMISSION_GRANTED
                // value.
                if (sdkInt >= 29 || ValueHelpers.checkPermission(context2, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    // The backup is every key joined by newlines in UTF-8, read from
                    // keyManager.keys() after the merged list was written above.
                    byte[] bytes = CollectionsKt.joinToString(keyManager.keys(), "\n", null, null, null, 62).getBytes(Charsets.UTF_8);
                    String string = sharedPreferences.getString("backup_target", null);
                    // A previously saved target is tried first; a new target is created only when
                    // none is saved or that write fails.
                    if (string != null && keyManager.writeBackup(string, bytes)) {
                        break backup;
                    }
                    String str2;
                    if (sdkInt >= 29) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", "valvivan_keys.txt");
                        contentValues.put("mime_type", "text/plain");
                        contentValues.put("relative_path", Environment.DIRECTORY_DOCUMENTS + "/");
                        Object inserted;
                        try {
                            // Inserts a text file entry under Documents on the primary external
                            // volume. Any exception is wrapped in Failure and treated as having no
                            // Uri.
                            inserted = context2.getContentResolver().insert(MediaStore.Files.getContentUri("external_primary"), contentValues);
                        } catch (Throwable th) {
                            inserted = new Failure(th);
                        }
                        Uri uri = (Uri) (inserted instanceof Failure ? null : inserted);
                        str2 = uri != null ? uri.toString() : null;
                    } else {
                        // Below API 29 the file goes into the public Documents directory, which is
                        // created if needed; writeBackup reports whether the write worked.
                        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        file.mkdirs();
                        str2 = new File(file, "valvivan_keys.txt").getAbsolutePath();
                    }
                    // A successful write saves the new target, so later calls try it first.
                    if (str2 != null && keyManager.writeBackup(str2, bytes)) {
                        SharedPreferences.Editor editorEdit5 = sharedPreferences.edit();
                        editorEdit5.putString("backup_target", str2);
                        editorEdit5.apply();
                        break backup;
                    }
                }
                SharedPreferences.Editor editorEdit4 = sharedPreferences.edit();
                editorEdit4.putBoolean("backup_enabled", false);
                editorEdit4.apply();
            }
        }
        SharedPreferences accountSharedPrefs = accountPrefs.prefs;
        SharedPreferences.Editor editorEdit6 = accountSharedPrefs.edit();
        editorEdit6.putString("uuid", str);
        // Stores the incoming list as given, untrimmed and with repeats, unlike the merged list
        // saved in keyManager's preferences.
        editorEdit6.putString("keys", new JSONArray(list).toString());
        editorEdit6.putLong("updated_at", System.currentTimeMillis());
        editorEdit6.apply();
        mutableStateFlow.setValue(str);
        // The VPN service is started again only when the list differed and z is true.
        if (!zE && z) {
            VpnWidgetUtils.startVpnService(context);
        }
        // mutableStateFlow2 is set to null on every call, including calls that changed nothing.
        mutableStateFlow2.setValue(null);
    }

    /**
     * Registers callback with a back dispatcher for as long as this call stays in composition. The
     * owner is searched in a fixed order: the navigation-event local, view tags up the parent
     * chain, the back-pressed local, view tags again, then the Context wrapper chain. If none is
     * found, the message goes to Throwers.illegalState and the method returns.
     */
    public static final void BackHandlerEffect(boolean z, Function0 callback, Composer composer, int i) {
        composer.startRestartGroup(-361453782);
        // The first parameter's slot is fixed at 6 instead of being compared.
        int i2 = i | 6;
        if ((i & 48) == 0) {
            i2 |= composer.changedInstance(callback) ? 32 : 16;
        }
        // Mask 19 picks bit 0 plus the middle bits of slots 0 and 1; the value 18 means both slots
        // are unchanged and bit 0 is clear.
        if (composer.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            Object owner = (NavigationEventDispatcherOwner) composer.consume(LocalNavigationOwner.local);
            if (owner == null) {
                composer.startReplaceGroup(950836184);
                View view = (View) composer.consume(LocalKeys.view);
                // Walks up from the composition's View. A view whose
                // view_tree_navigation_event_dispatcher_owner tag holds an owner ends the walk,
                // and a parent that is not a View ends it with null.
                while (true) {
                    if (view != null) {
                        Object tag = view.getTag(valvivan.ru.R.id.view_tree_navigation_event_dispatcher_owner);
                        NavigationEventDispatcherOwner navOwner;
                        if (tag instanceof NavigationEventDispatcherOwner) {
                            navOwner = (NavigationEventDispatcherOwner) tag;
                        } else {
                            navOwner = null;
                        }
                        if (navOwner == null) {
                            ViewParent parent = view.getParent();
                            if (parent instanceof View) {
                                view = (View) parent;
                                continue;
                            }
                            view = null;
                            continue;
                        }
                        owner = navOwner;
                    } else {
                        owner = null;
                    }
                    composer.endReplaceGroup();
                    break;
                }
            } else {
                composer.startReplaceGroup(950834231);
                composer.endReplaceGroup();
            }
            if (owner == null) {
                composer.startReplaceGroup(535274673);
                // Second lookup, reached only when no navigation-event owner exists, for an
                // OnBackPressedDispatcherOwner: first the composition local, then view tags.
                owner = (OnBackPressedDispatcherOwner) composer.consume(LocalBackOwner.local);
                if (owner == null) {
                    composer.startReplaceGroup(1208426157);
                    View view2 = (View) composer.consume(LocalKeys.view);
                    while (true) {
                        if (view2 == null) {
                            owner = null;
                            break;
                        }
                        Object tag2 = view2.getTag(valvivan.ru.R.id.view_tree_on_back_pressed_dispatcher_owner);
                        OnBackPressedDispatcherOwner backOwner;
                        if (tag2 instanceof OnBackPressedDispatcherOwner) {
                            backOwner = (OnBackPressedDispatcherOwner) tag2;
                        } else {
                            backOwner = null;
                        }
                        if (backOwner != null) {
                            owner = backOwner;
                            break;
                        }
                        ViewParent parent2 = view2.getParent();
                        if (parent2 instanceof View) {
                            view2 = (View) parent2;
                            continue;
                        }
                        view2 = null;
                    }
                } else {
                    composer.startReplaceGroup(1208423708);
                }
                composer.endReplaceGroup();
                // Last resort: follows ContextWrapper base contexts until one is itself an
                // OnBackPressedDispatcherOwner; leaving the wrapper chain gives null.
                if (owner == null) {
                    composer.startReplaceGroup(1208428160);
                    Context context = (Context) composer.consume(LocalKeys.context);
                    while (true) {
                        if (context instanceof ContextWrapper) {
                            if (!(context instanceof OnBackPressedDispatcherOwner)) {
                                context = ((ContextWrapper) context).getBaseContext();
                                continue;
                            }
                        } else {
                            context = null;
                        }
                        owner = (OnBackPressedDispatcherOwner) context;
                        break;
                    }
                } else {
                    composer.startReplaceGroup(1208423789);
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(535271790);
            }
            composer.endReplaceGroup();
            if (owner == null) {
                Throwers.illegalState("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.");
                return;
            }
            boolean zF = composer.changed(owner);
            Object objL = composer.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();
            if (zF || objL == emptyMarker) {
                // owner holds whichever type was found, so usually only one dispatcher is
                // non-null; an owner that implements both interfaces supplies both.
                NavigationEventDispatcherOwner navOwner2 = owner instanceof NavigationEventDispatcherOwner ? (NavigationEventDispatcherOwner) owner : null;
                OnBackPressedDispatcherOwner backOwner2 = owner instanceof OnBackPressedDispatcherOwner ? (OnBackPressedDispatcherOwner) owner : null;
                objL = new BackDispatcherState(navOwner2 != null ? navOwner2.getNavigationEventDispatcher() : null, backOwner2 != null ? backOwner2.getOnBackPressedDispatcher() : null);
                composer.updateRememberedValue(objL);
            }
            BackDispatcherState backDispatcherState = (BackDispatcherState) objL;
            // The callback node is tied to this call site through the composite key hash, so
            // composing at a different position builds a new node.
            long j = composer.getCompositeKeyHashCode();
            boolean zF2 = composer.changed(backDispatcherState) | composer.changed(j);
            Object objL2 = composer.rememberedValue();
            if (zF2 || objL2 == emptyMarker) {
                BackCallbackNode node = new BackCallbackNode(new BackCallbackHelper(j, owner));
                objL2 = node;
                node.fallback = new SuspendTask(7);
                composer.updateRememberedValue(objL2);
            }
            BackCallbackNode backCallbackNode = (BackCallbackNode) objL2;
            composer.startReplaceGroup(-585307852);
            // (i2 & 112) == 32 is callback's changed marker. A new callback or a new node rebuilds
            // the Effect that pairs them before it goes to Effects.sideEffect.
            boolean zG = composer.changedInstance(backCallbackNode) | (i2 & 112) == 32;
            Object objL3 = composer.rememberedValue();
            if (zG || objL3 == emptyMarker) {
                objL3 = new Effect(2, backCallbackNode, callback);
                composer.updateRememberedValue(objL3);
            }
            Effects.sideEffect((Function0) objL3, composer);
            Boolean enabled = true;
            boolean zH = composer.changedInstance(backCallbackNode);
            int i3 = i2 & 14;
            boolean z3 = zH | i3 == 4;
            Object objL4 = composer.rememberedValue();
            if (z3 || objL4 == emptyMarker) {
                objL4 = new EnabledUpdater(4, backCallbackNode);
                composer.updateRememberedValue(objL4);
            }
            // The enabled key is the constant true, so of the keys only the node can change;
            // EnabledUpdater(4) holds that node.
            ComposeUtils.keyedEffect(enabled, backCallbackNode, null, (Function1) objL4, composer, i3);
            boolean zH2 = composer.changedInstance(backDispatcherState) | composer.changedInstance(backCallbackNode);
            Object objL5 = composer.rememberedValue();
            if (zH2 || objL5 == emptyMarker) {
                objL5 = new LanguageHandler(2, backDispatcherState, backCallbackNode);
                composer.updateRememberedValue(objL5);
            }
            // The effect takes the dispatcher state and the node as keys; a new owner or a new
            // node yields a new LanguageHandler(2) pairing them.
            Effects.disposableEffect(backDispatcherState, backCallbackNode, (Function1) objL5, composer);
            composer.endReplaceGroup();
            z = true;
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new BackHandlerBlock(z, callback, i));
        }
    }

    /**
     * Emits an empty Spacer sized by the given modifier, whose only content is what
     * sessionListener draws behind it.
     */
    public static final void ClippedContent(int i, Function1 sessionListener, Composer composer, Modifier modifier) {
        composer.startRestartGroup(-932836462);
        int i2 = (composer.changed(modifier) ? 4 : 2) | i | (composer.changedInstance(sessionListener) ? 32 : 16);
        if (composer.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            PainterKt.Spacer(composer, ModifierHelpers.drawBehind(modifier, sessionListener));
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ClipBlock(modifier, sessionListener, i));
        }
    }

    /**
     * Provides one composition-local value to the content lambda, much as CompositionLocalProvider
     * does for one entry. The parent map gets the value unless the value cannot override an entry
     * that is already present. The result is stored in a data group, and the content runs with
     * providersInvalid set to whether the map changed. The old flag is pushed before the content
     * runs and popped after both groups end, so nested providers restore it in order.
     */
    public static final void AnimatedValueHost(ProvidedLocal animatedValue, Function2 suspendFunction, ProviderComposer composer, int i) {
        composer.startRestartGroup(-149765515);
        CompositionContext compositionContext = composer.providersInvalidStack;
        CompositionKey compositionKeyL2 = composer.currentCompositionLocalMap();
        composer.startGroup(201, ComposerKeys.providerKey);
        Object objL = composer.rememberedValue();
        ValueHolder previous;
        // The previous holder comes from the remembered slot; on first composition it is null and
        // the factory builds a fresh one.
        if (Effects.areEqual(objL, Composer.Companion.getEmpty())) {
            previous = null;
        } else {
            previous = (ValueHolder) objL;
        }
        ValueFactory valueFactory = animatedValue.factory;
        ValueHolder current = valueFactory.updatedValue(animatedValue, previous);
        boolean equals = current.equals(previous);
        // The slot is rewritten only when the holder changed; equals also feeds the skip test
        // below.
        if (!equals) {
            composer.updateRememberedValue(current);
        }
        boolean changed;
        if (composer.inserting) {
            // While inserting, a value that cannot override yields to an entry the parent already
            // provides.
            if (animatedValue.canOverride || !compositionKeyL2.containsKey(valueFactory)) {
                compositionKeyL2 = compositionKeyL2.put(valueFactory, current);
            }
            composer.writerHasProvider = true;
            changed = false;
        } else {
            SlotReader reader = composer.reader;
            int currentGroup = reader.currentGroup;
            // When recomposing, the map stored last time is read back from the current group's aux
            // slot.
            CompositionKey compositionKey = (CompositionKey) reader.groupAux(reader.groups, currentGroup);
            // The stored map is kept when the composer is skipping and the holder is equal, or
            // when the value cannot override an existing entry, but only while providersInvalid is
            // false. Otherwise the value is put into the parent map again.
            if (composer.isSkipping() && equals || !animatedValue.canOverride && compositionKeyL2.containsKey(valueFactory)) {
                if (equals && !composer.providersInvalid || !composer.providersInvalid) {
                    compositionKeyL2 = compositionKey;
                }
            } else {
                compositionKeyL2 = compositionKeyL2.put(valueFactory, current);
            }
            // The change test compares maps by identity, so a rebuilt but equal map still counts
            // as a change; reusing always counts as a change.
            changed = composer.reusing || compositionKey != compositionKeyL2;
        }
        if (changed && !composer.inserting) {
            composer.recordProviderUpdate(compositionKeyL2);
        }
        compositionContext.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = changed;
        composer.providerCache = compositionKeyL2;
        composer.startDataGroup(202, 0, ComposerKeys.providerMaps, compositionKeyL2);
        // (i >> 3) & 14 gives the content lambda the caller's slot for it as slot 0.
        suspendFunction.invoke(composer, (i >> 3) & 14);
        composer.end(false);
        composer.end(false);
        // Restores the flag saved before the content ran, and clears the cached map after both
        // groups have closed.
        composer.providersInvalid = compositionContext.pop() != 0;
        composer.providerCache = null;
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new AnimatedBlock(i, 1, animatedValue, suspendFunction);
        }
    }

    /**
     * Array form of AnimatedValueHost. The provider group keeps two maps: slot 0 holds the full
     * resulting map and slot 1 the map built from the provided values. On recomposition
     * buildLocalMap rebuilds the provided map from the old one. An equal result while skipping and
     * not reusing skips the whole group, adds its node count and keeps the old full map.
     */
    public static final void AnimatedValuesHost(ProvidedLocal[] animatedValueArr, Function2 suspendFunction, ProviderComposer composer, int i) {
        composer.startRestartGroup(415205898);
        CompositionContext compositionContext = composer.providersInvalidStack;
        CompositionKey compositionKeyL = composer.currentCompositionLocalMap();
        composer.startGroup(201, ComposerKeys.providerKey);
        CompositionKey result;
        boolean changed;
        if (composer.inserting) {
            result = composer.updateProviderMapGroup(compositionKeyL, ValueHelpers.buildLocalMap(animatedValueArr, compositionKeyL, CompositionKey.EMPTY));
            composer.writerHasProvider = true;
            changed = false;
        } else {
            SlotReader reader = composer.reader;
            CompositionKey compositionKey = (CompositionKey) reader.groupGet(reader.currentGroup, 0);
            SlotReader reader2 = composer.reader;
            CompositionKey compositionKey2 = (CompositionKey) reader2.groupGet(reader2.currentGroup, 1);
            CompositionKey compositionKeyM2 = ValueHelpers.buildLocalMap(animatedValueArr, compositionKeyL, compositionKey2);
            if (composer.isSkipping() && !composer.reusing && compositionKey2.equals(compositionKeyM2)) {
                int nodeCount = composer.groupNodeCount;
                composer.groupNodeCount = composer.reader.skipGroup() + nodeCount;
                result = compositionKey;
                changed = false;
            } else {
                result = composer.updateProviderMapGroup(compositionKeyL, compositionKeyM2);
                // Here the change test uses equality against the stored full map rather than
                // identity.
                changed = composer.reusing || !Effects.areEqual(result, compositionKey);
            }
        }
        if (changed && !composer.inserting) {
            composer.recordProviderUpdate(result);
        }
        compositionContext.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = changed;
        composer.providerCache = result;
        composer.startDataGroup(202, 0, ComposerKeys.providerMaps, result);
        suspendFunction.invoke(composer, (i >> 3) & 14);
        composer.end(false);
        composer.end(false);
        composer.providersInvalid = compositionContext.pop() != 0;
        composer.providerCache = null;
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new AnimatedBlock(i, 2, animatedValueArr, suspendFunction);
        }
    }

    /**
     * Main tab content. It shows a title and the subscription banner, a large round connect button
     * whose color and glow animate with the VPN state, a status line with an optional error
     * message, and the server selection card, all in one centered column.
     */
    public static final void HomePanel(VpnState connectionStatus, String str, Function0 callback, Long l, Function0 callback2, RouteChoice routeChoice, Function0 callback3, Modifier modifier, Composer composer, int i) {
        composer.startRestartGroup(-1425100479);
        // Fills slots for the first seven parameters; modifier has no slot of its own, and the
        // caller's bits in i pass through unchanged.
        int i2 = i | (composer.changed(connectionStatus) ? 4 : 2) | (composer.changed(str) ? 32 : 16) | (composer.changedInstance(callback) ? 256 : 128) | (composer.changed(l) ? 2048 : 1024) | (composer.changedInstance(callback2) ? 16384 : 8192) | (composer.changed(routeChoice.ordinal()) ? 131072 : 65536) | (composer.changedInstance(callback3) ? 1048576 : 524288);
        // 0x492493 and 4793490 (0x492492) are the seven-slot form of the skip test used in
        // VpnHomeScreen.
        if (composer.shouldExecute((0x492493 & i2) != 4793490, i2 & 1)) {
            ConnectedState connected = ConnectedState.INSTANCE;
            boolean equals = connectionStatus.equals(connected);
            ConnectingState connecting = ConnectingState.INSTANCE;
            // Connected or connecting: the button disconnects
            int active;
            if (!equals && !connectionStatus.equals(connecting)) {
                active = 0;
            } else {
                active = 1;
            }
            long j = ComposeUtils.colorScheme(composer).primary;
            boolean equals1 = connectionStatus.equals(connected);
            StatusStopped disconnected = StatusStopped.INSTANCE;
            long buttonTarget;
            // Target color by state: connected uses primary, connecting uses
            // Palette.connectingColor, an ErrorState uses the scheme's error color, and stopped
            // uses primary at 0.55 alpha. Any other VpnState reaches Throwers.noWhenBranch.
            if (equals1) {
                composer.startReplaceGroup(573025032);
                composer.endReplaceGroup();
                buttonTarget = j;
            } else if (connectionStatus.equals(connecting)) {
                composer.startReplaceGroup(573026448);
                composer.endReplaceGroup();
                buttonTarget = Palette.connectingColor;
            } else if (connectionStatus instanceof ErrorState) {
                composer.startReplaceGroup(573028870);
                buttonTarget = ComposeUtils.colorScheme(composer).error;
                composer.endReplaceGroup();
            } else {
                if (!connectionStatus.equals(disconnected)) {
                    composer.startReplaceGroup(573023645);
                    composer.endReplaceGroup();
                    Throwers.noWhenBranch();
                    return;
                }
                composer.startReplaceGroup(573030548);
                composer.endReplaceGroup();
                buttonTarget = Color.withAlpha(0.55f, j);
            }
            // The button color animates toward the target under the label buttonColor. The shadow,
            // tint, border and label all read sourceA, so they change color together.
            StateValue sourceA = SpringHelpers.animateColor(buttonTarget, null, "buttonColor", composer, 384, 10);
            Context context = (Context) composer.consume(LocalKeys.context);
            Object objL = composer.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();
            if (objL == emptyMarker) {
                // JobHolder is remembered for as long as this panel stays composed; it is attached
                // to the button modifier and given to the LaunchedEffect together with the
                // context.
                objL = new JobHolder();
                composer.updateRememberedValue(objL);
            }
            JobHolder jobHolder = (JobHolder) objL;
            boolean zH = composer.changedInstance(context);
            Object objL2 = composer.rememberedValue();
            if (zH || objL2 == emptyMarker) {
                objL2 = new LaunchedEffect(context, jobHolder, null, 1);
                composer.updateRememberedValue(objL2);
            }
            Effects.launchedEffect((Function2) objL2, composer, Unit.INSTANCE);
            // The glow elevation animates to 32 when connected and back to 0 otherwise, and it
            // sets the shadow of the button circle.
            StateValue sourceA2 = AnimationHelpers.animateDp(connectionStatus.equals(connected) ? 32.0f : 0.0f, null, "glow", composer, 384, 10);
            String strP;
            // Status text: disconnected, connecting and connected map to fixed strings, and an
            // ErrorState formats its message into status_error.
            if (connectionStatus.equals(disconnected)) {
                composer.startReplaceGroup(573049133);
                strP = StringResourcesKt.stringResource(valvivan.ru.R.string.status_disconnected, composer);
                composer.endReplaceGroup();
            } else if (connectionStatus.equals(connecting)) {
                composer.startReplaceGroup(573051595);
                strP = StringResourcesKt.stringResource(valvivan.ru.R.string.status_connecting, composer);
                composer.endReplaceGroup();
            } else if (connectionStatus.equals(connected)) {
                composer.startReplaceGroup(573053962);
                strP = StringResourcesKt.stringResource(valvivan.ru.R.string.status_connected, composer);
                composer.endReplaceGroup();
            } else {
                if (!(connectionStatus instanceof ErrorState)) {
                    composer.startReplaceGroup(573047821);
                    composer.endReplaceGroup();
                    Throwers.noWhenBranch();
                    return;
                }
                composer.startReplaceGroup(573056278);
                strP = StringResourcesKt.formatStringResource(valvivan.ru.R.string.status_error, new Object[]{((ErrorState) connectionStatus).message}, composer);
                composer.endReplaceGroup();
            }
            // The outer column fills the available space, adds 24 and 16 of padding and centers
            // its children: the header column, the button column and the server card.
            Modifier modifierAr = ModifierHelpers.paddingSymmetric(modifier.then(Sizes.fillMaxSize), 24.0f, 16.0f);
            Alignment alignment = AlignmentCenter.centerHorizontally;
            ColumnPolicy columnPolicyA = Layouts.columnPolicy(ValueHelpers.arrangementCenter, alignment, composer, 54);
            int iHashCode = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionKeyL2 = composer.getCurrentCompositionLocalMap();
            Modifier modifierAr2 = UiHelpers.materializeModifier(composer, modifierAr);
            NodeFactory nodeFactory = ComposeNode.nodeFactory;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = ComposeNode.setPolicy;
            Updater.set(setPolicy, composer, columnPolicyA);
            NodeSetter setLocals = ComposeNode.setLocals;
            Updater.set(setLocals, composer, compositionKeyL2);
            Integer hashValue = iHashCode;
            NodeSetter setHash = ComposeNode.setHash;
            Updater.setHash(composer, hashValue, setHash);
            NodeCheck check = ComposeNode.check;
            Updater.verify(composer, check);
            NodeSetter setModifier = ComposeNode.setModifier;
            Updater.set(setModifier, composer, modifierAr2);
            VerticalArrangement arrangementTop = ValueHelpers.arrangementTop;
            ColumnPolicy columnPolicyA2 = Layouts.columnPolicy(arrangementTop, alignment, composer, 48);
            int iHashCode2 = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionKeyL3 = composer.getCurrentCompositionLocalMap();
            Modifier fillParent = Modifier.Companion;
            Modifier modifierAr3 = UiHelpers.materializeModifier(composer, fillParent);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, columnPolicyA2);
            Updater.set(setLocals, composer, compositionKeyL3);
            NodeUpdates.setHashAndVerify(iHashCode2, composer, setHash, composer, check);
            Updater.set(setModifier, composer, modifierAr3);
            long jB = StringResourcesKt.sp(32);
            FontWeight titleWeight = FontWeight.titleWeight;
            long letterSpacing = StringResourcesKt.sp(4);
            long titleColor = ComposeUtils.colorScheme(composer).onSurfaceVariant;
            // The title is drawn at 32 sp with 4 sp letter spacing in onSurfaceVariant, with 24
            // passed as the padding helper's second value.
            AlertDialogKt.Text("VALVIVAN", ModifierHelpers.padding(fillParent, 0.0f, 24.0f, 0.0f, 0.0f, 13), titleColor, null, jB, titleWeight, null, letterSpacing, null, 0L, 0, false, 0, 0, null, composer, 102260790, 0, 261800);
            // (i2 >> 9) & 126 moves the slots of l (bits 10 to 12) and callback2 (bits 13 to 15)
            // down to slots 0 and 1 for SubscriptionBanner.
            SubscriptionBanner(l, callback2, composer, (i2 >> 9) & 126);
            composer.endNode();
            ColumnPolicy columnPolicyA3 = Layouts.columnPolicy(arrangementTop, alignment, composer, 48);
            int iHashCode3 = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionKeyL4 = composer.getCurrentCompositionLocalMap();
            Modifier modifierAr4 = UiHelpers.materializeModifier(composer, fillParent);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, columnPolicyA3);
            Updater.set(setLocals, composer, compositionKeyL4);
            NodeUpdates.setHashAndVerify(iHashCode3, composer, setHash, composer, check);
            Updater.set(setModifier, composer, modifierAr4);
            BoxAlignment center = AlignmentCenter.center;
            // The button is a 264 circle. Modifier order matters here: shadow, clip, two
            // backgrounds, border, job holder and clip shape come first, and clickable comes last,
            // so the whole circle is the touch target.
            Modifier modifierE = Sizes.size(fillParent, 264.0f);
            float f3 = ((Elevation) sourceA2.getValue()).value;
            DpValue dpValue = DpHelper.circle;
            Modifier modifierQ = SizeHelper.clip(ComposeUtils.shadow(modifierE, f3, dpValue, ((Color) sourceA.getValue()).value, ((Color) sourceA.getValue()).value, 4), dpValue);
            long j2 = ComposeUtils.colorScheme(composer).surfaceVariant;
            EdgeInsetsValue edgeInsetsValue = edgeInsets;
            // The tint over surfaceVariant is the animated color at 0.18 alpha while active and
            // 0.08 otherwise.
            Modifier modifierX = ModifierHelpers.clickable(PainterKt.clipShape(Effects.attachHolder(withBorderColor(ModifierHelpers.background(ModifierHelpers.background(modifierQ, j2, edgeInsetsValue), Color.withAlpha(active != 0 ? 0.18f : 0.08f, ((Color) sourceA.getValue()).value), edgeInsetsValue), 4.0f, ((Color) sourceA.getValue()).value, dpValue), jobHolder), dpValue), false, null, callback, 15);
            BoxPolicy iconPolicy = Layouts.boxPolicy(center, false);
            int iHashCode4 = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionKeyL5 = composer.getCurrentCompositionLocalMap();
            Modifier modifierAr5 = UiHelpers.materializeModifier(composer, modifierX);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, iconPolicy);
            Updater.set(setLocals, composer, compositionKeyL5);
            NodeUpdates.setHashAndVerify(iHashCode4, composer, setHash, composer, check);
            Updater.set(setModifier, composer, modifierAr5);
            // The label reads button_disconnect while active and button_connect otherwise, in the
            // animated color at 26 sp.
            AlertDialogKt.Text(StringResourcesKt.stringResource(active != 0 ? valvivan.ru.R.string.button_disconnect : valvivan.ru.R.string.button_connect, composer), null, ((Color) sourceA.getValue()).value, null, StringResourcesKt.sp(26), FontWeight.buttonWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            composer.endNode();
            PainterKt.Spacer(composer, Sizes.height(fillParent, 20.0f));
            TextStyle textStyleHolder = ComposeUtils.typography(composer).getBodyMedium();
            // Status line color: error for an ErrorState, the primary color still held in j when
            // connected, and onSurfaceVariant in every other case, including connecting.
            if (connectionStatus instanceof ErrorState) {
                composer.startReplaceGroup(542731081);
                j = ComposeUtils.colorScheme(composer).error;
                composer.endReplaceGroup();
            } else if (connectionStatus.equals(connected)) {
                composer.startReplaceGroup(542732651);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(542734640);
                j = ComposeUtils.colorScheme(composer).onSurfaceVariant;
                composer.endReplaceGroup();
            }
            AlertDialogKt.Text(strP, null, j, null, 0L, null, null, 0L, new HoverEffect(3), 0L, 0, false, 0, 0, textStyleHolder, composer, 0, 0, 130042);
            // When present, the error message str goes under the status line in the error color,
            // after a spacer of 8.
            if (str == null) {
                composer.startReplaceGroup(-355028228);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-355028227);
                PainterKt.Spacer(composer, Sizes.height(fillParent, 8.0f));
                AlertDialogKt.Text(str, null, ComposeUtils.colorScheme(composer).error, null, 0L, null, null, 0L, new HoverEffect(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 261114);
                composer.endReplaceGroup();
            }
            composer.endNode();
            // (i2 >> 15) & 126 moves the slots of routeChoice (bits 16 to 18) and callback3 (bits
            // 19 to 21) down to slots 0 and 1.
            ServerSelectionCard(routeChoice, callback3, composer, (i2 >> 15) & 126);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new StatusBlock(connectionStatus, str, callback, l, callback2, routeChoice, callback3, modifier, i));
        }
    }

    /**
     * Clickable surface card at most 420 wide, with corners of radius 20 in the surfaceContainer
     * color; its content row is built from the route choice, and clicks go to callback.
     */
    public static final void ServerSelectionCard(RouteChoice routeChoice, Function0 callback, Composer composer, int i) {
        composer.startRestartGroup(741882771);
        int iD;
        // When the caller already put bits in this slot, they are trusted and the composer is not
        // asked.
        if ((i & 6) == 0) {
            iD = (composer.changed(routeChoice.ordinal()) ? 4 : 2) | i;
        } else {
            iD = i;
        }
        if ((i & 48) == 0) {
            iD |= composer.changedInstance(callback) ? 32 : 16;
        }
        if (composer.shouldExecute((iD & 19) != 18, iD & 1)) {
            DpValue dpValueA = DpHelper.rounded(20.0f);
            long j = ((SpacingValues) composer.consume(CompositionLocals.localColors)).surfaceContainer;
            Surface.render(ModifierHelpers.clickable(PainterKt.clipShape(SizeHelper.clip(Sizes.widthIn(Sizes.fillMaxWidth, 420.0f), dpValueA), dpValueA), false, null, callback, 15), dpValueA, j, 0L, ComposeFunctions.composableLambda(-2139899880, new ChoiceRow(9, routeChoice), composer), composer, 12582912, 120);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new AnimatedBlock(i, 4, routeChoice, callback));
        }
    }

    /**
     * Pill-shaped clickable banner with three texts: sub_title when there is no positive expiry,
     * sub_expired when the expiry lies in the past, and sub_home_until with the formatted date
     * otherwise. An expired banner uses the error color; every other case uses primary.
     */
    public static final void SubscriptionBanner(Long l, Function0 callback, Composer composer, int i) {
        composer.startRestartGroup(1350245022);
        int iF;
        if ((i & 6) == 0) {
            iF = (composer.changed(l) ? 4 : 2) | i;
        } else {
            iF = i;
        }
        if ((i & 48) == 0) {
            iF |= composer.changedInstance(callback) ? 32 : 16;
        }
        int expired = 1;
        if (composer.shouldExecute((iF & 19) != 18, iF & 1)) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            // expired stays 1 only for a positive time strictly before now: an expiry one second
            // ago counts as expired, while one equal to now does not.
            if (l == null || l <= 0L || l >= jCurrentTimeMillis) {
                expired = 0;
            }
            String strQ;
            if (l != null && l > 0L) {
                if (expired != 0) {
                    composer.startReplaceGroup(505352386);
                    strQ = StringResourcesKt.stringResource(valvivan.ru.R.string.sub_expired, composer);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(505354105);
                    strQ = StringResourcesKt.formatStringResource(valvivan.ru.R.string.sub_home_until, new Object[]{UiHelpers.formatDate(l)}, composer);
                    composer.endReplaceGroup();
                }
            } else {
                composer.startReplaceGroup(505350656);
                strQ = StringResourcesKt.stringResource(valvivan.ru.R.string.sub_title, composer);
                composer.endReplaceGroup();
            }
            long j;
            // Each branch opens its own replace group, and the single endReplaceGroup after the if
            // closes whichever one was opened.
            if (expired != 0) {
                composer.startReplaceGroup(505357923);
                j = ((SpacingValues) composer.consume(CompositionLocals.localColors)).error;
            } else {
                composer.startReplaceGroup(505359109);
                j = ((SpacingValues) composer.consume(CompositionLocals.localColors)).primary;
            }
            composer.endReplaceGroup();
            Modifier fillParent = Modifier.Companion;
            PainterKt.Spacer(composer, Sizes.height(fillParent, 12.0f));
            DpValue dpValue = DpHelper.circle;
            // The fill is the chosen color at 0.12 alpha and the border, 1 wide, is the same color
            // at 0.5 alpha; BannerText draws the text in the full color.
            long jB = Color.withAlpha(0.12f, j);
            Surface.render(ModifierHelpers.clickable(PainterKt.clipShape(withBorderColor(SizeHelper.clip(fillParent, dpValue), 1.0f, Color.withAlpha(0.5f, j), dpValue), dpValue), false, null, callback, 15), dpValue, jB, 0L, ComposeFunctions.composableLambda(1543894115, new BannerText(strQ, j, 3), composer), composer, 12582912, 120);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new AnimatedBlock(i, 3, l, callback));
        }
    }

    /**
     * Valid indexes run from 0 to i2 - 1, so with i2 = 0 every index fails; index 5 with i2 = 5
     * reads "index (5) is out of bound of [0, 5)".
     */
    public static final void checkIndexBounds(int i, int i2) {
        if (i < 0 || i >= i2) {
            throw new IndexOutOfBoundsException("index (" + i + ") is out of bound of [0, " + i2 + ')');
        }
    }

    /**
     * Commits the new list only if modification still equals i, the value read earlier. On
     * success, modification always advances by one, and structuralChange advances too when z is
     * true. A mismatch returns false and leaves the holder untouched.
     */
    public static final boolean compareAndSetState(StateHolder stateHolder, int i, StateToken stateToken, boolean z) {
        synchronized (lock) {
            if (stateHolder.modification != i) {
                return false;
            }
            stateHolder.list = stateToken;
            if (z) {
                stateHolder.structuralChange++;
            }
            stateHolder.modification++;
            return true;
        }
    }

    /**
     * Wraps the color long in a ColorValue, so BorderNode gets width f, that solid color and
     * borderBrush as the shape.
     */
    public static final Modifier withBorderColor(Modifier modifier, float f, long j, BorderBrush borderBrush) {
        ColorValue colorValue = new ColorValue(j);
        return modifier.then(new BorderNode(f, colorValue, borderBrush));
    }

    /**
     * Null sorts before any value, and identical references, including two nulls, give 0;
     * compareNullable(null, 5) is -1 and compareNullable(5, null) is 1.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    public static final boolean isSameLong(long j, long j2) {
        return j == j2;
    }

    /**
     * Bit 1 is set for weights at or above boldThreshold and bit 2 for i == 1: a heavy weight with
     * i = 1 gives 3, a heavy weight alone gives 1, and i = 1 alone gives 2.
     */
    public static final int textStyleFlags(FontWeight fontWeight, int i) {
        boolean zA = fontWeight.compareTo(FontWeight.boldThreshold) >= 0;
        boolean z = i == 1;
        if (z && zA) {
            return 3;
        }
        if (zA) {
            return 1;
        }
        return z ? 2 : 0;
    }

    /**
     * Reads the debug.layout system property through reflection on android.os.SystemProperties.
     * The class and the getBoolean method are cached in BuildProps statics once found. Any
     * exception, or a result that is not a Boolean, gives false.
     */
    public static boolean isLayoutDebugEnabled() {
        Boolean bool;
        try {
            if (BuildProps.systemPropertiesClass == null) {
                BuildProps.systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }
            if (BuildProps.getBooleanMethod == null) {
                Class cls = BuildProps.systemPropertiesClass;
                BuildProps.getBooleanMethod = cls != null ? cls.getDeclaredMethod("getBoolean", String.class, Boolean.TYPE) : null;
            }
            Method method = BuildProps.getBooleanMethod;
            Object objInvoke = method != null ? method.invoke(null, "debug.layout", Boolean.FALSE) : null;
            if (objInvoke instanceof Boolean) {
                bool = (Boolean) objInvoke;
            } else {
                bool = null;
            }
            return Effects.areEqual(bool, Boolean.TRUE);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns the cell's record that is readable in the current snapshot.
     */
    public static final StateHolder getStateHolder(StateCell stateCell) {
        StateHolder stateHolder = stateCell.firstRecord;
        return (StateHolder) StateSnapshot.readable(stateHolder, stateCell);
    }

    /**
     * Reads structuralChange from the current record; within this class it grows only on commits
     * made through compareAndSetState with z true.
     */
    public static final int getStateCount(StateCell stateCell) {
        StateHolder stateHolder = stateCell.firstRecord;
        return ((StateHolder) StateSnapshot.current(stateHolder)).structuralChange;
    }

    /**
     * Turns a lightness L* into ARGB by inverting the L* curve and scaling by the white point,
     * with the same factor on X, Y and Z. Below 1 it returns opaque black (0xFF000000) and above
     * 99 opaque white (0xFFFFFFFF). Example: L* = 50 gives f2 = 66 / 116 ≈ 0.569 and a cube of
     * about 0.184, which is above the cutoff, so X ≈ 17.5, Y ≈ 18.4 and Z ≈ 20.1 go to
     * ColorUtils.argbFromXyz.
     */
    public static int lstarToArgb(float f) {
        if (f < 1.0f) {
            return -16777216;
        }
        if (f > 99.0f) {
            return -1;
        }
        float f2 = (f + 16.0f) / 116.0f;
        // At L* 8 or below, the linear segment L / 903.2963 replaces the cube. (f2 * 116 - 16) in
        // the next lines equals L again, so all three factors agree.
        float f3 = f > 8.0f ? f2 * f2 * f2 : f / 903.2963f;
        float f4 = f2 * f2 * f2;
        float f5 = f4 > 0.008856452f ? f4 : ((f2 * 116.0f) - 16.0f) / 903.2963f;
        if (f4 <= 0.008856452f) {
            f4 = ((f2 * 116.0f) - 16.0f) / 903.2963f;
        }
        float[] fArr = whitePointD65;
        return ColorUtils.argbFromXyz(f5 * fArr[0], f3 * fArr[1], fArr[2] * f4);
    }

    public static final Modifier drawOverlay(Modifier modifier, DrawAction drawAction) {
        return modifier.then(new DrawOverlay(drawAction));
    }

    /**
     * Decodes an 8-bit sRGB channel to linear light on a 0 to 100 scale: values up to 0.04045 use
     * the linear segment and the rest use the 2.4 power curve. For example, 0 gives 0, 10 gives
     * about 0.30, 128 about 21.6 and 255 gives 100.
     */
    public static float channelToLinearPercent(int i) {
        float f = i / 255.0f;
        return 100.0f * (f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d));
    }

    /**
     * Optimistic update loop. It reads the current list and its modification count under the lock,
     * lets sessionListener edit a builder outside the lock, and commits only if the count has not
     * moved. When another writer got in first, the whole pass repeats on fresh data, so
     * sessionListener may run several times. An equal rebuilt list is never written. The
     * listener's return value, cast to Boolean, is the result.
     */
    public static final boolean updateWithRetry(StateCell stateCell, Function1 sessionListener) {
        while (true) {
            int modification;
            StateToken stateTokenE;
            synchronized (lock) {
                StateHolder stateHolder = stateCell.firstRecord;
                StateHolder stateHolder2 = (StateHolder) StateSnapshot.current(stateHolder);
                modification = stateHolder2.modification;
                stateTokenE = stateHolder2.list;
            }
            SnapshotRef snapshotRefE = stateTokenE.builder();
            Object objI = sessionListener.invoke(snapshotRefE);
            StateToken stateTokenC = snapshotRefE.build();
            if (!Effects.areEqual(stateTokenC, stateTokenE)) {
                StateHolder stateHolder3 = stateCell.firstRecord;
                LockToken lockTokenJ;
                boolean updated;
                // The writable record is fetched and the compare-and-set runs under the snapshot
                // lock; notifyWrite follows even when the compare-and-set failed.
                synchronized (StateSnapshot.lock) {
                    lockTokenJ = StateSnapshot.currentSnapshot();
                    updated = compareAndSetState((StateHolder) StateSnapshot.writableRecord(stateHolder3, stateCell, lockTokenJ), modification, stateTokenC, true);
                }
                StateSnapshot.notifyWrite(lockTokenJ, stateCell);
                if (!updated) {
                    continue;
                }
            }
            return (Boolean) objI;
        }
    }

    /**
     * Appends a BorderModifierNode to modifier; colorHolder is passed through as is, and the
     * second constructor argument is null.
     */
    public static final Modifier applyNodeModifier(Modifier modifier, boolean z, ColorHolder colorHolder, boolean z2, ShapeStyle shapeStyle, Function0 callback) {
        Modifier modifierValueOf;
        if (colorHolder != null) {
            modifierValueOf = new BorderModifierNode(z, null, colorHolder, z2, shapeStyle, callback);
        } else if (colorHolder == null) {
            modifierValueOf = new BorderModifierNode(z, null, null, z2, shapeStyle, callback);
        } else {
            ClickableElement clickableElement = new ClickableElement(colorHolder, z, z2, shapeStyle, callback);
            modifierValueOf = UiHelpers.composedModifier(Modifier.Companion, clickableElement);
        }
        return modifier.then(modifierValueOf);
    }

    /**
     * NaN leaves the paint unchanged; other values are clamped to 0..1 and scaled to 0..255 with
     * rounding, so 0.5 becomes 128 and 1.7 becomes 255.
     */
    public static final void applyPaintAlpha(TextPaint textPaint, float f) {
        if (!Float.isNaN(f)) {
            if (f < 0.0f) {
                f = 0.0f;
            }
            textPaint.setAlpha(Math.round((f <= 1.0f ? f : 1.0f) * 255.0f));
        }
    }

    /**
     * Subtracts f from both packed floats, high half first and low half second, and clamps each at
     * 0, so 100 by 10 shrunk by 20 gives 80 by 0. The low half is masked before the OR, so a
     * negative bit pattern cannot fill the high half with ones.
     */
    public static final long shrinkPackedSize(float f, long j) {
        float fMax = Math.max(0.0f, Float.intBitsToFloat((int) (j >> 32)) - f);
        float fMax2 = Math.max(0.0f, Float.intBitsToFloat((int) (j & 4294967295L)) - f);
        return (((long) Float.floatToRawIntBits(fMax)) << 32) | (Float.floatToRawIntBits(fMax2) & 4294967295L);
    }

    /**
     * Converts an annotated string to a clipboard entry. With no span styles it is plain text;
     * otherwise each style range gets an Annotation keyed androidx.compose.text.SpanStyle, whose
     * value is the Base64 form of a parcel holding that style's set fields. A null input returns
     * null.
     */
    public static final ClipEntry buildAnnotatedClip(AnnotatedString annotatedString) {
        CharSequence spannableString;
        if (annotatedString == null) {
            return null;
        }
        List spanStyles = annotatedString.spanStyles;
        EmptyList emptyList = EmptyList.INSTANCE;
        List list = spanStyles == null ? emptyList : spanStyles;
        CharSequence charSequence = annotatedString.text;
        if (!list.isEmpty()) {
            SpannableString spannableString2 = new SpannableString(charSequence);
            ParcelWriter parcelWriter = new ParcelWriter();
            parcelWriter.parcel = Parcel.obtain();
            if (spanStyles == null) {
                spanStyles = emptyList;
            }
            int size = spanStyles.size();
            for (int i = 0; i < size; i++) {
                RangeEntry rangeEntry = (RangeEntry) spanStyles.get(i);
                SpanSpec spanSpec = (SpanSpec) rangeEntry.item;
                int i2 = rangeEntry.start;
                int i3 = rangeEntry.end;
                // A fresh Parcel per range limits each annotation to its own style; the parcel
                // obtained before the loop is recycled on the first pass.
                parcelWriter.parcel.recycle();
                parcelWriter.parcel = Parcel.obtain();
                ColorStyle colorStyle = spanSpec.textForeground;
                long j = spanSpec.background;
                long j2 = spanSpec.letterSpacing;
                long j3 = spanSpec.fontSize;
                // Each set field is written as a tag byte from 1 to 12 followed by its value, in
                // fixed tag order. Unspecified colors and units, and null fields, are left out
                // entirely.
                if (!Color.same(colorStyle.color(), Color.UNSPECIFIED)) {
                    parcelWriter.writeByte((byte) 1);
                    parcelWriter.parcel.writeLong(spanSpec.textForeground.color());
                }
                if (!ValueEquality.equal(j3, ValueEquality.UNSPECIFIED)) {
                    parcelWriter.writeByte((byte) 2);
                    parcelWriter.writeTextUnit(j3);
                }
                FontWeight fontWeight = spanSpec.fontWeight;
                if (fontWeight != null) {
                    parcelWriter.writeByte((byte) 3);
                    parcelWriter.parcel.writeInt(fontWeight.weight);
                }
                FontStyle fontStyle = spanSpec.fontStyle;
                if (fontStyle != null) {
                    int i4 = fontStyle.value;
                    parcelWriter.writeByte((byte) 4);
                    // Writes 1 only when the font style value is 1; every other value writes 0.
                    parcelWriter.writeByte((i4 == 0 || i4 != 1) ? (byte) 0 : (byte) 1);
                }
                FontSynthesis fontSynthesis = spanSpec.fontSynthesis;
                if (fontSynthesis != null) {
                    int i5 = fontSynthesis.value;
                    parcelWriter.writeByte((byte) 5);
                    // Maps font synthesis 0 to 0, 65535 to 1, 1 to 2 and 2 to 3; anything else
                    // becomes 0.
                    parcelWriter.writeByte(i5 != 0 ? i5 != 65535 ? i5 != 1 ? i5 != 2 ? (byte) 0 : (byte) 3 : (byte) 2 : (byte) 1 : (byte) 0);
                }
                String str = spanSpec.fontFeatureSettings;
                if (str != null) {
                    parcelWriter.writeByte((byte) 6);
                    parcelWriter.parcel.writeString(str);
                }
                if (!ValueEquality.equal(j2, ValueEquality.UNSPECIFIED)) {
                    parcelWriter.writeByte((byte) 7);
                    parcelWriter.writeTextUnit(j2);
                }
                LetterSpacing baselineShift = spanSpec.baselineShift;
                if (baselineShift != null) {
                    float f = baselineShift.multiplier;
                    parcelWriter.writeByte((byte) 8);
                    parcelWriter.writeFloat(f);
                }
                ShadowData shadowData = spanSpec.textGeometricTransform;
                if (shadowData != null) {
                    parcelWriter.writeByte((byte) 9);
                    parcelWriter.writeFloat(shadowData.scaleX);
                    parcelWriter.writeFloat(shadowData.skewX);
                }
                if (!Color.same(j, Color.UNSPECIFIED)) {
                    parcelWriter.writeByte((byte) 10);
                    parcelWriter.parcel.writeLong(j);
                }
                TextDecoration textDecoration = spanSpec.textDecoration;
                if (textDecoration != null) {
                    parcelWriter.writeByte((byte) 11);
                    parcelWriter.parcel.writeInt(textDecoration.mask);
                }
                TextMotion textMotion = spanSpec.shadow;
                if (textMotion != null) {
                    parcelWriter.writeByte((byte) 12);
                    long j4 = textMotion.color;
                    parcelWriter.parcel.writeLong(j4);
                    long j5 = textMotion.offset;
                    // The offset long holds x in its high 32 bits and y in its low 32 bits as
                    // float bits; the blur radius follows them.
                    parcelWriter.writeFloat(Float.intBitsToFloat((int) (j5 >> 32)));
                    parcelWriter.writeFloat(Float.intBitsToFloat((int) (j5 & 4294967295L)));
                    parcelWriter.writeFloat(textMotion.blurRadius);
                }
                // Base64 flag 0 is the default encoding. Span flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE,
                // so text inserted at either edge of the range is not covered by the annotation.
                spannableString2.setSpan(new Annotation("androidx.compose.text.SpanStyle", Base64.encodeToString(parcelWriter.parcel.marshall(), 0)), i2, i3, 33);
            }
            spannableString = spannableString2;
        } else {
            spannableString = charSequence;
        }
        // The clip is labeled plain text, but its CharSequence still carries the spans.
        return new ClipEntry(ClipData.newPlainText("plain text", spannableString));
    }
}
