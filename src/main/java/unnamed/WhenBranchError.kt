/*
 * Raised by a status branch that no known status reaches, as Kotlin's own exhaustive when does.
 */
package unnamed

object WhenBranchError {
    fun raise(): Nothing = throw NoWhenBranchMatchedException()
}
