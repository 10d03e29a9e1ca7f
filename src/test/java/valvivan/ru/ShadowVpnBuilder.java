package valvivan.ru;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets VpnService.Builder.establish() hand out a descriptor (the system would) and keeps the
 * tunnel's settings; text addresses are parsed on the JVM (Android's own parser is not there)
 * and excluded apps are checked against Robolectric's package manager.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /** The last established tunnel's builder. */
    public static VpnService.Builder last;

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) throws IOException {
        return builder.addAddress(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) throws IOException {
        return builder.addRoute(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) throws IOException {
        return builder.addDnsServer(InetAddress.getByName(address));
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        Object config = ReflectionHelpers.getField(builder, "mConfig");
        if (ReflectionHelpers.getField(config, "disallowedApplications") == null) {
            ReflectionHelpers.setField(config, "disallowedApplications", new ArrayList<String>());
        }
        ((List<String>) ReflectionHelpers.getField(config, "disallowedApplications")).add(packageName);
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        last = builder;
        return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
    }

    /** A field of the last builder, e.g. mAddresses or mRoutes. */
    public static String field(String name) {
        return String.valueOf((Object) ReflectionHelpers.getField(last, name));
    }
}
