// Replacement for the Basic4Android runtime's RuntimePermissions.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /**
     * Raises activity_PermissionResult(permission, true) when it is granted already; else asks the
     * user, and the activity's onRequestPermissionsResult raises it with the answer.
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (ba.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            ba.raiseEventFromUI(this, "activity_permissionresult", permission, true);
        else
            ba.currentActivity().requestPermissions(new String[]{permission}, 1);
    }
}
