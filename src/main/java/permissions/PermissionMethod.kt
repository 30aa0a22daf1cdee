/*
 * Marks a no-argument method that AppUtils.dispatchPermissionCallbacks runs once every permission of
 * the request with this code was granted.
 */
package permissions

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class PermissionMethod(val value: Int)
