/*
 * Walks LoadingActivity's permission branch twice, once with storage refused and once with camera
 * refused. launchWithout resets shared state, launches the activity, and steps the paused main
 * looper to the permission request. It then answers the request with only the refused permission
 * denied and captures the toast. The process must be killed, but only after the toast and a
 * further wait.
 */
package com.pelsara.mashu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The launch's permission branch: storage or camera refused -> message 11, its prompt, the app ends. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityPermissionTest {

    /** Launches with one permission refused, answers the request, returns the toast shown. */
    private static String launchWithout(String refused) {
        // Both are granted and then one is denied, so exactly one stays refused; killed processes
        // and toasts are reset because the helper runs twice in one test.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        app.denyPermissions(refused);
        ShadowProcess.clearKilledProcesses();
        ShadowToast.reset();

        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // 3900 ms and then 200 ms bracket the request: there is none at 3.9 s and there is one by
        // 4.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(refused));

        // Results follow request order: if the request lists storage then camera and camera is
        // refused, this gives GRANTED then DENIED.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = refused.equals(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(10000, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        String toast = ShadowToast.getTextOfLatestToast();
        // The process survives the toast and ends only after four more seconds of looper time.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        return toast;
    }

    @Test
    public void storageOrCameraMissingEndsWithItsPrompt() {
        // Each missing permission gets its own prompt that names it, storage or camera.
        assertEquals("请到设置->应用程序权限管理中赋予<存储>的权限",
                launchWithout(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals("请到设置->应用程序权限管理中赋予<摄像头>的权限",
                launchWithout(Manifest.permission.CAMERA));
    }
}
