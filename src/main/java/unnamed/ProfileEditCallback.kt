/*
 * A screen that edits the own profile and can reload it from the server.
 */
package unnamed

interface ProfileEditCallback {
    fun refreshProfile()
}
