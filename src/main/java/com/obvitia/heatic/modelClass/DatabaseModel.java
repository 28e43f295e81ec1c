package com.obvitia.heatic.modelClass;

/**
 * One opinion under database_v3. The flags are the strings "true" and "false"; a tagged opinion
 * carries the text of the opinion it replies to.
 */
public class DatabaseModel {
    private String comment;
    private String isTagged;
    private String taggedComment;
    private String isDeleted;
    private String timeStamp;
    private UserModel userModel;
    private Object extra;

    public DatabaseModel() {
    }

    public DatabaseModel(String comment, String isTagged, String taggedComment, String isDeleted,
                         String timeStamp, UserModel userModel, Object extra) {
        this.comment = comment;
        this.isTagged = isTagged;
        this.taggedComment = taggedComment;
        this.isDeleted = isDeleted;
        this.timeStamp = timeStamp;
        this.userModel = userModel;
        this.extra = extra;
    }

    public String getComment() {
        return comment;
    }

    public String getIsTagged() {
        return isTagged;
    }

    public String getTaggedComment() {
        return taggedComment;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public UserModel getUserModel() {
        return userModel;
    }
}
