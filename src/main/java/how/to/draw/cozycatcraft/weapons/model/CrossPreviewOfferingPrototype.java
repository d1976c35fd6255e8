/*
 * Holds three strings for one application: its name, image path and URL. The constructor sets all
 * three together, and each one can be replaced through its setter. Being Serializable lets
 * FirstPiece put lists of these into a saved-state Bundle.
 */
package how.to.draw.cozycatcraft.weapons.model;

import java.io.Serializable;

public class CrossPreviewOfferingPrototype implements Serializable {
    private String mApplicationName;
    private String mApplicationImagePath;
    private String mApplicationUrl;

    /**
     * No argument is checked, so null strings are stored and later returned as given.
     */
    public CrossPreviewOfferingPrototype(String applicationName, String applicationImagePath, String applicationUrl) {
        this.mApplicationName = applicationName;
        this.mApplicationImagePath = applicationImagePath;
        this.mApplicationUrl = applicationUrl;
    }

    public String getApplicationUrl() {
        return mApplicationUrl;
    }

    public void setApplicationUrl(String mApplicationUrl) {
        this.mApplicationUrl = mApplicationUrl;
    }

    public String getApplicationImagePath() {
        return mApplicationImagePath;
    }

    public void setApplicationImagePath(String mApplicationImagePath) {
        this.mApplicationImagePath = mApplicationImagePath;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public void setApplicationName(String mApplicationName) {
        this.mApplicationName = mApplicationName;
    }
}
