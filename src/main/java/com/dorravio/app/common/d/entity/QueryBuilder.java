/*
 * Assembles a data request and turns it into an encrypted string through getQuery. Conditions,
 * writes and aggregates are appended as Filter entries to one shared list, each holding a name, a
 * link code tying it to earlier entries, an operator in expr and a value; field choices go into a
 * separate name-to-boolean map. A chain starts with where on a fresh list, continues with and, or,
 * andPart, orPart or del, and closes groups with endPart, while Filter methods set operator and
 * value and hand back the enclosing builder.
 */
package com.dorravio.app.common.d.entity;

import com.dorravio.app.common.d.config.ParamEncryptor;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The builder is mutable: every chaining method changes this instance and returns it or a Filter
 * tied to it, so reusing one builder for two requests carries state from the first into the
 * second.
 */
public final class QueryBuilder implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * client starts at 1 and start/length at 0 and 30; these defaults reach the JSON unless the
     * setters replace them, and no setter checks the range.
     */
    private int client = 1;
    private boolean onlyCount = false;
    /**
     * 模块ID
     */
    protected int modelID;
    /**
     * user is serialized into the request JSON by getQuery along with every other non-null
     * instance field.
     */
    protected UserInfo2 user;
    private int start = 0;
    private int length = 30;
    /**
     * filters stays null until the first call that adds an entry; where, and, or, andPart, orPart
     * and del decide whether they may run by testing it, and entries keep the order of the calls.
     */
    protected ArrayList<Filter> filters;
    /**
     * part counts groups opened by andPart and orPart minus those closed by endPart; nothing keeps
     * it from going below zero.
     */
    protected int part = 0;
    private boolean distinct = false;
    /**
     * setField maps a field or table key to true (recField/recFields) or false
     * (rejField/rejFields/delTab); a later call for the same key overwrites the earlier value.
     */
    protected HashMap<String, Boolean> setField;
    protected String ver;

    public QueryBuilder() {

    }

    /**
     * modelID.intValue() unboxes the argument, so a null module id throws NullPointerException
     * here.
     */
    protected QueryBuilder(Integer modelID, UserInfo2 user) {
        this.modelID = modelID.intValue();
        this.user = user;
    }

    public static QueryBuilder create(Integer moduleId, UserInfo2 user) {
        return new QueryBuilder(moduleId, user);
    }

    public final QueryBuilder setVersion(String ver) {
        this.ver = ver;
        return this;
    }

    public final String getVer() {
        return this.ver;
    }

    public final void setVer(String ver) {
        this.ver = ver;
    }

    public final String getQuery() {
        StringBuilder plainLog = new StringBuilder();
        plainLog.append("--------加密前请求参数").append((new Gson()).toJson(this));

        StringBuilder encryptedLog = new StringBuilder();
        encryptedLog.append("--------加密后请求参数").append(ParamEncryptor.encrypt((new Gson()).toJson(this)));
        // Gson serializes non-static, non-transient fields and drops nulls by default, so filters,
        // setField or ver that were never set are absent from the JSON; that text goes to
        // ParamEncryptor.encrypt, whose result is returned.
        return ParamEncryptor.encrypt((new Gson()).toJson(this));
    }

    /**
     * Tables are recorded as keys with a "_$" prefix and the value false, so delTab("order")
     * stores "_$order" -> false beside ordinary field keys.
     */
    public final QueryBuilder delTab(String table) {
        if (this.getSetField() == null) {
            this.setField = new HashMap();
        }

        this.getSetField().put("_$" + table, false);
        return this;
    }

    /**
     * Each element gets the same prefix; a null array throws NullPointerException in the loop, and
     * repeated names leave a single key.
     */
    public final QueryBuilder delTab(String[] strSql) {
        if (this.getSetField() == null) {
            this.setField = new HashMap();
        }

        for (String sql : strSql) {
            this.getSetField().put("_$" + sql, false);
        }

        return this;
    }

    /**
     * The link depends on whether the list already existed: on a fresh builder upSert("a") gets
     * $insert and a following upSert("b") gets $upsert; if where or an aggregate created the list
     * first, even the first upsert gets $upsert. The Filter is returned so its value can be set
     * next.
     */
    public final QueryBuilder.Filter upSert(String name) {
        QueryBuilder.Filter filter = new QueryBuilder.Filter(name);
        if (this.filters == null) {
            this.filters = new ArrayList();
            filter.setLink("$insert");
        } else {
            filter.setLink("$upsert");
        }

        this.filters.add(filter);
        return filter;
    }

    /**
     * Unlike upSert(name), both value overloads go through addValueFilter and always use $insert;
     * the array overload stores the whole array as one objVal.
     */
    public final QueryBuilder upSert(String name, Object value) {
        return this.addValueFilter(name, value);
    }

    public final QueryBuilder upSert(String name, Object[] values) {
        return this.addValueFilter(name, values);
    }

    /**
     * Adds a "$SQL" filter. Its text is set later through setUpSertSql, which throws if the link
     * is not "$SQL". The filter list is created if it does not exist yet.
     */
    public final QueryBuilder upSertSql(String name) {
        if (this.filters == null) {
            this.filters = new ArrayList();
        }

        // Returns the builder, not the new filter, so setUpSertSql is reached through
        // getFilters(), where the $SQL entry is the last element.
        this.addFilter(name, "$SQL");
        return this;
    }

    /**
     * The aggregate shortcuts append an entry whose link is the aggregate code and whose sorting
     * defaults to 0; the two-argument forms below pass their sort value through.
     */
    public final QueryBuilder sum(String name) {
        return this.aggrate(name, "$SUM");
    }

    public final QueryBuilder avg(String name) {
        return this.aggrate(name, "$AVG");
    }

    public final QueryBuilder MAX(String name) {
        return this.aggrate(name, "$MAX");
    }

    public final QueryBuilder MIN(String name) {
        return this.aggrate(name, "$MIN");
    }

    /**
     * count uses "$COUNT" both as the entry name and as its link.
     */
    public final QueryBuilder count() {
        return this.aggrate("$COUNT", "$COUNT");
    }

    public final QueryBuilder countDistinct(String name) {
        return this.aggrate(name, "$COUNT DISTINCT");
    }

    public final QueryBuilder group(String name) {
        return this.aggrate(name, "G");
    }

    public final QueryBuilder group(String name, int sort) {
        return this.aggrate(name, "G", sort);
    }

    public final QueryBuilder sum(String name, int sort) {
        return this.aggrate(name, "$SUM", sort);
    }

    public final QueryBuilder avg(String name, int sort) {
        return this.aggrate(name, "$AVG", sort);
    }

    public final QueryBuilder MAX(String name, int sort) {
        return this.aggrate(name, "$MAX", sort);
    }

    public final QueryBuilder MIN(String name, int sort) {
        return this.aggrate(name, "$MIN", sort);
    }

    /**
     * Creates the list when missing, so any aggregate called before where makes where throw, since
     * where requires filters to be null.
     */
    protected final QueryBuilder aggrate(String name, String link, int sort) {
        QueryBuilder.Filter filter = new QueryBuilder.Filter(name);
        filter.setLink(link);
        filter.setSort(sort);
        if (this.filters == null) {
            this.filters = new ArrayList();
        }

        this.filters.add(filter);
        return this;
    }

    protected final QueryBuilder aggrate(String name, String link) {
        this.aggrate(name, link, 0);
        return this;
    }

    public final boolean isOnlyCount() {
        return this.onlyCount;
    }

    public final QueryBuilder setOnlyCount(boolean onlyCount) {
        this.onlyCount = onlyCount;
        return this;
    }

    /**
     * Keys are written in array order, so recFields(["a"]) followed by rejField("a") leaves a ->
     * false; a null array throws NullPointerException.
     */
    public final QueryBuilder recFields(String[] fields) {
        if (this.setField == null) {
            this.setField = new HashMap();
        }

        for (String str : fields) {
            this.setField.put(str, true);
        }
        return this;
    }

    public final QueryBuilder recField(String field) {
        if (this.setField == null) {
            this.setField = new HashMap();
        }

        this.setField.put(field, true);
        return this;
    }

    public final QueryBuilder rejField(String field) {
        if (this.setField == null) {
            this.setField = new HashMap();
        }

        this.setField.put(field, false);
        return this;
    }

    public final QueryBuilder rejFields(String[] fields) {
        if (this.setField == null) {
            this.setField = new HashMap();
        }

        for (String field : fields) {
            this.setField.put(field, false);
        }
        return this;
    }

    /**
     * where must be the first call that adds an entry: once filters exists for any reason it
     * throws, otherwise it creates the list and adds an entry with an empty link.
     */
    public final QueryBuilder.Filter where(String name) throws Exception {
        if (this.filters != null) {
            throw new Exception("Where 仅能调用一次");
        } else {
            this.filters = new ArrayList();
            return this.addFilter(name, "");
        }
    }

    /**
     * and and or only check that the list exists, so they also work after an aggregate or upsert
     * created it without where.
     */
    public final QueryBuilder.Filter and(String name) throws Exception {
        if (this.filters == null) {
            throw new Exception("必须先设置Where");
        } else {
            return this.addFilter(name, "AND");
        }
    }

    /**
     * del needs the first entry to be named "pk"; an existing but empty list makes get(0) throw
     * IndexOutOfBoundsException, and a first entry with a null name throws NullPointerException.
     */
    public final QueryBuilder.Filter del(String name) throws Exception {
        if (this.filters != null && this.filters.get(0).getName().equals("pk")) {
            return this.addFilter(name, "$del");
        } else {
            throw new Exception("必须先设置Where(pK)");
        }
    }

    public final QueryBuilder.Filter or(String name) throws Exception {
        if (this.filters == null) {
            throw new Exception("必须先设置Where");
        } else {
            return this.addFilter(name, "OR");
        }
    }

    /**
     * andPart and orPart raise part by one and add an entry linked with "AND(" or "OR("; endPart
     * closes the group.
     */
    public final QueryBuilder.Filter andPart(String name) throws Exception {
        if (this.filters == null) {
            throw new Exception("必须先设置Where");
        } else {
            ++this.part;
            return this.addFilter(name, "AND(");
        }
    }

    public final QueryBuilder.Filter orPart(String name) throws Exception {
        if (this.filters == null) {
            throw new Exception("必须先设置Where");
        } else {
            ++this.part;
            return this.addFilter(name, "OR(");
        }
    }

    /**
     * Applies the sort value to the last entry added, e.g. group("x") then sort(1) gives that
     * group entry sorting 1.
     */
    public final QueryBuilder sort(int sort) throws Exception {
        if (this.filters != null && this.filters.size() != 0) {
            this.filters.get(this.filters.size() - 1).setSort(sort);
            return this;
        } else {
            throw new Exception("请先添加排序字段");
        }
    }

    /**
     * Trace: where("a").equal(1), then andPart("b").equal(2).or("c").equal(3).endPart() gives
     * links "", "AND(", "OR", part goes 1 then 0, and only entry c is flagged part=true. With
     * filters null or empty the call throws, as nothing is checked before get.
     */
    public final QueryBuilder endPart() {
        --this.part;
        this.filters.get(this.filters.size() - 1).setPart(true);
        return this;
    }

    /**
     * Assumes filters is already non-null. Only where and upSertSql create the list on this path,
     * and and/or/del check for it first.
     */
    private QueryBuilder.Filter addFilter(String name, String link) {
        QueryBuilder.Filter filter = new QueryBuilder.Filter(name);
        filter.setLink(link);
        this.filters.add(filter);
        return filter;
    }

    /**
     * Always uses $insert whatever entries came before, and creates the list when missing.
     */
    private QueryBuilder addValueFilter(String name, Object value) {
        QueryBuilder.Filter filter = new QueryBuilder.Filter(name);
        if (this.filters == null) {
            this.filters = new ArrayList();
        }

        filter.setLink("$insert");
        filter.setObjVal(value);
        this.filters.add(filter);
        return this;
    }

    public final int getModelID() {
        return this.modelID;
    }

    public final void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public final UserInfo2 getUser() {
        return this.user;
    }

    public final void setUser(UserInfo2 user) {
        this.user = user;
    }

    public final int getStart() {
        return this.start;
    }

    public final QueryBuilder setStart(int start) {
        this.start = start;
        return this;
    }

    public final int getLength() {
        return this.length;
    }

    public final QueryBuilder setLength(int length) {
        this.length = length;
        return this;
    }

    /**
     * Returns the live list, null until the first entry, so outside edits change the request.
     */
    public final ArrayList<QueryBuilder.Filter> getFilters() {
        return this.filters;
    }

    /**
     * Setting any non-null list, even an empty one, makes a later where throw.
     */
    public final void setFilters(ArrayList<QueryBuilder.Filter> arrayList) {
        this.filters = arrayList;
    }

    public final QueryBuilder setDisinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public final boolean isDistinct() {
        return this.distinct;
    }

    public final HashMap<String, Boolean> getSetField() {
        return this.setField;
    }

    public final void setSetField(HashMap<String, Boolean> setField) {
        this.setField = setField;
    }

    public final int getClient() {
        return this.client;
    }

    public final QueryBuilder setClient(int client) {
        this.client = client;
        return this;
    }


    /**
     * Filter is an inner, non-static class bound to the builder that created it; its chaining
     * methods return QueryBuilder.this, so where("a").equal(1) continues on the builder.
     */
    public final class Filter implements Serializable {
        private static final long serialVersionUID = 1L;
        protected String name;
        protected boolean part = false;

        /**
         * expr holds the operator code and objVal the operand; each operator method below sets
         * both.
         */
        protected String expr;
        protected Object objVal;
        /**
         * link records how this entry joins the others ("", AND, OR, AND(, OR(, $del, $insert,
         * $upsert, $SQL or an aggregate code) and stays null only for filters built directly
         * rather than through the builder.
         */
        protected String link;
        /**
         * colID is public and set only by the Filter(int) constructor or setColID; the builder's
         * own methods never set it.
         */
        public int colID;
        protected int sorting = 0;

        public Filter() {
        }

        public Filter(String name) {
            this.name = name;
        }

        public Filter(int colID) {
            this.colID = colID;
        }

        public final QueryBuilder equal(Object value) {
            this.equal(value, true);
            return QueryBuilder.this;
        }

        public final String getExpr() {
            return this.expr;
        }

        public final void setExpr(String expr) {
            this.expr = expr;
        }

        public final Object getObjVal() {
            return this.objVal;
        }

        public final void setObjVal(Object objVal) {
            this.objVal = objVal;
        }

        public final QueryBuilder setValue(Object objVal) {
            this.objVal = objVal;
            return QueryBuilder.this;
        }

        /**
         * add and decrease store the autoboxed number in objVal, e.g. add(5) gives expr "+" with
         * Integer 5 and decrease(2.5) gives expr "-" with Double 2.5.
         */
        public final QueryBuilder add(int objVal) {
            this.objVal = objVal;
            this.expr = "+";
            return QueryBuilder.this;
        }

        public final QueryBuilder add(double objVal) {
            this.objVal = objVal;
            this.expr = "+";
            return QueryBuilder.this;
        }

        public final QueryBuilder decrease(int objVal) {
            this.objVal = objVal;
            this.expr = "-";
            return QueryBuilder.this;
        }

        public final QueryBuilder decrease(double objVal) {
            this.objVal = objVal;
            this.expr = "-";
            return QueryBuilder.this;
        }

        public final QueryBuilder equal(Object value, boolean isEqual) {
            if (isEqual) {
                this.setExpr("=");
            } else {
                this.setExpr("!=");
            }

            this.setValue(value);
            return QueryBuilder.this;
        }

        public final QueryBuilder like(String objVal) {
            this.like(objVal, 0);
            return QueryBuilder.this;
        }

        // negative, zero and positive mode pick the three LIKE variants
        public final QueryBuilder like(String value, int mode) {
            // For example like("ab", -1) stores $LIKE%, like("ab") stores $LIKE and like("ab", 1)
            // stores $%LIKE, each with "ab" as the value.
            if (mode < 0) {
                this.setExpr("$LIKE%");
            } else if (mode == 0) {
                this.setExpr("$LIKE");
            } else if (mode > 0) {
                this.setExpr("$%LIKE");
            }

            this.setValue(value);
            return QueryBuilder.this;
        }

        /**
         * Both null checks use expr IS; isNull stores the value " NULL" with a leading space,
         * while isNotNull stores "NOT NULL".
         */
        public final QueryBuilder isNull() {
            this.setExpr("IS");
            this.setValue(" NULL");
            return QueryBuilder.this;
        }

        public final QueryBuilder isNotNull() {
            this.setExpr("IS");
            this.setValue("NOT NULL");
            return QueryBuilder.this;
        }

        public final QueryBuilder lgt(Object value) {
            this.setExpr(">=");
            this.setValue(value);
            return QueryBuilder.this;
        }

        public final QueryBuilder rgt(Object value) {
            this.setExpr("<=");
            this.setValue(value);
            return QueryBuilder.this;
        }

        /**
         * The array itself becomes objVal; an empty or null array is stored as is.
         */
        public final QueryBuilder in(Integer[] objVal) {
            this.setExpr("IN");
            this.setValue(objVal);
            return QueryBuilder.this;
        }

        public final QueryBuilder in(String[] objVal) {
            this.setExpr("IN");
            this.setValue(objVal);
            return QueryBuilder.this;
        }

        // the int argument only selects this NOT IN overload
        public final QueryBuilder in(Integer[] values, int flag) {
            this.setExpr("NOT IN");
            this.setValue(values);
            return QueryBuilder.this;
        }

        public final QueryBuilder in(String[] values, int flag) {
            this.setExpr("NOT IN");
            this.setValue(values);
            return QueryBuilder.this;
        }

        public final int getSorting() {
            return this.sorting;
        }

        public final void setSorting(int sorting) {
            this.sorting = sorting;
        }

        /**
         * setSort and setSorting write the same field; setSort returns the builder so the chain
         * can continue.
         */
        public final QueryBuilder setSort(int sorting) {
            this.sorting = sorting;
            return QueryBuilder.this;
        }

        public final void setPart(boolean part) {
            this.part = part;
        }

        public final int getColID() {
            return this.colID;
        }

        public final void setColID(int colID) {
            this.colID = colID;
        }

        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final boolean isPart() {
            return this.part;
        }

        public final String getLink() {
            return this.link;
        }

        public final void setLink(String link) {
            this.link = link;
        }

        /**
         * A filter built directly has a null link, so this.link.equals throws NullPointerException
         * before the check; any link other than $SQL raises an Exception with an empty message.
         */
        public final QueryBuilder setUpSertSql(String sql) throws Exception {
            if (!this.link.equals("$SQL")) {
                throw new Exception("");
            } else {
                this.setValue(sql);
                return QueryBuilder.this;
            }
        }
    }
}
