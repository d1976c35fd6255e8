/*
 * Shows a dialog built from dialog_notcoin. Its get-coins button opens the SDK's incentivized app
 * wall and its cancel button closes the dialog, and both buttons dismiss it through the static
 * alert field.
 */
package how.to.draw.cozycatcraft.weapons.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.inappertising.ads.SDKManager;

import how.to.draw.cozycatcraft.weapons.R;

public class NotCoinDialog {

    private static AlertDialog alert;

    /**
     * alert is assigned before show, so the click listeners always find a dialog. Each call
     * overwrites the field with the newest dialog.
     */
    public static void showDialog(final Context context) {
        alert = new AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Dialog_Alert)
                .setView(getView(context)).create();
        alert.show();
    }

    private static View getView(final Context context) {
        View view = View.inflate(context, R.layout.dialog_notcoin, null);
        view.findViewById(R.id.button_get_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKManager.showIncentAppWall(context,false,"Get free coins",false,"COIN",1);
                alert.dismiss();
            }
        });
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        return view;
    }
}
