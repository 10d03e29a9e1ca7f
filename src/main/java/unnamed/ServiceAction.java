package unnamed;

import android.app.Service;

import valvivan.ru.vpn.XrayVpnService;

/**
 * Service work run on its executor or main handler: 0 tears down (destroy), 1 and 2 stop (revoke,
 * STOP), 3 connects, 4 leaves the foreground and stops the service.
 */
public final class ServiceAction implements Runnable {
    public final XrayVpnService service;
    public final int kind;

    public ServiceAction(XrayVpnService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                service.teardown();
                break;
            case 1:
            case 2:
                service.stopTunnel();
                break;
            case 3:
                service.connect(null);
                break;
            default:
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
                service.stopSelf();
        }
    }
}
