/*
 * Pairs one card's string map with a chosen flag as a value object: equals and hashCode both
 * combine the map and the flag, so two instances with equal maps and the same flag are equal and
 * hash alike.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement;

import com.google.gson.internal.LinkedTreeMap;

public final class ChooseCard {
    public boolean chosen;
    public LinkedTreeMap<String, String> hashMap;

    public ChooseCard(LinkedTreeMap<String, String> hashMap, boolean chosen)
    {
        this.hashMap = hashMap;
        this.chosen = chosen;
    }

    @Override
    public String toString()
    {
        return "ChooseCard{hashMap=" + this.hashMap + ", b=" + this.chosen + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        ChooseCard chooseCard = (ChooseCard)obj;
        return this.chosen == chooseCard.chosen && this.hashMap.equals(chooseCard.hashMap);
    }

    @Override
    public int hashCode()
    {
        int i = this.hashMap.hashCode();
        // Example: a map hashing to 10 gives 310 when chosen is false and 311 when true.
        i = 31 * i + (this.chosen ? 1 : 0);

        return i;
    }
}
