/*
 * Holds an int status; the double constructor also stores the amount and fixes status at 10002.
 */
package com.dorravio.app.common.d.config.param;

public final class NumberParam {
    public NumberParam(int num) {
        this.status = num;
    }

    public NumberParam(double amount) {
        this.status = 10002;
        this.amount = amount;
    }

    public int status;
    private double amount;
}
