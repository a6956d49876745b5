package com.dorravio.app.common.d.model;

import com.dorravio.app.common.d.entity.BaseBean;

/**
 * One column of a DataTableRequest, named by column id or by name, with its value and type.
 */
public final class DataColumn extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private String value;
    private Integer type;

    public DataColumn() {
    }

    /**
     * Only one of name and id is set. Gson leaves null fields out of the JSON by default. A
     * literal null as the first argument matches both constructors and does not compile, so cast
     * it.
     */
    public DataColumn(String name, String value, Integer type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public DataColumn(Integer id, String value, Integer type) {
        this.id = id;
        this.value = value;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
