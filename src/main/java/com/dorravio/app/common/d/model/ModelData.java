/*
 * Carries one page of results: a modelID, a totalRows count, a length value and the rows as a list
 * of T, with plain accessors and a toString.
 */
package com.dorravio.app.common.d.model;

import com.dorravio.app.common.d.entity.BaseBean;

import java.util.ArrayList;

public final class ModelData<T> extends BaseBean {
    private static final long serialVersionUID = 5098125995302594537L;

    private Integer modelID;

    /**
     * totalRows and length are set independently; neither is derived from rowList's size, and both
     * read 0 when unset.
     */
    private int totalRows;

    private int length;

    private ArrayList<T> rowList;

    public final Integer getModelID() {
        return modelID;
    }

    public final void setModelID(final Integer id) {
        modelID = id;
    }

    public final int getTotalRows() {
        return totalRows;
    }

    public final void setTotalRows(final int total) {
        this.totalRows = total;
    }

    public final ArrayList<T> getRowList() {
        return rowList;
    }

    public final void setRowList(final ArrayList<T> rowList) {
        this.rowList = rowList;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(final int length) {
        this.length = length;
    }

    /**
     * Row text comes from each row's own toString through ArrayList, so output grows with the
     * rows; a null list prints as null.
     */
    @Override
    public final String toString() {
        return "ModelData{" +
                "modelID=" + modelID +
                ", totalRows=" + totalRows +
                ", length=" + length +
                ", rowList=" + rowList +
                '}';
    }
}
