/*
 * Describes one drawing lesson: its number, name and preview, a list of lesson images and a list
 * of lesson texts, and an int price. Being Serializable lets lists of lessons go into a
 * saved-state Bundle. COMPARE_BY_NUMBER sorts lessons in ascending order of their number.
 */
package how.to.draw.cozycatcraft.weapons.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class SketchPrototype implements Serializable {
    private int mImageNumber;
    private String mImageName;
    private String mImagePreview;
    private List<String> mLessonImages;
    private List<String> mLessonTexts;
    private int mPrice;

    public SketchPrototype() {

    }

    /**
     * The lists are stored as passed, so the lesson images and texts share the caller's list
     * objects.
     */
    public SketchPrototype(int imageNumber, String imageName, String imagePreview,
                           List<String> lessonImages, List<String> lessonTexts, int price) {
        this.mImageNumber = imageNumber;
        this.mImageName = imageName;
        this.mImagePreview = imagePreview;
        this.mLessonImages = lessonImages;
        this.mLessonTexts = lessonTexts;
        this.mPrice = price;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int mPrice) {
        this.mPrice = mPrice;
    }

    public List<String> getLessonTexts() {
        return mLessonTexts;
    }

    public void setLessonTexts(List<String> mLessonTexts) {
        this.mLessonTexts = mLessonTexts;
    }

    public List<String> getLessonImages() {
        return mLessonImages;
    }

    public void setLessonImages(List<String> mLessonImages) {
        this.mLessonImages = mLessonImages;
    }

    public String getImagePreview() {
        return mImagePreview;
    }

    public void setImagePreview(String mImagePreview) {
        this.mImagePreview = mImagePreview;
    }

    public int getImageNumber() {
        return mImageNumber;
    }

    public void setImageNumber(int mImageNumber) {
        this.mImageNumber = mImageNumber;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setImageName(String mImageName) {
        this.mImageName = mImageName;
    }


    public static final Comparator<SketchPrototype> COMPARE_BY_NUMBER = new Comparator<SketchPrototype>() {
        @Override
        public int compare(SketchPrototype lhs, SketchPrototype rhs) {
            // Returns 1, -1 or 0 from direct comparisons instead of subtracting, so extreme
            // numbers cannot wrap around: Integer.MAX_VALUE minus -1 would overflow to a negative
            // value, but here it gives 1. Lessons numbered 3 and 7 give -1, which puts 3 first.
            return lhs.getImageNumber() > rhs.getImageNumber() ? 1 : lhs.getImageNumber() < rhs.getImageNumber() ? -1 : 0;
        }
    };
}
