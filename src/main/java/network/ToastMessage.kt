/*
 * A refused request's return code and message, held by a view model until the screen shows it.
 */
package network

data class ToastMessage(val code: Int, val message: String)
