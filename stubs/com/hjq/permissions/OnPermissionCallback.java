// Stand-in for the XXPermissions library (not served here): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: the ones granted; all: whether every one asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: the ones denied; doNotAskAgain: the system will not ask for some of them again. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
