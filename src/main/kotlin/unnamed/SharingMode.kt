package unnamed

typealias SharingMode = kotlinx.coroutines.flow.SharingStarted
