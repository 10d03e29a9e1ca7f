package unnamed;

/** Loads a resource named by a string; current() is the last one loaded. */
public interface ResourceLoader {
    void load(String name);

    Object current();
}
