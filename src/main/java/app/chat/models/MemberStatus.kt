/*
 * Pairs each member status with its integer code, from 0 for NotSet to 3.
 */
package app.chat.models

internal enum class MemberStatus(val code: Int) {
    NotSet(0),
    Member(1),
    Pending(2),
    Disapproved(3);

    companion object {
        private val byCode = entries.associateBy { it.code }
    }
}
