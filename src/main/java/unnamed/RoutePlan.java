/*
 * Holds a routing plan in seven final fields that the constructor sets once, along with static
 * lists of app package names and domain names grouped by traffic kind. Equality, hashing and the
 * text form all use every one of the seven fields. The instance methods never read the static
 * lists, which are shared constants for code that sorts apps or hosts into these groups.
 */
package unnamed;

import java.util.List;

/**
 * A routing plan: the mode, the main route, an optional paired route, the routes for Russian,
 * Gemini and AI traffic, plus the chosen option.
 */
public final class RoutePlan {

    public final RouteMode mode;
    public final RouteKey main;
    /**
     * This is the only field that may be null: hashCode guards it and toString prints it as null,
     * while hashCode dereferences every other field.
     */
    public final RouteKey pair;
    public final RouteKey russia;
    public final RouteKey gemini;
    public final RouteKey ai;
    public final RouteChoice choice;

    /**
     * Stores the arguments as given, with no checks. Pass null only for pair, because hashCode
     * throws NullPointerException on any other null field.
     */
    public RoutePlan(RouteMode mode, RouteKey main, RouteKey pair, RouteKey russia, RouteKey gemini, RouteKey ai, RouteChoice choice) {
        this.mode = mode;
        this.main = main;
        this.pair = pair;
        this.russia = russia;
        this.gemini = gemini;
        this.ai = ai;
        this.choice = choice;
    }

    /**
     * Package names for the video app and its TV variant. Like every list below, it is built once
     * at class load through ListHelpers.listOf from a string array.
     */
    public static final List youtubePackages = ListHelpers.listOf(new String[]{"com.google.android.youtube", "com.google.android.youtube.tv"});
    public static final List geminiPackages = ListHelpers.listOf(new String[]{"com.google.android.apps.bard", "com.google.android.googlequicksearchbox"});
    /**
     * Host names for the gemini route, ranging from short registered domains to specific API host
     * names.
     */
    public static final List geminiDomains = ListHelpers.listOf(new String[]{"gemini.google.com", "gemini.google", "gemini.gstatic.com", "bard.google.com", "robinfrontend-pa.googleapis.com", "proactivebackend-pa.googleapis.com", "geller-pa.googleapis.com", "geminiweb-pa.clients6.google.com", "geminiweb-pa.googleapis.com", "aisandbox-pa.googleapis.com", "aistudio.google.com", "ai.studio", "ai.google.dev", "makersuite.google.com", "generativelanguage.googleapis.com", "alkalimakersuite-pa.clients6.google.com", "webchannel-alkalimakersuite-pa.clients6.google.com", "alkalicore-pa.clients6.google.com", "generativeai.google", "notebooklm.google.com", "notebooklm.google", "notebook.google.com", "notebooklm.googleapis.com", "notebooklm-pa.googleapis.com", "cloudaicompanion.googleapis.com", "cloudcode-pa.googleapis.com", "daily-cloudcode-pa.googleapis.com", "aicode.googleapis.com", "aida.googleapis.com", "jules.google", "jules.google.com", "antigravity.google", "antigravity-unleash.goog", "antigravity.googleapis.com", "antigravity-pa.googleapis.com", "labs.google", "labs.google.com", "flow.google", "opal.google", "opal.google.com", "stitch.withgoogle.com", "deepmind.google", "deepmind.com"});
    /**
     * Package names of torrent clients. No field of the plan names a torrent route, and nothing in
     * this class reads the list.
     */
    public static final List torrentPackages = ListHelpers.listOf(new String[]{"com.utorrent.client", "com.utorrent.client.pro", "com.bittorrent.client", "com.bittorrent.client.pro", "com.delphicoder.flud", "com.delphicoder.flud.paid", "org.proninyaroslav.libretorrent", "hu.tagsoft.ttorrent.lite", "hu.tagsoft.ttorrent.pro", "com.biglybt.android.client", "com.frostwire.android", "intelligems.torrdroid", "com.mobilityflow.torrent", "com.vuze.torrent.downloader"});
    public static final List youtubeDomains = ListHelpers.listOf(new String[]{"youtube.com", "youtu.be", "yt.be", "googlevideo.com", "ytimg.com", "ggpht.com", "youtube-nocookie.com", "youtubei.googleapis.com", "youtube.googleapis.com", "youtubekids.com", "wide-youtube.l.google.com", "youtube-ui.l.google.com"});
    /**
     * Entries include bare top-level suffixes such as ru and su next to full domains, so the list
     * names whole zones as well as single sites.
     */
    public static final List russianDomains = ListHelpers.listOf(new String[]{"ru", "su", "xn--p1ai", "sberbank.com", "sber.ru", "sberbank.ru", "sbrf.ru", "sberdevices.ru", "sbercloud.ru", "tinkoff.ru", "tbank.ru", "tinkoff.com", "vtb.ru", "alfabank.ru", "gazprombank.ru", "nspk.ru", "mironline.ru", "qiwi.com", "yoomoney.ru", "yandex.net", "yandex.com", "yastatic.net", "yandexcloud.net", "ya.ru", "kinopoisk.ru", "vk.com", "vk.me", "vk.ru", "userapi.com", "vkuser.net", "vk-cdn.net", "vkuseraudio.net", "vkuservideo.net", "mycdn.me", "okcdn.ru", "ok.ru", "mail.ru", "imgsmail.ru", "max.ru", "oneme.ru", "ozon.ru", "ozone.ru", "ozonusercontent.com", "wildberries.ru", "wb.ru", "wbbasket.ru", "avito.ru", "avito.st", "2gis.com", "2gis.ru", "dzen.ru", "rutube.ru", "kaspersky.com"});
    public static final List russianPackages = ListHelpers.listOf(new String[]{"ru.sberbankmobile", "com.idamob.tinkoff.android", "ru.vtb24.mobilebanking.android", "ru.alfabank.mobile.android", "ru.gazprombank.android.mobilebank.app", "ru.rshb.dbo", "ru.rostel", "ru.yandex.searchplugin", "ru.yandex.yandexmaps", "ru.yandex.taxi", "ru.yandex.music", "ru.yandex.disk", "ru.yandex.mail", "ru.yandex.browser", "ru.kinopoisk", "com.vkontakte.android", "ru.ok.android", "ru.mail.mailapp", "ru.oneme.app", "ru.ozon.app.android", "com.wildberries.ru", "com.avito.android", "ru.dublgis.dgismobile", "ru.mts.mymts", "ru.megafon.mlk", "ru.tele2.mytele2", "ru.beeline.services"});
    public static final List aiPackages = ListHelpers.listOf(new String[]{"com.openai.chatgpt", "com.anthropic.claude", "ai.perplexity.app.android", "com.microsoft.copilot", "ai.x.grok", "ai.mistral.chat"});
    public static final List aiDomains = ListHelpers.listOf(new String[]{"openai.com", "chatgpt.com", "chat.com", "oaistatic.com", "oaiusercontent.com", "sora.com", "anthropic.com", "claude.ai", "claude.com", "claudeusercontent.com", "copilot.microsoft.com", "copilot.cloud.microsoft", "githubcopilot.com", "perplexity.ai", "pplx.ai", "x.ai", "grok.com", "mistral.ai", "meta.ai", "poe.com", "character.ai", "midjourney.com", "cursor.com", "cursor.sh", "cursorapi.com", "elevenlabs.io", "suno.com", "suno.ai", "runwayml.com", "groq.com"});

    /**
     * Compares every field with ==, so two plans are equal only when each field holds the
     * identical instance or both pair values are null. This gives value equality only if each of
     * those types has one instance per value.
     */
    @java.lang.Override
    public final boolean equals(java.lang.Object other) {
        return this == other || other instanceof RoutePlan && mode == ((RoutePlan) other).mode && main == ((RoutePlan) other).main && pair == ((RoutePlan) other).pair && russia == ((RoutePlan) other).russia && gemini == ((RoutePlan) other).gemini
               && ai == ((RoutePlan) other).ai && choice == ((RoutePlan) other).choice;
    }

    /**
     * Folds the seven hashes in field order with multiplier 31, counting a null pair as 0. For
     * example, mode hash 1, main hash 2 and a null pair give (2 + 31) * 31 = 1023. The russia hash
     * is then added and the running sum multiplied by 31 again.
     */
    @java.lang.Override
    public final int hashCode() {
        return choice.hashCode() + (ai.hashCode() + (gemini.hashCode() + (russia.hashCode() + ((pair == null ? 0 : pair.hashCode()) + (main.hashCode() + mode.hashCode() * 31) * 31) * 31) * 31) * 31) * 31;
    }

    /**
     * Prints all seven fields in declaration order as RoutePlan(mode=..., main=..., ...), showing
     * a null pair as the word null.
     */
    @java.lang.Override
    public final java.lang.String toString() {
        return "RoutePlan(mode=" + mode + ", main=" + main + ", pair=" + pair + ", russia=" + russia + ", gemini=" + gemini + ", ai=" + ai + ", choice=" + choice + ")";
    }
}
