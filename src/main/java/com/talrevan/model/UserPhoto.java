/*
 * Serializable id and path pair for one user photo, with plain accessors.
 */
package com.talrevan.model;

import java.io.Serializable;

public class UserPhoto implements Serializable {
    private int id;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The path is quoted, so a missing path prints as path='null' and an empty one as path=''.
     */
    @Override
    public String toString() {
        return "UserPhoto{" +
                "id=" + id +
                ", path='" + path + '\'' +
                '}';
    }
}
