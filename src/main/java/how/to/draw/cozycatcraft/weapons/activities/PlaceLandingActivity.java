/*
 * Reads json.json from the assets in one piece and parses each page into SkinPrototype objects. It
 * adds each skin's image name to ProduceUtilitesLink's list, then saves that list.
 * FileFavoriteShared and the link list are initialised first because the loop and the save below
 * use them.
 */
package how.to.draw.cozycatcraft.weapons.activities;

import android.os.Bundle;

import how.to.draw.cozycatcraft.weapons.fragments.FirstPiece;
import how.to.draw.cozycatcraft.weapons.model.SkinPrototype;
import how.to.draw.cozycatcraft.weapons.utils.AnalyseSkinPrototype;
import how.to.draw.cozycatcraft.weapons.utils.FileFavoriteShared;
import how.to.draw.cozycatcraft.weapons.utils.ProduceUtilitesLink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the buy-all purchase lands: every skin of every skin page in json.json is unlocked,
 * recorded like a single purchase, and all of them are listed, each opening the skin viewer.
 */
public class PlaceLandingActivity extends BasisActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileFavoriteShared.initSharedReferences(this);
        ProduceUtilitesLink.initMapCreatedLink();
        List<SkinPrototype> skins = new ArrayList<>();
        try {
            // The \\A delimiter matches only the start of input, so next() returns the whole file
            // as one token.
            JSONArray pages = new JSONObject(new Scanner(getAssets().open("json.json"), "UTF-8")
                    .useDelimiter("\\A").next()).getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                // The second argument rises by 15 per page: 0, 15 and 30 for the first three
                // pages.
                skins.addAll(AnalyseSkinPrototype.parseJSON(pages.getJSONObject(i), i * 15,
                        Locale.getDefault().getLanguage()).getSkinPrototypeList());
            }
        } catch (IOException | JSONException e) {
            // On an error, the skins of pages already parsed are kept, and the steps below run on
            // them, possibly on none.
            e.printStackTrace();
        }
        for (SkinPrototype skin : skins) {
            if (!ProduceUtilitesLink.getArrayCreatedLink().contains(skin.getImgName())) {
                ProduceUtilitesLink.addArrayCreatedLink(skin.getImgName());
            }
        }
        ProduceUtilitesLink.saveCreatedLink();
        // On recreation the fragment manager restores the fragment it held, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, FirstPiece.newInstance(skins, null)).commit();
        }
    }
}
