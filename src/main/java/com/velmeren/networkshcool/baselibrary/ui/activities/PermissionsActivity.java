package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velmeren.networkshcool.baselibrary.databinding.ActivityCheckpermissionsBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that a step needs, then tells the step's listener whether they
 * are all granted and closes. Permissions already held are not asked again.
 */
public class PermissionsActivity extends AppCompatActivity {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0x1;

    /** What a step that needs permissions hears back; each answer does nothing unless overridden. */
    public interface PermissionsListener {
        default void onPermissionsGranted() {
        }

        default void onPermissionsDenied() {
        }
    }

    private static PermissionsListener listener;

    /** Opens the check of the permissions; the listener hears the answer once. */
    public static void startActivity(Activity activity, PermissionsListener permissionsListener, String... permissions) {
        listener = permissionsListener;
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityCheckpermissionsBinding.inflate(getLayoutInflater()).getRoot());
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            answer(true);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        answer(granted);
    }

    private void answer(boolean granted) {
        PermissionsListener l = listener;
        listener = null;
        if (l != null) {
            if (granted) {
                l.onPermissionsGranted();
            } else {
                l.onPermissionsDenied();
            }
        }
        finish();
    }
}
