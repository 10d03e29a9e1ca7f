package unnamed

typealias MotionSpec = androidx.compose.animation.core.AnimationSpec<Any?>
