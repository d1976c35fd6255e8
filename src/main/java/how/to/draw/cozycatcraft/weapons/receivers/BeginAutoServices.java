package how.to.draw.cozycatcraft.weapons.receivers;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Registers InstallAppReceiver for time-tick, the custom notification action and added packages.
 * It is sticky so the system restarts it.
 */
public class BeginAutoServices extends Service {
    public BeginAutoServices() {
    }

    private InstallAppReceiver receiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver is registered on the first start only; later starts keep it.
        if (receiver != null) {
            return START_STICKY;
        }
        receiver = new InstallAppReceiver();
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, which is why
        // registration happens in code.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, filter);
        IntentFilter intentFilter = new IntentFilter(InstallAppReceiver.APP_PERMISSIONS_NOTIFICATION);
        registerReceiver(receiver, intentFilter);
        // The package broadcasts that the receiver handles carry a package: data URI.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        registerReceiver(receiver, packageFilter);
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }
}
