/*
 * Pairs a page name with a list of SkinPrototype entries and a list of SketchPrototype lessons.
 * The two-argument constructor fills only the name and the skins, so the lessons list stays null
 * until setDrawingModelsList is called. The no-argument constructor leaves all three fields null.
 * The lists are kept by reference, not copied.
 */
package how.to.draw.cozycatcraft.weapons.model;

import java.io.Serializable;
import java.util.List;

public class PagePrototype implements Serializable {
    private String pageName;
    private List<SkinPrototype> skinPrototypeList;
    private List<SketchPrototype> drawingModelsList;

    public PagePrototype() {
        //empty
    }

    public PagePrototype(String pageName, List<SkinPrototype> skinPrototypeList) {
        this.pageName = pageName;
        this.skinPrototypeList = skinPrototypeList;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public List<SkinPrototype> getSkinPrototypeList() {
        return skinPrototypeList;
    }

    public void setSkinPrototypeList(List<SkinPrototype> skinPrototypeList) {
        this.skinPrototypeList = skinPrototypeList;
    }

    public List<SketchPrototype> getDrawingModelsList() {
        return drawingModelsList;
    }

    public void setDrawingModelsList(List<SketchPrototype> drawingModelsList) {
        this.drawingModelsList = drawingModelsList;
    }
}
