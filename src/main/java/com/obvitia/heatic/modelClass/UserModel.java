/*
 * Author identity copied into each opinion as uid, display name and photo link. When built by
 * Util.userModel, the link is empty for an account without a photo.
 */
package com.obvitia.heatic.modelClass;

/**
 * The author of an opinion, stored inside it as "userModel".
 */
public class UserModel {
    private String id;
    private String userName;
    private String profilePhoto;

    public UserModel() {
    }

    public UserModel(String id, String userName, String profilePhoto) {
        this.id = id;
        this.userName = userName;
        this.profilePhoto = profilePhoto;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }
}
