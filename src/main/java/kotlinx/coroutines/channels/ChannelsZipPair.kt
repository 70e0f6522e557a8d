package kotlinx.coroutines.channels

/**
 * Default zip transform: pairs the two elements.
 */
object ChannelsZipPair : (Any?, Any?) -> Pair<Any?, Any?>{
    /**
     * Both arguments go into the pair as they are, including nulls.
     */
    override fun invoke(p1: Any?, p2: Any?): Pair<Any?, Any?> {
        return p1 to p2
    }
}
