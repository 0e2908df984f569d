/*
 * Maps the exact strings "doh" and "system" to DNS modes; any other value throws.
 */
package app.network

enum class DnsMode {
    System,
    Doh;

    companion object {

        fun fromValue(value: String): DnsMode = when (value) {
            "doh" -> Doh
            "system" -> System
            else -> throw RuntimeException("Unknown dns mode `$value`")
        }
    }
}
