/*
 * Robolectric tests of the splash screen and its LoadingActivityHandler, run against TestServer.
 * setUp starts the server, grants the permissions the manifest asks for and builds the base URL of
 * the server's files. launch() builds the splash and advances the main looper 4 s, and
 * waitForMain() polls until the main screen has started and the splash is finishing. The tests
 * change the installed package's versionCode and signatures, the network state and the server's
 * availability. The last test sends handler messages 2, 3, 4 and 8 by hand to reach the failure
 * and cancel branches.
 */
package com.pelsara.mashu.handler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.TestServer;
import com.pelsara.mashu.activity.LoadingActivity;
import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.kit.AppSPKit;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launch (advert, version check, main) and self-update, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityHandlerTest {

    /**
     * The toast expected whenever the update cannot be installed.
     */
    private static final String FAILED = "自动更新失败,请手动下载更新";

    private Application app;
    private PackageInfo installed;
    private String files; // the server's files, under server_url

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // This is the package manager's own mutable record, so changing its versionCode or
        // signatures changes what the app reads about itself.
        installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // the user grants all that the manifest asks for
        shadowOf(app).grantPermissions(installed.requestedPermissions);
        // For example, the advert is expected at files + "advert.png".
        files = app.getString(R.string.server_url) + "file/";
    }

    /** Starts the splash and runs it past the 4 s permission check (message 17). */
    private LoadingActivity launch() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    private static boolean startedMain(LoadingActivity activity) {
        // Peek leaves the intent queued, so this can be polled many times and the intent can still
        // be taken later.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private static void waitForMain(final LoadingActivity activity) {
        // TestServer.idleUntil keeps idling until the main screen has started, with a limit of
        // 15000.
        TestServer.idleUntil(() -> startedMain(activity), 15000);
        assertTrue(startedMain(activity));
        // The splash finishes itself once it has started the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchStoresAdvertShowsItNextTimeAndOpensMain() {
        installed.versionCode = 2; // the server's version is not newer
        waitForMain(launch());
        String adUrl = AppSPKit.get8String("config_info", "ad_url", "");
        // The first launch stores the server's advert URL under config_info/ad_url.
        assertEquals(files + "advert.png", adUrl);

        LoadingActivity next = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        final ImageView ad = (ImageView) next.findViewById(R.id.launch_ad);
        // The next launch shows the stored advert once its image has loaded into launch_ad.
        TestServer.idleUntil(() -> ad.getDrawable() != null, 10000);
        assertNotNull(ad.getDrawable());
    }

    @Test
    public void withoutNetworkGoesStraightToMain() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoadingActivity activity = launch();
        // Idling runs what the splash posted after the check, which starts the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startedMain(activity));
        // Offline, no advert URL is stored.
        assertEquals("", AppSPKit.get8String("config_info", "ad_url", ""));
    }

    /** The certificate the server's APK is signed with, read from the file itself. */
    private static Signature apkSignature() throws Exception {
        // The path is relative to the working directory of the test run.
        JarFile jar = new JarFile("stubs/server/data/files/mashu-1.1.apk");
        JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
        InputStream in = jar.getInputStream(manifest);
        while (in.read(new byte[1024]) > 0) {
            // reading verifies the entry, which gives its certificates
        }
        in.close();
        // The first certificate of the manifest entry stands for the APK's signer.
        Signature signature = new Signature(manifest.getCertificates()[0].getEncoded());
        jar.close();
        return signature;
    }

    /** Launch with the installed version 1 signed by installedSignature, the server offering 1.1. */
    private LoadingActivity update(Signature installedSignature) throws Exception {
        // The installed signature is chosen per test and compared with the signature in the
        // downloaded file.
        installed.signatures = new Signature[]{installedSignature};
        // Robolectric parses no APK archives: the package manager is told what the downloaded file holds
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{apkSignature()};
        // The same path the download is expected to write to, so the archive info matches that
        // file.
        File apk = new File(app.getExternalCacheDir() + "/mashu_update.apk");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        LoadingActivity activity = launch();
        waitForMain(activity); // every branch of message 5 ends on the main screen
        // the download dialog ran to the end of the real download
        assertEquals(100, activity.downloadingDialogLayout.progressBar.getProgress());
        assertEquals("下载完成", activity.downloadingDialogLayout.progressText.getText().toString());
        assertFalse(activity.downloadingDialogLayout.dialog.isShowing());
        return activity;
    }

    @Test
    public void newerVersionWithMatchingApkGoesToInstaller() throws Exception {
        LoadingActivity activity = update(apkSignature());
        shadowOf(activity).getNextStartedActivity(); // the latest: main
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The installer gets the fully downloaded file: its length equals the server's APK.
        assertEquals(new File("stubs/server/data/files/mashu-1.1.apk").length(), apk.length());
        assertNotEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionWithOtherSignatureIsDeleted() throws Exception {
        // Arbitrary bytes, so the installed signature cannot match the APK's.
        LoadingActivity activity = update(new Signature(new byte[]{1, 2, 3}));
        shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity()); // no installer
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        // The mismatched download is removed from the cache.
        assertFalse(new File(activity.getExternalCacheDir() + "/mashu_update.apk").exists());
    }

    @Test
    public void unreachableServerProgressFailureAndCancel() {
        installed.versionCode = 2;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online state is kept so it can be restored once the splash has gone straight to
        // main.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // straight to main, the splash stays to drive
        final LoadingActivity activity = launch();
        shadowOf(cm).setActiveNetworkInfo(online);
        // The cast exposes handleMessage, so later steps can run messages inline.
        LoadingActivityHandler handler = (LoadingActivityHandler) activity.getHandler();

        // server unreachable -> 7
        shadowOf(activity).clearNextStartedActivities();
        // Stopping the server inside try/finally makes sure it is started again, even when an
        // assertion fails.
        TestServer.stop();
        try {
            // sendEmptyMessage only queues message 2; idleUntil then runs it and what follows on
            // the main looper.
            handler.sendEmptyMessage(2);
            TestServer.idleUntil(() -> startedMain(activity), 30000);
            assertTrue(startedMain(activity));
            assertEquals(activity.getString(R.string.cannot_connect_service), ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.start();
        }

        // a file the server doesn't have: progress texts, then the failure (6) -> toast, main
        shadowOf(activity).clearNextStartedActivities();
        // handleMessage runs inline: message 3 with a missing file shows the download dialog at
        // once.
        handler.handleMessage(Message.obtain(handler, 3, files + "none.apk"));
        assertTrue(activity.downloadingDialogLayout.dialog.isShowing());
        // Message 4 with 0 shows "准备下载", and 37 shows "下载进度：37%" and moves the bar to 37.
        handler.handleMessage(Message.obtain(handler, 4, 0));
        assertEquals("准备下载", activity.downloadingDialogLayout.progressText.getText().toString());
        handler.handleMessage(Message.obtain(handler, 4, 37));
        assertEquals("下载进度：37%", activity.downloadingDialogLayout.progressText.getText().toString());
        assertEquals(37, activity.downloadingDialogLayout.progressBar.getProgress());
        // The failed download of none.apk then leads to the failure toast and to main.
        TestServer.idleUntil(() -> startedMain(activity), 10000);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.downloadingDialogLayout.dialog.isShowing());

        // cancel (8) closes the dialog and goes to main
        shadowOf(activity).clearNextStartedActivities();
        handler.handleMessage(Message.obtain(handler, 3, files + "mashu-1.1.apk"));
        // Message 8 right after the start of a real download cancels it and closes the dialog.
        handler.handleMessage(Message.obtain(handler, 8));
        assertFalse(activity.downloadingDialogLayout.dialog.isShowing());
        // Idling runs what the cancel posted, which starts the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startedMain(activity));
    }
}
