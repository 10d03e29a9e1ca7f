package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;

/** What SharedFunctions.renderContent shows: composable content for a value, with what renderContent was given. */
public interface ContentBlock {
    void render(Object value, Function1 callbacks, Modifier modifier, ComposerContext context, Composer composer, int changed);
}
