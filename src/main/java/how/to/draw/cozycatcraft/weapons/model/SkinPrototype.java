package how.to.draw.cozycatcraft.weapons.model;

import java.io.Serializable;

/**
 * One skin of a skin page: its icon, where it is saved from (a link or a bundled asset), its file
 * name, id, text and price. It is Serializable because it travels inside PagePrototype.
 */
public class SkinPrototype implements Serializable {
    private String iconPath;
    private String linkUrl;
    private String imgName;
    private String id;
    private String itemText;
    private int price;
    private String contentPath;

    public SkinPrototype(String iconPath, String linkUrl, String imgName, String id, String itemText, int price,
                         String contentPath) {
        this.iconPath = iconPath;
        this.linkUrl = linkUrl;
        this.imgName = imgName;
        this.id = id;
        this.itemText = itemText;
        this.price = price;
        this.contentPath = contentPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public String getItemText() {
        return itemText;
    }

    public int getPrice() {
        return price;
    }

    public String getContentPath() {
        return contentPath;
    }
}
