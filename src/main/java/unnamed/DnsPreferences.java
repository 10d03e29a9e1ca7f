/*
 * Reads the chosen DNS server from the app's "valvivan" shared preferences. A missing "dns" key,
 * or a stored name that DnsServer.valueOf rejects, falls back to defaultDns.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

public final class DnsPreferences {

   public static final DnsServer defaultDns = DnsServer.VALVIVAN;
   public final SharedPreferences prefs;


   public DnsPreferences(ContextWrapper wrapper) {
      this.prefs = wrapper.getApplicationContext().getSharedPreferences("valvivan", 0);
   }

   public final DnsServer getDns() {
      String stored = this.prefs.getString("dns", null);
      if (stored != null) {
         DnsServer dns;
         try {
            // valueOf throws for a name that matches no constant; the catch turns that into null
            // and so into the default.
            dns = DnsServer.valueOf(stored);
         } catch (Throwable e) {
            dns = null;
         }
         if (dns != null) {
            return dns;
         }
      }

      return defaultDns;
   }
}
