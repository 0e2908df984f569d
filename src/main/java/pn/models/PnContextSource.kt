/*
 * A generic serializable holder that pairs a source action, a payload of type TData and a user;
 * the JSON keys "context" and "subject" map to data and user.
 */
package pn.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorverix.client.pn.models.PnContextSource")
public class PnContextSource<TData> internal constructor(
    public val action: PnSourceAction,
    @SerialName("context")
    public val data: TData,
    @SerialName("subject")
    public val user: PnSourceUser,
) {
    override fun toString(): String = "PnContextSource(action=${this.action}, data=${this.data}, user=${this.user})"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PnContextSource<*>) return false
        return this.action == other.action && this.data == other.data && this.user == other.user
    }

    override fun hashCode(): Int {
        var value = this.action.hashCode()
        // TData has no non-null bound, so data may be null, and a null value hashes as 0.
        value = 31 * value + (this.data?.hashCode() ?: 0)
        value = 31 * value + this.user.hashCode()
        return value
    }
}
