package unnamed;

/** Receives a system back gesture. */
public interface BackListener {
    void onBack();
}
