/*
 * Holds a filter option with a type code, a name and a checked state.
 */
package com.ls.lswseller.model;

public class GradScreenBean {

    public int type;

    public String name;
    public boolean isChecked;

    /**
     * Getter for isChecked, for callers that use a method reference or getter rather than the
     * field.
     */
    public boolean isChecked() {
        return isChecked;
    }
}
