/*
 * Reads and writes newline-joined lists in a private shared-preferences file, under the keys
 * blocked_domains, direct_domains and direct_cidrs, plus a string set under direct_apps. Getters
 * split the stored string on newlines and drop blank entries. When a key has never been written
 * they return a built-in constant list, or an empty list or set. Only direct_domains is written
 * here. apply() saves asynchronously, so a later read in the same process sees the new value while
 * the disk write may still be pending.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class BlockListStore {
    public final SharedPreferences prefs;

    /**
     * getClass() acts as a null check and throws NullPointerException on a null wrapper. The file
     * is opened through the application context, and mode 0 is MODE_PRIVATE.
     */
    public BlockListStore(ContextWrapper contextWrapper) {
        contextWrapper.getClass();
        this.prefs = contextWrapper.getApplicationContext().getSharedPreferences("valvivan", 0);
    }

    public final void setDirectDomains(List list) {
        list.getClass();
        SharedPreferences.Editor editor = prefs.edit();
        // Entries are joined with newlines to match the split in getDirectDomains. An entry that
        // contains a newline comes back as two entries, and blank entries are dropped on read.
        editor.putString("direct_domains", CollectionsKt.joinToString(list, "\n", null, null, null, 62));
        editor.apply();
    }

    /**
     * Returned by getBlockedDomains until something is stored under blocked_domains. It is
     * returned as is, because the blank filter only applies to stored strings.
     */
    public static final List blockedDomains = ListHelpers.listOf(new String[]{"doubleclick.net", "googlesyndication.com", "googleadservices.com",
            "google-analytics.com", "googletagservices.com", "adservice.google.com", "admob.com", "app-measurement.com",
            "an.yandex.ru", "yabs.yandex.ru", "mc.yandex.ru", "adfox.ru", "adfox.yandex.ru", "awaps.yandex.net",
            "yandexadexchange.net", "appmetrica.yandex.net", "", "", "",
            "adriver.ru", "", "", "directadvert.ru", "relap.io", "",
            "marketgid.com", "applovin.com", "applvn.com", "", "supersonicads.com", "ironsrc.mobi",
            "vungle.com", "chartboost.com", "adcolony.com", "inmobi.com", "mintegral.net", "rayjump.com",
            "startappservice.com", "", "inner-active.mobi", "pangle.io", "pangleglobal.com",
            "an.facebook.com", "mopub.com", "flurry.com", "appsflyer.com", "appsflyersdk.com", "adjust.com",
            "kochava.com", "singular.net", "mixpanel.com", "amplitude.com", "segment.io", "",
            "", "", "samsungads.com", "analytics.tiktok.com", "",
            "", "ct.pinterest.com", "events.redditmedia.com", "tr.snapchat.com", "",
            "", "criteo.com", "criteo.net", "taboola.com", "outbrain.com", "",
            "rubiconproject.com", "pubmatic.com", "openx.net", "casalemedia.com", "smartadserver.com", "moatads.com",
            "adform.net", "", "bidswitch.net", "amazon-adsystem.com", "advertising.com", "media.net",
            "popads.net", "propellerads.com", "exoclick.com", "adsterra.com", "adsafeprotected.com", "doubleverify.com",
            "", "sharethrough.com", "teads.tv", "", "", "contextweb.com", "lijit.com",
            "sovrn.com", "indexww.com", "spotxchange.com", "springserve.com", "", "",
            "flashtalking.com", "adroll.com", "scorecardresearch.com", "quantserve.com", "quantcount.com",
            "comscore.com", "chartbeat.com", "chartbeat.net", "hotjar.com", "hotjar.io", "mouseflow.com",
            "fullstory.com", "clarity.ms", "", "demdex.net", "", "everesttech.net", "",
            "bluekai.com", "exelator.com", "", "", "", "mathtag.com", "tapad.com"});
    /**
     * Returned by getDirectCidrs while direct_cidrs is absent; like blockedDomains, it bypasses
     * the blank filter.
     */
    public static final List directCidrs = ListHelpers.listOf(new String[]{"", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", ""});

    public static final StoreCompanion Companion = new StoreCompanion();

    public static final Holder appsCommaPerLine = new Holder("");

    public static final Holder domainsCommaPerLine = new Holder("");

    /**
     * A stored value wins even when it yields nothing. For example, "\n \n" gives an empty list
     * rather than the defaults, and "a.com\n\nb.com" gives [a.com, b.com].
     */
    public final List getBlockedDomains() {
        String rawValue = prefs.getString("blocked_domains", null);
        if (rawValue != null) {
            Iterable parts = TextUtil.split(rawValue, new char[]{'\n'});
            ArrayList list = new ArrayList<>();
            for (Object part : parts) {
                if (!StringsKt.isBlank((String) part)) {
                    list.add(part);
                }
            }
            return list;
        }
        return blockedDomains;
    }

    /**
     * Returns an empty set when direct_apps has never been written; otherwise the stored set goes
     * through CollectionsKt.toSet.
     */
    public final Set getDirectApps() {
        Set<String> set = prefs.getStringSet("direct_apps", null);
        return CollectionsKt.toSet((Iterable) (set != null ? set : EmptySets.INSTANCE));
    }

    /**
     * Parses the same way as getBlockedDomains, with directCidrs as the fallback.
     */
    public final List getDirectCidrs() {
        String value = prefs.getString("direct_cidrs", null);
        if (value != null) {
            Iterable parts = TextUtil.split(value, new char[]{'\n'});
            ArrayList list = new ArrayList<>();
            for (Object part : parts) {
                if (!StringsKt.isBlank((String) part)) {
                    list.add(part);
                }
            }
            return list;
        }
        return directCidrs;
    }

    /**
     * Unlike the other list getters, an absent key yields an empty list, not a built-in default.
     */
    public final List getDirectDomains() {
        ArrayList list = null;
        String s = prefs.getString("direct_domains", null);
        if (s != null) {
            Iterable parts = TextUtil.split(s, new char[]{'\n'});
            list = new ArrayList<>();
            for (Object part : parts) {
                if (!StringsKt.isBlank((String) part)) {
                    list.add(part);
                }
            }
        }
        if (list == null) {
            return EmptyLists.INSTANCE;
        }
        return list;
    }
}
