/*
 * Stores one set of arguments so that invoking it re-calls VpnHomeScreen with them and the
 * composer it receives. It is returned as a Compose restart lambda.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Holds the arguments of one VpnHomeScreen call and replays them when invoked. The constructor's
 * final int is not kept.
 */
public final class ContentLambda2 implements Function2 {
    /**
     * The ten fields keep the names and types given here and are forwarded unchanged, in the order
     * they are declared.
     */
    public final KeyManager colors;
    public final BlockListStore content;
    public final DnsPreferences focusRequester;
    public final SettingsStore listState;
    public final FontChoice onClick;
    public final Function2 bottomBar;
    public final int mode;
    public final DisplayMode navigationIcon;
    public final Function1 screenContent;
    public final SettingsStore title;

    public ContentLambda2(KeyManager colors, BlockListStore content, DnsPreferences focusRequester, SettingsStore listState, FontChoice onClick, Function2 bottomBar, int mode, DisplayMode navigationIcon, Function1 screenContent, SettingsStore title, int defaults) {
        this.colors = colors;
        this.content = content;
        this.focusRequester = focusRequester;
        this.listState = listState;
        this.onClick = onClick;
        this.bottomBar = bottomBar;
        this.mode = mode;
        this.navigationIcon = navigationIcon;
        this.screenContent = screenContent;
        this.title = title;
    }

    /**
     * The composer argument is cast to Composer. The invocation always yields Unit.INSTANCE, and
     * the second argument is ignored.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int b = updateChangedFlags(1073746505);
        // Fields are passed in constructor order. The flags come from
        // updateChangedFlags(1073746505), not from "changed".
        VpnScreenHelpers.VpnHomeScreen(this.colors, this.content, this.focusRequester, this.listState, this.onClick, this.bottomBar, this.mode, this.navigationIcon, this.screenContent, this.title, composer2, b);
        return Unit.INSTANCE;
    }
}
