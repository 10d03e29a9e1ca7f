package unnamed

typealias LongKeyMap = androidx.collection.MutableLongObjectMap<Any?>
