/*
 * Keeps one shared static list of link strings, loaded from and saved back to a JSON array string
 * held by FileFavoriteShared. initMapCreatedLink replaces the list with the stored array,
 * addArrayCreatedLink appends in memory only, and saveCreatedLink writes the whole list back, so
 * changes persist only after a save.
 */
package how.to.draw.cozycatcraft.weapons.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProduceUtilitesLink {

    private static List<String> arrayCreatedLink;

    public static void initMapCreatedLink() {

        if (arrayCreatedLink == null) {
            arrayCreatedLink = new ArrayList<>();
        }
        // Clearing first keeps repeated loads from doubling the entries.
        arrayCreatedLink.clear();
        String strJson = FileFavoriteShared.getSaveCreatedLinkJson();
        if (!TextUtils.isEmpty(strJson)) {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(strJson);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    // An element that getString cannot read is kept as an empty string, so
                    // positions still match the stored array.
                    String sLink = "";
                    try {
                        sLink = jsonArray.getString(i);
                    } catch (JSONException e) {
                    }
                    arrayCreatedLink.add(sLink);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs the list to exist already, made by an earlier init or add call.
     */
    public static void clearArrayCreatedLink() {
        arrayCreatedLink.clear();
    }

    public static List getArrayCreatedLink() {
        return arrayCreatedLink;
    }

    public static void addArrayCreatedLink(String link) {
        if (arrayCreatedLink == null) {
            arrayCreatedLink = new ArrayList<>();
        }
        arrayCreatedLink.add(link);
    }

    public static void saveCreatedLink(){
        JSONArray jsonArray = new JSONArray(arrayCreatedLink);
        FileFavoriteShared.setSaveCreatedLinksJson(jsonArray.toString());
    }
}
