// Stand-in for the Permisso runtime-permission library, which no registry here serves: a small
// working replacement that checks and asks through Android's own permission calls, the answer coming
// back through the activity's Activity Result registry.
package com.aldupport.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Permisso {
    // The activity of the latest check, which the static dialog and settings calls act on.
    private static Activity currentActivity;

    private final ComponentActivity activity;
    private String[] permissions = new String[0];
    private MultiPermissionListener listener;
    private ActivityResultLauncher<String[]> launcher;

    private Permisso(ComponentActivity activity) {
        this.activity = activity;
    }

    public static Permisso with(ComponentActivity activity) {
        currentActivity = activity;
        return new Permisso(activity);
    }

    public Permisso forPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permisso onListener(MultiPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllGranted(permissions);
            return;
        }
        for (String permission : missing) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                listener.onNeedToExplain(permission, new PermissoToken() {
                    @Override
                    public void continueRequestPermission() {
                        request(missing);
                    }

                    @Override
                    public void cancelRequestPermission() {
                    }
                });
                return;
            }
        }
        request(missing);
    }

    private void request(final List<String> missing) {
        launcher = activity.getActivityResultRegistry().register("permisso",
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> granted) -> {
                    launcher.unregister();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(granted.get(permission))) {
                            listener.onOneDenied(permission, activity.shouldShowRequestPermissionRationale(permission));
                            return;
                        }
                    }
                    listener.onAllGranted(permissions);
                });
        launcher.launch(missing.toArray(new String[0]));
    }

    public static void showPermissionExplainDialog(String message, final PermissoToken token) {
        new AlertDialog.Builder(currentActivity).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> token.continueRequestPermission())
                .setNegativeButton("Cancel", (dialog, which) -> token.cancelRequestPermission())
                .show();
    }

    public static void sendUserToSettings() {
        currentActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", currentActivity.getPackageName(), null)));
    }
}
