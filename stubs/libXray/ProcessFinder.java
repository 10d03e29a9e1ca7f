// Stand-in for the libXray gomobile binding's ProcessFinder interface (the real binding is built
// from Go and is not on any registry). The core asks it which app (uid) owns a connection, for
// per-app routing rules.
package libXray;

public interface ProcessFinder {
    long findProcessByConnection(String network, String srcIP, long srcPort, String destIP, long destPort);
}
