/*
 * Holds one topic request as six strings: who asked (name, email, uid, photo), the device address,
 * and the topic asked for. The six-argument constructor builds it whole, while the empty
 * constructor and the getters serve database mapping.
 */
package com.obvitia.heatic.modelClass;

/**
 * A topic request, stored under topicRequest/<uid>.
 */
public class TRModel {
    private String name;
    private String email;
    private String uid;
    private String photoUrl;
    private String ipAddress;
    private String topic;

    public TRModel() {
    }

    public TRModel(String name, String email, String uid, String photoUrl, String ipAddress, String topic) {
        this.name = name;
        this.email = email;
        this.uid = uid;
        this.photoUrl = photoUrl;
        this.ipAddress = ipAddress;
        this.topic = topic;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getTopic() {
        return topic;
    }
}
