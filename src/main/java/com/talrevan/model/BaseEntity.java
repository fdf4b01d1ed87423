package com.talrevan.model;

/**
 * Base class holding the common fields of Group and Notice. Those subclasses assign the protected
 * fields directly in their constructors, since several fields lack setters here.
 */
public class BaseEntity {
    protected boolean enabled;
    /**
     * extra has a getter but no setter, so only a subclass constructor can give it a value.
     */
    protected String extra;
    /**
     * id is read-only from outside. It stays 0 unless a subclass constructor assigns it.
     */
    protected long id;
    protected int kind;
    protected String name;
    protected int state;
    protected String title;

    public BaseEntity() {
    }

    public long getId() {
        return id;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getKind() {
        return kind;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }
}
