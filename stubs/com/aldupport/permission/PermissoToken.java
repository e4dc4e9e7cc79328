// Stand-in for the Permisso runtime-permission library: goes on with a request after an explanation,
// or ends it.
package com.aldupport.permission;

public interface PermissoToken {
    void continueRequestPermission();

    void cancelRequestPermission();
}
