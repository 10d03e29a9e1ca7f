package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class ContextHelper {

    /**
     * The context in the language chosen in the app ("language" in the "valvivan" prefs, a
     * language code or SYSTEM); with none chosen, the context itself.
     */
    public static Context localize(Context context) {
        String language = context.getSharedPreferences("valvivan", 0).getString("language", null);
        if (language == null || language.equals("SYSTEM")) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language.toLowerCase(Locale.ROOT)));
        return context.createConfigurationContext(configuration);
    }
}
