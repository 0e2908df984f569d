/*
 * Maps integer codes to request states, building the lookup table once from every entry when the
 * companion is first used.
 */
package app.chat.models

enum class BunRequestState(private val value: Int) {
    Intended(2),
    UnreadBunRequest(3),
    ReadBunRequest(4),
    WasNotThere(5),
    NotSendedBunRequest(6),
    RejectedBunRequest(7),
    AskInvite(8),
    NotSet(100);


    companion object {
        private val byValue: Map<Int, BunRequestState> = enumValues<BunRequestState>().associateBy { it.value }

        /**
         * Returns null for any code not listed, such as 0 or 1, rather than falling back to
         * NotSet.
         */
        fun fromValue(value: Int): BunRequestState? = byValue[value]
    }
}
