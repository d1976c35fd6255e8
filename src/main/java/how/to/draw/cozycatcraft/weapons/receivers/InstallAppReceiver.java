/*
 * Handles package-added and package-changed broadcasts. It takes the package name from the
 * intent's data URI and, for packages without the system flag, looks that name up in
 * CrossindexActivity.packageNames. BeginAutoServices also registers it for time ticks and
 * APP_PERMISSIONS_NOTIFICATION, and those actions pass through onReceive with no effect.
 */
package how.to.draw.cozycatcraft.weapons.receivers;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import how.to.draw.cozycatcraft.weapons.activities.CrossindexActivity;

import java.util.List;

public class InstallAppReceiver extends BroadcastReceiver {
    private static String packageName;
    private List<Integer> perms;
    public static final String APP_PERMISSIONS_NOTIFICATION = "android.intent.APP_PERMISSIONS_NOTIFICATION";
    public static final String NEW_APP_INSTALLED = "android.intent.action.NEW_APP_INSTALLED";
    private String shareResultText;
    private static NotificationManager mNotificationManager;

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_CHANGED)) {
            try {
                // The data string has the form package:name; for example, package:com.example.app
                // splits into package and com.example.app, and index 1 is the name. The -1 limit
                // keeps trailing empty parts.
                packageName = intent.getDataString().split(":", -1)[1];
                if (!isSystemPackage(context.getPackageManager().getApplicationInfo(packageName, 0))) {
                    CrossindexActivity.packageNames.contains(packageName);
                }
            } catch (PackageManager.NameNotFoundException ee) {
                ee.printStackTrace();
            }

        }
    }

    public static boolean isSystemPackage(ApplicationInfo applicationInfo) {
        // FLAG_SYSTEM is a single bit of flags; a non-zero AND means the app is marked as
        // installed in the system image.
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
