package unnamed;

import java.util.Map;

/** Decodes a barcode from an image. */
public interface Reader {
    Result decode(BinaryBitmap image, Map hints) throws NotFoundException, FormatException;

    void reset();
}
