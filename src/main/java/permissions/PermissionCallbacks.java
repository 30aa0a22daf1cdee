/*
 * Receiver of a runtime-permission request's outcome, as AppUtils.dispatchPermissionCallbacks sorts
 * it: the granted permissions and the denied ones, each with the request code.
 */
package permissions;

import java.util.ArrayList;
import java.util.List;

public interface PermissionCallbacks {
    void onPermissionsGranted(int requestCode, ArrayList<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
