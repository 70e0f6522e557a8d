package kotlinx.coroutines.channels

import unnamed.BinaryFunction
import unnamed.Tuples

/**
 * Default zip transform: pairs the two elements.
 */
object ChannelsZipPair : BinaryFunction<Any?, Any?, Pair<Any?, Any?>>{
    /**
     * Both arguments go into the pair as they are, including nulls.
     */
    override fun invoke(p1: Any?, p2: Any?): Pair<Any?, Any?> {
        return Tuples.pair(p1, p2)
    }
}
