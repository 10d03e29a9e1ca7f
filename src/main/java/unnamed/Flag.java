package unnamed;

/** A drag gesture event (DragEvent). */
public abstract class Flag {
}
