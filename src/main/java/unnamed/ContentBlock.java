package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** What SharedFunctions.renderContent shows: composable content for a value, with what renderContent was given. */
public interface ContentBlock {
    void render(Object value, SessionListener callbacks, Modifier modifier, ComposerContext context, Composer composer, int changed);
}
