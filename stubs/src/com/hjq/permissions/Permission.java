// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served here): permission names.
package com.hjq.permissions;

public final class Permission {
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
