/*
 * Turns a stored key into share-link text, downloading it when the key is an http or https URL.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class KeySource {

    /** The share-link text of a key: a subscription URL is downloaded, anything else is the text itself. */
    public static String resolve(String key) throws IOException {
        // The trimmed text is used only for the prefix check and the URL, so a non-URL key is
        // returned with its spaces intact.
        String trimmed = key.trim();
        if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
            return key;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(trimmed).openConnection();
        // Connecting and reading each give up after 15 s and throw an IOException to the caller.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), TextCharsets.DEFAULT))) {
            return ReaderUtils.readText(reader);
        } finally {
            // disconnect runs even when reading throws, so the connection is released before the
            // exception propagates.
            connection.disconnect();
        }
    }
}
