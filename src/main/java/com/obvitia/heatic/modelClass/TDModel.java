/*
 * Has no setters and no filling constructor, so its four fields are filled only by mapping stored
 * data onto them. The rating is kept as text.
 */
package com.obvitia.heatic.modelClass;

/**
 * One entry of topDebaters, written by the Heatic team.
 */
public class TDModel {
    private String photo;
    private String name;
    private String desc;
    private String rating;

    public TDModel() {
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getRating() {
        return rating;
    }
}
