package unnamed

/** START, STOP, STOP_AND_RESET_REPLAY_CACHE: what a shared flow's upstream should do. */
typealias ConnectionState = kotlinx.coroutines.flow.SharingCommand
