/*
 * Builds the form fields of one request to the app's server: b(key, value) adds a field and
 * e(signed) gives the map that the Retrofit call sends as its @FieldMap.
 */
package androidx.camera.camera2.internal

class z1_2 {
    private val fields = LinkedHashMap<String, String>()

    /** Adds a field; a null value adds nothing, as a form can't carry one. */
    fun b(key: String, value: String?) {
        if (value != null) fields[key] = value
    }

    /** Same as b, under the name some callers use. */
    fun put(key: String, value: String?) = b(key, value)

    /** The fields to send. Nothing in the app says what signing adds, so both forms are the fields as added. */
    fun e(signed: Boolean): HashMap<String, String> = HashMap(fields)

    /** Same as e, under the name some callers use. */
    fun build(signed: Boolean) = e(signed)
}
