/*
 * Named entity with an extra note, built only through two constructors. One sets an id but no
 * kind; the other sets a kind but no id.
 */
package com.talrevan.model;

public class Group extends BaseEntity {
    private String note;

    /**
     * The int id widens to BaseEntity's long field. kind stays 0.
     */
    public Group(int id, String name, String title, String extra, String note, boolean enabled, int state) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.extra = extra;
        this.note = note;
        this.enabled = enabled;
        this.state = state;
    }

    /**
     * id stays 0 here, so getId cannot tell these groups apart.
     */
    public Group(String name, String title, String extra, String note, boolean enabled, int kind, int state) {
        this.kind = kind;
        this.state = state;
        this.name = name;
        this.title = title;
        this.extra = extra;
        this.enabled = enabled;
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
