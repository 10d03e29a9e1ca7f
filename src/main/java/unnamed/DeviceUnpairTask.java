package unnamed;

import valvivan.ru.vpn.XrayVpnService;

/** Tells the cloud this device went offline; failures are ignored. */
public final class DeviceUnpairTask implements Runnable {
    public final XrayVpnService service;
    public final CloudDeviceClient client;
    public final String uuid;

    public DeviceUnpairTask(XrayVpnService service, CloudDeviceClient client, String uuid) {
        this.service = service;
        this.client = client;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        try {
            synchronized (CloudDeviceClient.class) { // after any online report TrafficPollJob has under way
                client.heartbeat(uuid, false, 60, 0L, 0L, 0L);
            }
        } catch (Exception e) {
            // offline or refused: the server marks the device offline when heartbeats stop
        }
    }
}
