// Stand-in for the XXPermissions library (not served here): only the calls the app makes. It asks
// for runtime permissions through the Activity Result API (a headless fragment added to the
// activity) and reports the answer to an OnPermissionCallback.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    /** Permissions already held are granted at once; the others are asked for in one request. */
    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String p : permissions) {
            if (isGranted(activity, p)) granted.add(p);
            else toAsk.add(p);
        }
        if (toAsk.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.alreadyGranted = granted;
        fragment.toAsk = toAsk;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.TAG)
                .commitAllowingStateLoss();
    }

    /** Opens the app's page in the system settings, where the user can grant permissions by hand. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    static boolean isGranted(Activity activity, String permission) {
        // From Android 11 on, write access to shared storage is not a runtime permission (scoped
        // storage): asking for it gives nothing, so it counts as held.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks once, reports to the callback and removes itself. */
    public static final class RequestFragment extends Fragment {
        static final String TAG = "com.hjq.permissions.RequestFragment";

        List<String> alreadyGranted;
        List<String> toAsk;
        OnPermissionCallback callback;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        public RequestFragment() {
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated after a configuration change: the callback is gone, so nobody waits.
            if (callback == null) {
                remove();
                return;
            }
            launcher.launch(toAsk.toArray(new String[0]));
        }

        private void onResult(Map<String, Boolean> result) {
            if (callback == null) {
                remove();
                return;
            }
            Activity activity = requireActivity();
            List<String> granted = new ArrayList<>(alreadyGranted);
            List<String> denied = new ArrayList<>();
            boolean doNotAskAgain = false;
            for (String p : toAsk) {
                if (Boolean.TRUE.equals(result.get(p)) || isGranted(activity, p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    // Denied and no rationale to show: the system no longer shows the dialog.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                        doNotAskAgain = true;
                    }
                }
            }
            OnPermissionCallback cb = callback;
            callback = null;
            remove();
            if (!granted.isEmpty()) cb.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) cb.onDenied(denied, doNotAskAgain);
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
