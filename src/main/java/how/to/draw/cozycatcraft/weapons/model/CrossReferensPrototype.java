/*
 * No setter changes these values after construction. CrossindexActivity fills them with optString,
 * so a key absent from the JSON arrives as an empty string, not null.
 */
package how.to.draw.cozycatcraft.weapons.model;

/**
 * One promoted app of the more-apps list: its title, description, icon and package name.
 */
public class CrossReferensPrototype {
    private String title;
    private String description;
    private String iconUri;
    private String packageName;

    public CrossReferensPrototype(String title, String description, String iconUri, String packageName) {
        this.title = title;
        this.description = description;
        this.iconUri = iconUri;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getPackageName() {
        return packageName;
    }
}
