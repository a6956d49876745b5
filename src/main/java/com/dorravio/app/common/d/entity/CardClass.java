/*
 * Serializable holder pairing an int CARD_CLASS_ID with a String CARD_CLASS_NAME; they read 0 and
 * null until their setters run, and the getters return whatever was last set, unchecked.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;

public final class CardClass implements Serializable {
    private int CARD_CLASS_ID;
    private String CARD_CLASS_NAME;

    public final int getCARD_CLASS_ID() {
        return CARD_CLASS_ID;
    }

    public final void setCARD_CLASS_ID(int CARD_CLASS_ID) {
        this.CARD_CLASS_ID = CARD_CLASS_ID;
    }

    public final String getCARD_CLASS_NAME() {
        return CARD_CLASS_NAME;
    }

    public final void setCARD_CLASS_NAME(String CARD_CLASS_NAME) {
        this.CARD_CLASS_NAME = CARD_CLASS_NAME;
    }
}
