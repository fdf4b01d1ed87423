/*
 * Serializable record of an album's id, name and list of photos, with plain accessors.
 */
package com.talrevan.model;

import java.io.Serializable;
import java.util.List;

public class Album implements Serializable {
    private int albumId;
    private String albumName;
    private List photos;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * The list reference is stored as given and returned as is, so changes the caller makes later
     * show through getPhotos.
     */
    public void setPhotos(List photos) {
        this.photos = photos;
    }

    public String getAlbumName() {
        return albumName;
    }

    public List getPhotos() {
        return photos;
    }
}
