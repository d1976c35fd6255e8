package how.to.draw.cozycatcraft.weapons.utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The RecyclerView library's divider, drawn in the given orientation.
 */
public class ObjectDecorationDvider extends DividerItemDecoration {

    public ObjectDecorationDvider(Context context, int orientation) {
        super(context, orientation);
    }
}
