/*
 * Runs the app end to end inside Robolectric and prints what it reaches instead of asserting on
 * it. It starts the shared stub server, launches the activity named by the manifest's launcher
 * intent, grants every requested permission, and lets the main looper run until the splash starts
 * another screen. That screen is then built, and its title, its selected tab text and the URL of
 * the pager's first page are printed. The run fails only if the splash starts no screen within 20
 * seconds.
 */
package com.pelsara.mashu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app here (README: mvn -B test -Dtest=StartApp): the stub server, then Robolectric as the app's
 * host, from the manifest's launcher intent through splash, advert and version check to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started once per JVM, so the splash's requests reach the stub server.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash class comes from the manifest's launcher entry, not from this code.
        Activity splash = start(launch);
        System.out.println("launched: " + splash.getClass().getName());

        // 用户在权限对话框里同意清单中的全部权限
        String[] wanted = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granting the full manifest list stands for the user accepting the dialog; five seconds
        // of looper time then let the splash run its delayed work.
        shadowOf(app).grantPermissions(wanted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        final Intent[] next = new Intent[1];
        // next is an array so the lambda can keep the intent it polls; polling stops at the first
        // started activity or after 20 s.
        TestServer.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 20000);
        if (next[0] == null) {
            throw new AssertionError("the splash opened no screen");
        }
        // Prints null if the splash showed no toast.
        System.out.println("toast:    " + ShadowToast.getTextOfLatestToast());
        Activity main = start(next[0]);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = main.findViewById(R.id.common_top_center_tv);
        System.out.println("screen:   " + main.getClass().getName());
        System.out.println("title:    " + title.getText());
        System.out.println("tab:      " + ((TextView) main.findViewById(R.id.home_tb_home_text)).getText()
                + " (selected)");
        // Only child 0 of the pager is inspected: a WebView prints its last loaded URL, anything
        // else prints a dash.
        ViewGroup pager = main.findViewById(R.id.home_content_viewpager);
        View page = pager.getChildAt(0);
        System.out.println("page:     " + (page instanceof WebView ? shadowOf((WebView) page).getLastLoadedUrl() : "-"));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class is loaded by name and narrowed with asSubclass, which throws
        // ClassCastException for a non-Activity; the intent is passed on so the activity sees its
        // extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
