/*
 * Carries one transaction as mutable, serializable state: amount, operator and operator group ids,
 * deal class and type, terminal, pay and consume types, card and bill strings, an order id, a
 * description, a score flag, a free-form string map and a Cart. Accessors store and return values
 * without checks, and the fields are package-private, so code in the same package can also read
 * and write them directly.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;
import java.util.HashMap;

public final class TradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    String operator;
    /**
     * amount is a binary double, so decimal amounts such as 0.1 are held approximately.
     */
    double amount;
    /**
     * getPars and setPars pass the map reference through, so edits on either side show in this
     * object.
     */
    HashMap<String, String> pars;
    boolean useScore;
    String desc;
    String orderID;
    int dealClass;
    int dealType;  //交易类型
    int terminal;
    int operatorID;
    int operatorGroupID;
    int payType;
    String payCard;
    String incomeCard;
    String billNum;
    int consumeType;
    /**
     * Java serialization of a TradeInfo also writes the Cart, whose list elements must themselves
     * be serializable or writeObject throws NotSerializableException.
     */
    Cart cart;

    /**
     * The no-argument constructor leaves numbers at 0, useScore false and every reference null.
     */
    public TradeInfo() {

    }

    public int getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public HashMap<String, String> getPars() {
        return pars;
    }

    public void setPars(HashMap<String, String> pars) {
        this.pars = pars;
    }

    public String getPayCard() {
        return payCard;
    }

    public void setPayCard(String payCard) {
        this.payCard = payCard;
    }

    public String getIncomeCard() {
        return incomeCard;
    }

    public void setIncomeCard(String incomeCard) {
        this.incomeCard = incomeCard;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(int operatorID) {
        this.operatorID = operatorID;
    }

    public int getOperatorGroupID() {
        return operatorGroupID;
    }

    public void setOperatorGroupID(int operatorGroupID) {
        this.operatorGroupID = operatorGroupID;
    }


    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public boolean isUseScore() {
        return useScore;
    }

    public void setUseScore(boolean useScore) {
        this.useScore = useScore;
    }

    public int getDealType() {
        return dealType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public int getDealClass() {
        return dealClass;
    }

    public void setDealClass(int dealClass) {
        this.dealClass = dealClass;
    }

    public int getTerminal() {
        return terminal;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }
}
