/*
 * Collects table-query parameters: an id, paging start and length, keyType and rowType codes, a
 * draw value, an onlyRows flag, and two lists of DataColumn entries. The addData overloads build
 * or accept columns with a key, value and optional type and append them to datas; the addItem
 * overloads build columns holding only a name or only an id and append them to items. Both lists
 * stay null until the first add, so their getters can return null. getInputColByID turns datas
 * into a lookup by column id.
 */
package com.dorravio.app.common.d.model;

import com.dorravio.app.common.d.entity.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;

public final class DataTableRequest extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer start;

    private Integer length;

    /**
     * Primitive flag, false unless set; unlike the Integer fields it can never be null.
     */
    private boolean onlyRows = false;

    private ArrayList<DataColumn> datas;

    private ArrayList<DataColumn> items;

    public final void addData(final String key, final String value, final Integer type) {
        final DataColumn v = new DataColumn(key, value, type);
        if (datas == null) {
            datas = new ArrayList<DataColumn>();
        }
        datas.add(v);
    }

    /**
     * Inserts at idx instead of appending; idx must lie between 0 and the current size or
     * ArrayList throws IndexOutOfBoundsException, so on a new list only 0 works, and a null idx
     * throws NullPointerException at intValue.
     */
    public final void addData(final String key, final String value, final Integer type, final Integer idx) {
        final DataColumn v = new DataColumn(key, value, type);
        if (datas == null) {
            datas = new ArrayList<DataColumn>();
        }
        datas.add(idx.intValue(), v);
    }

    public final void addData(final String key, final String value) {
        // The cast fixes which DataColumn constructor the null type argument matches.
        final DataColumn v = new DataColumn(key, value, (Integer) null);
        if (datas == null) {
            datas = new ArrayList<DataColumn>();
        }
        datas.add(v);
    }

    public final void addData(final DataColumn newCol) {
        if (datas == null) {
            datas = new ArrayList<DataColumn>();
        }
        datas.add(newCol);
    }

    public final void addData(final Integer key, final String value) {
        final DataColumn v = new DataColumn(key, value, (Integer) null);
        if (datas == null) {
            datas = new ArrayList<DataColumn>();
        }
        datas.add(v);
    }

    public final void addData(final Integer key, final String value, final Integer type) {
        final DataColumn v = new DataColumn(key, value, type);
        if (datas == null) {
            datas = new ArrayList<DataColumn>();
        }
        datas.add(v);
    }

    /**
     * Only the name is set on the new column; everything else stays as the no-argument DataColumn
     * constructor leaves it.
     */
    public final void addItem(final String key) {
        final DataColumn v = new DataColumn();
        v.setName(key);
        if (items == null) {
            items = new ArrayList<DataColumn>();
        }
        items.add(v);
    }

    public final void addItem(final Integer key) {
        final DataColumn v = new DataColumn();
        v.setId(key);
        if (items == null) {
            items = new ArrayList<DataColumn>();
        }
        items.add(v);
    }

    public final void addItem(final DataColumn item) {
        if (items == null) {
            items = new ArrayList<DataColumn>();
        }
        items.add(item);
    }

    /**
     * keyType and rowType start at 0 while draw starts null; Java lets these fields sit after the
     * methods that use them.
     */
    private Integer keyType = 0;
    private Integer rowType = 0;
    private Integer draw;

    public final Integer getId() {
        return id;
    }

    public final void setId(final Integer id) {
        this.id = id;
    }

    public final Integer getStart() {
        return start;
    }

    public final void setStart(final Integer start) {
        this.start = start;
    }

    public final Integer getLength() {
        return length;
    }

    public final void setLength(final Integer length) {
        this.length = length;
    }

    public final boolean isOnlyRows() {
        return onlyRows;
    }

    public final void setOnlyRows(final boolean onlyRows) {
        this.onlyRows = onlyRows;
    }

    /**
     * Returns the live list, so callers adding or removing through it change this request.
     */
    public final ArrayList<DataColumn> getDatas() {
        return datas;
    }

    public final void setDatas(final ArrayList<DataColumn> datas) {
        this.datas = datas;
    }

    public final ArrayList<DataColumn> getItems() {
        return items;
    }

    public final void setItems(final ArrayList<DataColumn> items) {
        this.items = items;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public final Integer getKeyType() {
        return keyType;
    }

    public final void setKeyType(final Integer keyType) {
        this.keyType = keyType;
    }

    public final Integer getRowType() {
        return rowType;
    }

    public final void setRowType(final Integer rowType) {
        this.rowType = rowType;
    }

    public final Integer getDraw() {
        return draw;
    }

    public final void setDraw(final Integer draw) {
        this.draw = draw;
    }

    /**
     * Builds a new map on each call; for repeated ids the later column wins, e.g. ids 3, 5, 3 give
     * two entries with 3 mapped to the third column. A null id becomes the map's null key, and a
     * null datas gives an empty map, never null.
     */
    public final HashMap<Integer, DataColumn> getInputColByID() {
        HashMap<Integer, DataColumn> colIDHash = new HashMap<Integer, DataColumn>();

        if (datas != null) {
            for (final DataColumn c : datas) {
                colIDHash.put(c.getId(), c);
            }
        }
        return colIDHash;
    }
}
