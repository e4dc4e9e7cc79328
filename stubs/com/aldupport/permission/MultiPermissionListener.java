// Stand-in for the Permisso runtime-permission library: the listener of one check.
package com.aldupport.permission;

public interface MultiPermissionListener {
    void onAllGranted(String[] permissions);

    void onOneDenied(String permission, boolean shouldAsk);

    void onNeedToExplain(String permission, PermissoToken token);
}
