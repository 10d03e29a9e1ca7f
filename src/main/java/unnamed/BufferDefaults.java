package unnamed;

import kotlinx.coroutines.channels.Channel;

public final class BufferDefaults {
    /** Channel.BUFFERED: the default buffer capacity. */
    public static final int capacity = Channel.BUFFERED;
}
