package unnamed

/**
 * Holds a [LoaderConfig]; a new default one is used when none is given.
 */
class LoaderHolder(
    val config: LoaderConfig = LoaderConfig(),
)
