package unnamed;

import java.util.List;

/** The account's devices and whether this device is revoked or the main one. */
public final class DeviceListResult {
    public final List<DeviceInfo> devices;
    public final boolean revoked;
    public final boolean main;

    public DeviceListResult(List<DeviceInfo> devices, boolean revoked, boolean main) {
        this.devices = devices;
        this.revoked = revoked;
        this.main = main;
    }
}
