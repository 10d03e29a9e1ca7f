// Stand-in for the libXray gomobile binding's DialerController interface (the real binding is
// built from Go and is not on any registry). The core hands each outbound socket's fd here so the
// VPN service can protect() it from its own tunnel.
package libXray;

public interface DialerController {
    boolean protectFd(long fd);
}
