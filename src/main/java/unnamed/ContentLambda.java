/*
 * Reruns SharedFunctions.renderContent with the state, callbacks, modifier, content and composer
 * captured at construction, taking a Composer as its first argument and returning the unit
 * singleton.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class ContentLambda extends FunctionBase implements Function2<Object, Object, Object> {
    public final MutableStateFlow $state;
    public final Function1 $callbacks;
    public final Modifier $modifier;
    public final ContentBlock $content;
    public final ComposerContext $composer;
    /**
     * Change flags from the original call; invoke passes them through updateChangedFlags with bit
     * 0 set, not the flags it receives.
     */
    public final int $$changed;

    public ContentLambda(MutableStateFlow state, Function1 callbacks, Modifier modifier, ContentBlock content,
            ComposerContext composer, int changed) {
        super(2);
        $state = state;
        $callbacks = callbacks;
        $modifier = modifier;
        $content = content;
        $composer = composer;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer panelState = (Composer) obj;
        ((Number) obj2).intValue();
        // The second argument must be a Number; it is unboxed and then ignored.
        SharedFunctions.renderContent($state, $callbacks, $modifier, $content, $composer, panelState, updateChangedFlags($$changed | 1));
        return UnitSingleton.INSTANCE;
    }
}
