/*
 * One choice row: display text and a selected flag, starting unselected.
 */
package com.dorravio.app.common.select;

public final class SelectableItem {

    public boolean selected;
    public String text;

    public SelectableItem(String text) {
        this.selected = false;
        this.text = text;
    }
}
