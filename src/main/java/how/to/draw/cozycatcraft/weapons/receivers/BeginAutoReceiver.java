/*
 * Starts BeginAutoServices for every broadcast it receives, ignoring the intent's action and
 * extras.
 */
package how.to.draw.cozycatcraft.weapons.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BeginAutoReceiver extends BroadcastReceiver {
    public BeginAutoReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startServiceIntent = new Intent(context, BeginAutoServices.class);
        context.startService(startServiceIntent);
    }
}
