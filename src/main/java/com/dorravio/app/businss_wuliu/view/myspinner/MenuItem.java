/*
 * Serializable value that pairs a menu label with an image resource id, read by
 * ImageSpinnerAdapter for each row and by MySpinnerImage for the picked text.
 */
package com.dorravio.app.businss_wuliu.view.myspinner;

import java.io.Serializable;

public final class MenuItem implements Serializable{

    private int imageResuse;
    private String menuMessage;

    /**
     * Takes the label first and the image id second.
     */
    public MenuItem(String menuMessage, int imageResuse) {
        this.imageResuse = imageResuse;
        this.menuMessage = menuMessage;
    }

    public int getImageResuse() {
        return imageResuse;
    }

    public void setImageResuse(int imageResuse) {
        this.imageResuse = imageResuse;
    }

    public String getMenuMessage() {
        return menuMessage;
    }

    public void setMenuMessage(String menuMessage) {
        this.menuMessage = menuMessage;
    }

}
