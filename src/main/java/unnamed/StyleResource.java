package unnamed;

/** A theme style source (unidentified library type; only its identity is used). */
public interface StyleResource {
}
