/*
 * Code and label pair for spinner entries. The search listeners store the code in the dialog and
 * pass the label on to refill dependent spinners.
 */
package com.talrevan.model;

public class SpinnerItem {
    private String code;
    private String label;

    public SpinnerItem() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
