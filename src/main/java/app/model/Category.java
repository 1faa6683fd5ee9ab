/*
 * Category or language value with a fixed id, name and image, plus one mutable selected flag that
 * starts false.
 */
package app.model;

import java.io.Serializable;

/**
 * One category (also used for languages). The selected flag is only used by the language list.
 */
public class Category implements Serializable {
    private final String id;
    private final String name;
    private final String image;
    /**
     * A boxed Boolean, so setSelected(null) is accepted and isSelected can then return null.
     */
    private Boolean selected = false;

    public Category(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
