package unnamed;

/** A vector path node (ui PathNode); the int is the default mask that leaves isCurve and isQuad false. */
public abstract class PathCommand {
    public PathCommand(int defaultMask) {
    }
}
