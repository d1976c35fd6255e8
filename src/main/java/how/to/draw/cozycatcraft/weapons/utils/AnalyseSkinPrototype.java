/*
 * Turns one JSON subpage into a PagePrototype that holds skin items or drawing items, and picks
 * the text fields by language. For each item with price 0, the image name is passed to
 * ProduceUtilitesLink through init, add and save calls in that order. Drawing items are sorted by
 * SketchPrototype.COMPARE_BY_NUMBER before the page is returned, while skin items keep their JSON
 * order.
 */
package how.to.draw.cozycatcraft.weapons.utils;

import how.to.draw.cozycatcraft.weapons.model.PagePrototype;
import how.to.draw.cozycatcraft.weapons.model.SketchPrototype;
import how.to.draw.cozycatcraft.weapons.model.SkinPrototype;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyseSkinPrototype {

    /**
     * shift offsets each skin's id so ids differ across pages: with shift 20, the third item (j 2)
     * gets id "22". Throws JSONException when items or the localized page name is missing, or, for
     * a non-empty items array, when pageType is missing.
     */
    public static PagePrototype parseJSON(JSONObject subpage, int shift, String language) throws JSONException {
        String pageNameKey;
        String itemTextKey;
        String imageNameKey;
        // language must not be null, because switching on a null String throws
        // NullPointerException. Any other code falls back to English, es and pt keep English image
        // names, and only ru uses its own image-name key.
        switch (language) {
            case "ru":
                pageNameKey = "pageNameRu";
                itemTextKey = "itemTextRu";
                imageNameKey = "ImageNameRU";
                break;
            case "es":
                pageNameKey = "pageNameEs";
                itemTextKey = "itemTextEs";
                imageNameKey = "ImageNameEN";
                break;
            case "pt":
                pageNameKey = "pageNamePt";
                itemTextKey = "itemTextPt";
                imageNameKey = "ImageNameEN";
                break;
            default:
                pageNameKey = "pageNameEn";
                itemTextKey = "itemTextEn";
                imageNameKey = "ImageNameEN";
                break;
        }
        PagePrototype page = new PagePrototype();
        List<SkinPrototype> skinPrototypeList = new ArrayList<>();
        JSONArray items = subpage.getJSONArray("items");
        List<SketchPrototype> drawingItemPrototypeList = new ArrayList<>();
        for (int j = 0; j < items.length(); j++) {
            JSONObject item = items.getJSONObject(j);
            // pageType is read again for each item. A value other than skin or draw skips every
            // item, which leaves both lists empty.
            if (subpage.getString("pageType").equals("skin")) {
                // These fields go through getElementStringJson, so a missing key gives an empty
                // string instead of an exception. price is still required, because getInt throws
                // when it is missing.
                String iconPath = getElementStringJson(item, "iconPath");
                String linkUrl = getElementStringJson(item, "linkUrl");
                String imageName = getElementStringJson(item, "imgName");
                String itemText = getElementStringJson(item, itemTextKey);
                String contentPath = getElementStringJson(item, "contentPath");
                int price = item.getInt("price");
                // Only free items reach ProduceUtilitesLink, and the init, add and save sequence
                // runs once for each free item.
                if (price == 0) {
                    ProduceUtilitesLink.initMapCreatedLink();
                    ProduceUtilitesLink.addArrayCreatedLink(imageName);
                    ProduceUtilitesLink.saveCreatedLink();
                }
                skinPrototypeList.add(new SkinPrototype(iconPath,
                        linkUrl,
                        imageName,
                        String.valueOf(shift+j),
                        itemText,
                        price,
                        contentPath));
            } else if (subpage.getString("pageType").equals("draw")) {
                // Draw items read every field with the throwing getters, so one missing key aborts
                // the parse of the whole page.
                List<String> imageList = new ArrayList<>();
                List<String> textList = new ArrayList<>();
                int number = item.getInt("imageNumber");
                String imageName = item.getString(imageNameKey);
                String previewImage = item.getString("previewImg");
                JSONArray images = item.getJSONArray("images");
                for (int k = 0; k < images.length(); k++) {
                    imageList.add(images.getString(k));
                }
                JSONArray texts = item.getJSONArray("texts");
                for (int m = 0; m < texts.length(); m++) {
                    textList.add(texts.getString(m));
                }
                int price = item.getInt("price");
                if (price == 0) {
                    ProduceUtilitesLink.initMapCreatedLink();
                    ProduceUtilitesLink.addArrayCreatedLink(imageName);
                    ProduceUtilitesLink.saveCreatedLink();
                }
                drawingItemPrototypeList.add(new SketchPrototype(number,
                        imageName,
                        previewImage,imageList,
                        textList,
                        price));
            }
        }
        // The sort runs after the loop, so drawings come out in comparator order whatever their
        // JSON order was. The skin list is not sorted.
        Collections.sort(drawingItemPrototypeList, SketchPrototype.COMPARE_BY_NUMBER);
        page.setPageName(subpage.getString(pageNameKey));
        page.setSkinPrototypeList(skinPrototypeList);
        page.setDrawingModelsList(drawingItemPrototypeList);
        return page;
    }

    /**
     * Returns the empty string when the key is missing or its value can't be read as a string.
     */
    private static String getElementStringJson(JSONObject object, String name) {
        String element = "";
        try {
            element = object.getString(name);
        } catch (JSONException e) {
        }
        return element;
    }
}
