/*
 * Feeds a spinner with strings and draws each one as "<item>/<total>", using the adapter's item
 * count as the total. For example, item "3" in an adapter of 10 strings shows "3/10".
 */
package how.to.draw.cozycatcraft.weapons.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import how.to.draw.cozycatcraft.weapons.R;

public class UsagerRangeAdapter extends ArrayAdapter<String> {
    /**
     * Only getView is overridden, so the dropdown rows use ArrayAdapter's default rendering with
     * the resource passed here.
     */
    public UsagerRangeAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull String[] objects) {
        super(context, resource, objects);
    }

    /**
     * A fresh row is inflated on every call and convertView is ignored, so no row is ever reused;
     * the lint warning about this is suppressed. Inflating with a null parent means the layout's
     * root params are not applied.
     */
    @SuppressLint("ViewHolder")
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final String item = getItem(position);

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_list_spiners, null, false);
        ((TextView) view.findViewById(R.id.text_spinner))
                .setText(item+"/"+getCount());
        return view;
    }
}
