package unnamed

typealias OverflowPolicy = kotlinx.coroutines.channels.BufferOverflow
