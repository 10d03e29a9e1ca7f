/*
 * Measures how long an HTTP request takes when sent through a proxy on the loopback address, and
 * offers a loop that waits on frames while a scope is active. measure opens a fresh socket on
 * every call, so calls share no state, and any exception, including timeouts, ends as a null
 * result.
 */
package unnamed

import android.util.Base64
import androidx.compose.runtime.withFrameNanos
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class LatencyProbe {
    /**
     * Suspends once per frame until the scope's job stops being active; withFrameNanos needs a
     * MonotonicFrameClock in the calling context.
     */
    suspend fun loop(scope: CoroutineScope) {
        while (scope.coroutineContext.isActive) {
            withFrameNanos { }
        }
    }

    // Sends a request through the local proxy; returns the round trip in ms for a 2xx reply, else null.
    suspend fun measure(port: Int): Long? = runCatching {
        Socket().use { socket ->
            val startTime = System.nanoTime()

            socket.connect(
                InetSocketAddress("127.0.0.1", port),
                2000
            )
            // A read that waits longer than 5 seconds throws, and runCatching turns that into
            // null.
            socket.soTimeout = 5000

            val auth = Base64.encodeToString(
                "${ProxyAuth.username}:${ProxyAuth.password}".toByteArray(),
                Base64.NO_WRAP
            )

            socket.getOutputStream().write(
                (
                        "GET http://cp.cloudflare.com/generate_204 HTTP/1.1\r\n" +
                                "Host: cp.cloudflare.com\r\n" +
                                "Proxy-Authorization: Basic $auth\r\n" +
                                "Connection: close\r\n\r\n"
                        ).toByteArray()
            )

            // Only the status line is read; for example "HTTP/1.1 204 No Content" splits to "204"
            // at index 1. A stream that closes at once gives null, made empty, so status becomes
            // null.
            val line = socket.getInputStream()
                .bufferedReader()
                .readLine()
                .orEmpty()

            val elapsed = (System.nanoTime() - startTime) / 1_000_000
            val status = line.split(" ").getOrNull(1)?.toIntOrNull()
            if (status in 200..299) {
                // A round trip under one millisecond divides down to 0 and is reported as 1.
                elapsed.coerceAtLeast(1L)
            } else {
                null
            }
        }
    }.getOrNull()
}
