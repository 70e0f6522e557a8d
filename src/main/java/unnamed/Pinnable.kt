package unnamed

/**
 * A list entry that can be pinned as a section header; its second text is the section's index key.
 */
interface Pinnable {

    val isPinned: Boolean
        get() = false

    fun getSecondDisplayText(): String?
}
