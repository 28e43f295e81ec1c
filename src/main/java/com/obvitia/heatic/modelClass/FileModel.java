/*
 * A plain holder for one voice message as nine strings. The full constructor fills every field,
 * and the no-argument constructor with getters fits bean-style mapping, where properties are read
 * by their getter names.
 */
package com.obvitia.heatic.modelClass;

/**
 * A voice message waiting at voiceMessage/<receiver id>. The receiver reads senderPhoto,
 * senderName and urlFile.
 */
public class FileModel {
    private String fileType;
    private String urlFile;
    private String fileName;
    /**
     * The size is kept as text, not as a number.
     */
    private String fileSize;
    private String senderName;
    private String senderEmail;
    private String senderId;
    private String senderPhoto;
    private String receiverId;

    public FileModel() {
    }

    /**
     * The arguments come in the same order as the fields. All of them are strings, so swapping two
     * would still compile and silently store the wrong values.
     */
    public FileModel(String fileType, String urlFile, String fileName, String fileSize, String senderName,
                     String senderEmail, String senderId, String senderPhoto, String receiverId) {
        this.fileType = fileType;
        this.urlFile = urlFile;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.senderName = senderName;
        this.senderEmail = senderEmail;
        this.senderId = senderId;
        this.senderPhoto = senderPhoto;
        this.receiverId = receiverId;
    }

    public String getFileType() {
        return fileType;
    }

    public String getUrlFile() {
        return urlFile;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public String getReceiverId() {
        return receiverId;
    }
}
