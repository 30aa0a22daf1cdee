/*
 * Small text helpers: prefixWithCode puts a message before a numeric code (the install referrer's
 * "Unknown response code: " + code); format puts a label before its value (the user number).
 */
package unnamed

object StringUtils {
    @JvmStatic
    fun prefixWithCode(code: Int, prefix: String): String = prefix + code

    /** A label followed by its value, as the profile screens show the user number after its label. */
    @JvmStatic
    fun format(label: String, value: String?): String = label + (value ?: "")
}
