/*
 * Serializable holder of seven String fields about a card, each with a plain getter and setter
 * that neither checks nor converts. Every field, including the id, class, group and balance, is
 * kept as text, so callers parse or compare values themselves; unset fields read null.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;

public final class CardInfo implements Serializable {
    private String carNum;
    private String cardId;
    private String cardClass;
    private String groupId;
    private String cardCode;
    /**
     * Balance is held as text, not a number; nothing here parses it, so whatever format the setter
     * receives is returned unchanged.
     */
    private String cardBalanceAmount;
    private String cardType;

    public final String getCarNum() {
        return carNum;
    }

    public final void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public final String getCardId() {
        return cardId;
    }

    public final void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public final String getCardClass() {
        return cardClass;
    }

    public final void setCardClass(String cardClass) {
        this.cardClass = cardClass;
    }

    public final String getGroupId() {
        return groupId;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final String getCardCode() {
        return cardCode;
    }

    public final void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public final String getCardBalanceAmount() {
        return cardBalanceAmount;
    }

    public final void setCardBalanceAmount(String cardBalanceAmount) {
        this.cardBalanceAmount = cardBalanceAmount;
    }

    public final String getCardType() {
        return cardType;
    }

    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
