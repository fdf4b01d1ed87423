/*
 * Entity carrying a count and a timestamp on top of BaseEntity's fields. The three constructors
 * fill different subsets of fields, and the timestamp is set only through its setter.
 */
package com.talrevan.model;

public class Notice extends BaseEntity {
    private int count;
    private long timestamp;

    public Notice() {
    }

    /**
     * Sets every inherited field except id, which stays 0.
     */
    public Notice(int kind, String extra, int state, String name, String title, boolean
            enabled, int count) {
        this.kind = kind;
        this.extra = extra;
        this.state = state;
        this.name = name;
        this.title = title;
        this.enabled = enabled;
        this.count = count;
    }

    /**
     * Leaves kind and state at 0, enabled false and extra null.
     */
    public Notice(long id, String name, String title, int count) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }
}
