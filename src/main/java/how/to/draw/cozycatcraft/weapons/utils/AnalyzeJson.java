/*
 * Parses a cross-promotion feed into CrossPreviewOfferingPrototype entries, taking name, icon and
 * url from each object in the applications array. An entry whose url contains this app's package
 * name is dropped, so the app never lists itself.
 */
package how.to.draw.cozycatcraft.weapons.utils;

import android.content.Context;

import how.to.draw.cozycatcraft.weapons.model.CrossPreviewOfferingPrototype;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeJson {

    private static final String APPLICATIONS = "applications";
    private static final String NAME = "name";
    private static final String ICON = "icon";
    private static final String URL = "url";

    /**
     * A null json gives an empty list. A JSONException stops parsing but keeps the entries already
     * added, so a missing field in the fifth entry still returns the earlier entries that passed
     * the filter.
     */
    public static List<CrossPreviewOfferingPrototype> parseLinkModel(JSONObject json,Context context) {
        List<CrossPreviewOfferingPrototype> list = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray array = json.getJSONArray(APPLICATIONS);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String name = jsonObject.getString(NAME);
                    String icon = jsonObject.getString(ICON);
                    String url = jsonObject.getString(URL);
                    if (!url.contains(context.getPackageName())) {
                        CrossPreviewOfferingPrototype model = new CrossPreviewOfferingPrototype(name, icon, url);
                        list.add(model);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
