/*
 * Holds one mutable Int, zero by default; toString adds the hex hash code.
 */
package compose.runtime

class IntBox(var value: Int = 0) {

    override fun toString(): String {
        return "IntRef(element = $value)@" + hashCode().toString(16)
    }
}
