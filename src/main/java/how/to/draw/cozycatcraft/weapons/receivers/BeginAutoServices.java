package how.to.draw.cozycatcraft.weapons.receivers;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Registers InstallAppReceiver for time-tick and the custom notification action. It is sticky so
 * the system restarts it.
 */
public class BeginAutoServices extends Service {
    public BeginAutoServices() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        InstallAppReceiver receiver = new InstallAppReceiver();
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, which is why
        // registration happens in code.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // Each onStartCommand registers a new receiver instance, so repeated starts add more
        // registrations.
        registerReceiver(receiver, filter);
        IntentFilter intentFilter = new IntentFilter(InstallAppReceiver.APP_PERMISSIONS_NOTIFICATION);
        registerReceiver(receiver, intentFilter);
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }
}
