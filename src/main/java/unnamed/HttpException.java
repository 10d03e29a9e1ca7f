package unnamed;

/** A cloud reply with a status other than 200. */
public final class HttpException extends Exception {
    public final int code;

    public HttpException(int code) {
        super("HTTP " + code);
        this.code = code;
    }
}
