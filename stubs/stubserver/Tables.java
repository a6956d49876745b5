// Stand-in backend (test server, not app code): the in-memory tables behind /app/query*, /app/upsert* and /app/doOperate.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows per model id (the app's request code), each row a JSON object with a "pk" object {"1": id}.
 * Applies a QueryBuilder's filters (=, !=, LIKE, ranges, IN, IS, AND/OR with groups), sorting, paging,
 * counts and group-by, and its upserts (update where a condition is given, else insert).
 */
final class Tables {

    /** One table: its rows, the column that holds the row id, defaults for inserts, column aliases. */
    static final class Table {
        final List<JsonObject> rows = new ArrayList<>();
        String idCol;
        int nextId = 1;
        JsonObject defaults = new JsonObject();
        /** Other names (doOperate column ids, odd spellings) for a column, and column copies made on writes. */
        final Map<String, String> aliases = new HashMap<>();
        final Map<String, String> mirror = new HashMap<>();
        /** View columns worked out at query time: joins {"ref","model","key","cols":{src:dst}}, counts {"count","model","match":{their:our},"eq":{}}. */
        JsonArray derive = new JsonArray();
    }

    /** Result of a query: the page of rows and the count before paging. */
    static final class Result {
        final List<JsonObject> rows;
        final int total;

        Result(List<JsonObject> rows, int total) {
            this.rows = rows;
            this.total = total;
        }
    }

    private final Map<Integer, Table> tables = new HashMap<>();
    /** Model ids that are views of another model's rows (e.g. 283 car detail = 284 company cars). */
    private final Map<Integer, Integer> same = new HashMap<>();

    /** Seed format: {"same": {"283": 284}, "tables": {"7": {"id": "GROUP_ID", "defaults": {}, "aliases": {}, "mirror": {}, "rows": []}}} */
    synchronized void load(JsonObject seed) {
        if (seed.has("same")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("same").entrySet()) {
                same.put(Integer.valueOf(e.getKey()), e.getValue().getAsInt());
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tables").entrySet()) {
            JsonObject def = e.getValue().getAsJsonObject();
            Table t = table(Integer.parseInt(e.getKey()));
            if (def.has("id")) t.idCol = def.get("id").getAsString();
            if (def.has("defaults")) t.defaults = def.getAsJsonObject("defaults");
            if (def.has("aliases")) {
                for (Map.Entry<String, JsonElement> a : def.getAsJsonObject("aliases").entrySet()) t.aliases.put(a.getKey(), a.getValue().getAsString());
            }
            if (def.has("mirror")) {
                for (Map.Entry<String, JsonElement> a : def.getAsJsonObject("mirror").entrySet()) t.mirror.put(a.getKey(), a.getValue().getAsString());
            }
            if (def.has("derive")) t.derive = def.getAsJsonArray("derive");
            if (def.has("rows")) {
                for (JsonElement r : def.getAsJsonArray("rows")) insert(Integer.parseInt(e.getKey()), r.getAsJsonObject());
            }
        }
    }

    synchronized Table table(int model) {
        Integer real = same.containsKey(model) ? same.get(model) : model;
        Table t = tables.get(real);
        if (t == null) {
            t = new Table();
            tables.put(real, t);
        }
        return t;
    }

    /** Adds a row (a copy of values plus defaults), gives it the next id and its pk; returns the stored row. */
    synchronized JsonObject insert(int model, JsonObject values) {
        Table t = table(model);
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> d : t.defaults.entrySet()) row.add(d.getKey(), d.getValue().deepCopy());
        for (Map.Entry<String, JsonElement> v : values.entrySet()) set(t, row, v.getKey(), v.getValue().deepCopy());
        int id;
        if (t.idCol != null && row.has(t.idCol) && isNumber(row.get(t.idCol))) {
            id = row.get(t.idCol).getAsInt();
        } else if (row.has("pk") && row.get("pk").isJsonObject() && row.getAsJsonObject("pk").has("1")) {
            id = row.getAsJsonObject("pk").get("1").getAsInt();
        } else {
            id = t.nextId;
        }
        t.nextId = Math.max(t.nextId, id + 1);
        if (t.idCol != null && !row.has(t.idCol)) row.addProperty(t.idCol, id);
        if (!row.has("pk") || !row.get("pk").isJsonObject()) {
            JsonObject pk = new JsonObject();
            pk.addProperty("1", id);
            row.add("pk", pk);
        }
        t.rows.add(row);
        return row;
    }

    /** Sets a column and the columns that mirror it (e.g. order_status_ref → status_id_pri). */
    private static void set(Table t, JsonObject row, String col, JsonElement value) {
        if (t.aliases.containsKey(col)) col = t.aliases.get(col);
        row.add(col, value == null ? JsonNull.INSTANCE : value);
        if (t.mirror.containsKey(col)) row.add(t.mirror.get(col), value == null ? JsonNull.INSTANCE : value);
    }

    synchronized void update(int model, JsonObject row, String col, Object value) {
        set(table(model), row, col, toJson(value));
    }

    /** All stored rows of a model where each given column equals its value (col, value, col, value, ...). */
    synchronized List<JsonObject> find(int model, Object... colValues) {
        Table t = table(model);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t.rows) {
            boolean ok = true;
            for (int i = 0; i + 1 < colValues.length && ok; i += 2) {
                ok = equal(cell(t, row, (String) colValues[i]), toJson(colValues[i + 1]));
            }
            if (ok) out.add(row);
        }
        return out;
    }

    synchronized JsonObject first(int model, Object... colValues) {
        List<JsonObject> rows = find(model, colValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---- QueryBuilder ----

    /** Runs a QueryBuilder: rows (copies) of the page and total before paging; count/group-by give aggregate rows. */
    synchronized Result query(JsonObject qb) {
        int model = qb.get("modelID").getAsInt();
        Table t = table(model);
        derive(t);
        List<JsonObject> filters = filters(qb);
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject row : t.rows) {
            if (matches(t, row, filters)) matched.add(row);
        }
        List<String> groups = new ArrayList<>();
        List<JsonObject> aggregates = new ArrayList<>();
        List<JsonObject> sorts = new ArrayList<>();
        for (JsonObject f : filters) {
            String link = str(f.get("link"));
            if ("G".equals(link)) groups.add(str(f.get("name")));
            else if (link != null && link.startsWith("$") && !link.equals("$insert") && !link.equals("$upsert")
                    && !link.equals("$del") && !link.equals("$SQL")) aggregates.add(f);
            if (f.has("sorting") && f.get("sorting").getAsInt() != 0) sorts.add(f);
        }
        sort(t, matched, sorts);
        if (!aggregates.isEmpty() || !groups.isEmpty()) { // a group-by alone gives the distinct group columns, as SQL does
            List<JsonObject> rows = aggregate(t, matched, groups, aggregates);
            int total = groups.isEmpty() && !rows.isEmpty() && rows.get(0).has("$COUNT") ? rows.get(0).get("$COUNT").getAsInt() : rows.size();
            return new Result(rows, total);
        }
        if (qb.has("onlyCount") && qb.get("onlyCount").getAsBoolean()) {
            return new Result(new ArrayList<JsonObject>(), matched.size());
        }
        int start = qb.has("start") ? qb.get("start").getAsInt() : 0;
        int length = qb.has("length") ? qb.get("length").getAsInt() : 30;
        return new Result(page(matched, start, length), matched.size());
    }

    /** Fills the view columns of every row from the rows they refer to. */
    synchronized void derive(Table t) {
        if (!deriving.add(t)) return;
        try {
            deriveRules(t);
        } finally {
            deriving.remove(t);
        }
    }

    private final java.util.Set<Table> deriving = new java.util.HashSet<>();

    private void deriveRules(Table t) {
        for (JsonElement e : t.derive) {
            JsonObject rule = e.getAsJsonObject();
            int model = rule.get("model").getAsInt();
            Table other = table(model);
            if (other != t) derive(other);
            for (JsonObject row : t.rows) {
                if (rule.has("ref")) {
                    JsonElement key = cell(t, row, rule.get("ref").getAsString());
                    JsonObject ref = key == null || key.isJsonNull() ? null : first(model, rule.get("key").getAsString(), key);
                    if (ref == null) continue;
                    for (Map.Entry<String, JsonElement> c : rule.getAsJsonObject("cols").entrySet()) {
                        JsonElement v = cell(other, ref, c.getKey());
                        if (v != null) row.add(c.getValue().getAsString(), v.deepCopy());
                    }
                } else {
                    List<Object> cond = new ArrayList<>();
                    for (Map.Entry<String, JsonElement> m : rule.getAsJsonObject("match").entrySet()) {
                        cond.add(m.getKey());
                        cond.add(cell(t, row, m.getValue().getAsString()));
                    }
                    if (rule.has("eq")) {
                        for (Map.Entry<String, JsonElement> m : rule.getAsJsonObject("eq").entrySet()) {
                            cond.add(m.getKey());
                            cond.add(m.getValue());
                        }
                    }
                    row.addProperty(rule.get("count").getAsString(), find(model, cond.toArray()).size());
                }
            }
        }
    }

    static List<JsonObject> page(List<JsonObject> rows, int start, int length) {
        List<JsonObject> out = new ArrayList<>();
        int end = length <= 0 ? rows.size() : Math.min(rows.size(), start + length);
        for (int i = Math.max(0, start); i < end; i++) out.add(rows.get(i).deepCopy());
        return out;
    }

    /** Insert (no condition) or update/delete (rows matching the conditions). Returns the rows written. */
    synchronized List<JsonObject> upsert(JsonObject qb) {
        int model = qb.get("modelID").getAsInt();
        Table t = table(model);
        List<JsonObject> filters = filters(qb);
        List<JsonObject> sets = new ArrayList<>();
        boolean hasCondition = false;
        boolean delete = false;
        for (JsonObject f : filters) {
            String link = str(f.get("link"));
            if ("$insert".equals(link) || "$upsert".equals(link)) sets.add(f);
            else if ("$del".equals(link)) delete = true;
            else if (isCondition(f)) hasCondition = true;
        }
        List<JsonObject> written = new ArrayList<>();
        if (!hasCondition) {
            JsonObject values = new JsonObject();
            for (JsonObject f : sets) values.add(str(f.get("name")), f.has("objVal") ? f.get("objVal") : JsonNull.INSTANCE);
            written.add(insert(model, values));
            return written;
        }
        for (JsonObject row : new ArrayList<>(t.rows)) {
            if (!matches(t, row, filters)) continue;
            if (delete) {
                t.rows.remove(row);
            } else {
                for (JsonObject f : sets) {
                    String name = str(f.get("name"));
                    JsonElement v = f.has("objVal") ? f.get("objVal") : JsonNull.INSTANCE;
                    String expr = str(f.get("expr"));
                    if ("+".equals(expr) || "-".equals(expr)) {
                        double old = number(cell(t, row, name));
                        double d = v.isJsonNull() ? 0 : v.getAsDouble();
                        v = new JsonPrimitive("+".equals(expr) ? old + d : old - d);
                    }
                    set(t, row, name, v);
                }
            }
            written.add(row);
        }
        return written;
    }

    private static List<JsonObject> filters(JsonObject qb) {
        List<JsonObject> out = new ArrayList<>();
        if (qb.has("filters") && qb.get("filters").isJsonArray()) {
            for (JsonElement e : qb.getAsJsonArray("filters")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A where/and/or entry with an operator, or with a value and no operator (= then). Sort-only entries are not. */
    private static boolean isCondition(JsonObject f) {
        String link = str(f.get("link"));
        if (link == null || !(link.isEmpty() || link.startsWith("AND") || link.startsWith("OR"))) return false;
        String expr = str(f.get("expr"));
        if ("+".equals(expr) || "-".equals(expr)) return false;
        return expr != null || (f.has("objVal") && !f.get("objVal").isJsonNull());
    }

    // Conditions become a token stream (AND, OR, "(", ")", condition) parsed with AND before OR.
    private boolean matches(Table t, JsonObject row, List<JsonObject> filters) {
        List<Object> tokens = new ArrayList<>();
        for (JsonObject f : filters) {
            if (!isCondition(f)) continue;
            String link = str(f.get("link"));
            if (!tokens.isEmpty() && !tokens.get(tokens.size() - 1).equals("(")) tokens.add(link.startsWith("OR") ? "OR" : "AND");
            if (link.endsWith("(")) tokens.add("(");
            tokens.add(f);
            if (f.has("part") && f.get("part").getAsBoolean()) tokens.add(")");
        }
        if (tokens.isEmpty()) return true;
        int[] pos = {0};
        return orExpr(t, row, tokens, pos);
    }

    private boolean orExpr(Table t, JsonObject row, List<Object> tokens, int[] pos) {
        boolean value = andExpr(t, row, tokens, pos);
        while (pos[0] < tokens.size() && "OR".equals(tokens.get(pos[0]))) {
            pos[0]++;
            value |= andExpr(t, row, tokens, pos);
        }
        return value;
    }

    private boolean andExpr(Table t, JsonObject row, List<Object> tokens, int[] pos) {
        boolean value = factor(t, row, tokens, pos);
        while (pos[0] < tokens.size() && "AND".equals(tokens.get(pos[0]))) {
            pos[0]++;
            value &= factor(t, row, tokens, pos);
        }
        return value;
    }

    private boolean factor(Table t, JsonObject row, List<Object> tokens, int[] pos) {
        if (pos[0] >= tokens.size()) return true;
        Object tok = tokens.get(pos[0]++);
        if ("(".equals(tok)) {
            boolean value = orExpr(t, row, tokens, pos);
            if (pos[0] < tokens.size() && ")".equals(tokens.get(pos[0]))) pos[0]++;
            return value;
        }
        boolean value = tok instanceof JsonObject && test(t, row, (JsonObject) tok);
        while (pos[0] < tokens.size() && ")".equals(tokens.get(pos[0])) && unbalanced(tokens, pos[0])) pos[0]++;
        return value;
    }

    /** A ")" with no "(" before it (a stray endPart) is skipped. */
    private static boolean unbalanced(List<Object> tokens, int at) {
        int depth = 0;
        for (int i = 0; i < at; i++) {
            if ("(".equals(tokens.get(i))) depth++;
            else if (")".equals(tokens.get(i))) depth--;
        }
        return depth <= 0;
    }

    private boolean test(Table t, JsonObject row, JsonObject f) {
        String name = str(f.get("name"));
        String expr = str(f.get("expr"));
        JsonElement val = f.has("objVal") ? f.get("objVal") : JsonNull.INSTANCE;
        JsonElement cell = cell(t, row, name);
        if (expr == null) expr = "=";
        switch (expr) {
            // a pk given with more parts than the row's own (a fleet's {1 fleet, 11 group, 13 user}) matches on the row's parts
            case "=": return "pk".equals(name) && cell != null && cell.isJsonObject() && !val.isJsonNull()
                    ? pkMap(val).entrySet().containsAll(pkMap(cell).entrySet()) : equal(cell, val);
            case "!=": return !equal(cell, val);
            case "$LIKE": return text(cell) != null && text(cell).contains(textOr(val));
            case "$LIKE%": return text(cell) != null && text(cell).startsWith(textOr(val));
            case "$%LIKE": return text(cell) != null && text(cell).endsWith(textOr(val));
            case ">=": return compare(cell, val) >= 0;
            case "<=": return compare(cell, val) <= 0;
            case ">": return compare(cell, val) > 0;
            case "<": return compare(cell, val) < 0;
            case "IN":
            case "NOT IN": {
                boolean in = false;
                if (val.isJsonArray()) {
                    for (JsonElement v : val.getAsJsonArray()) in |= equal(cell, v);
                } else {
                    for (String v : textOr(val).split(",")) in |= equal(cell, new JsonPrimitive(v.trim()));
                }
                return expr.equals("IN") == in;
            }
            case "IS": {
                boolean isNull = cell == null || cell.isJsonNull();
                return textOr(val).trim().toUpperCase().startsWith("NOT") != isNull;
            }
            default: return true;
        }
    }

    /** The cell of a column: exact name, an alias, or the same name in another case (views mix both). */
    static JsonElement cell(Table t, JsonObject row, String name) {
        if (name == null) return null;
        if (row.has(name)) return row.get(name);
        if (t != null && t.aliases.containsKey(name)) return row.get(t.aliases.get(name));
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    // ---- sorting and aggregates ----

    private void sort(final Table t, List<JsonObject> rows, final List<JsonObject> sorts) {
        if (sorts.isEmpty()) return;
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                for (JsonObject s : sorts) {
                    String name = str(s.get("name"));
                    int c = Tables.compare(cell(t, a, name), cell(t, b, name));
                    if (c != 0) return s.get("sorting").getAsInt() < 0 ? -c : c;
                }
                return 0;
            }
        });
    }

    private List<JsonObject> aggregate(Table t, List<JsonObject> matched, List<String> groups, List<JsonObject> aggregates) {
        Map<String, List<JsonObject>> byGroup = new LinkedHashMap<>();
        if (groups.isEmpty()) byGroup.put("", matched);
        for (JsonObject row : groups.isEmpty() ? new ArrayList<JsonObject>() : matched) {
            StringBuilder key = new StringBuilder();
            for (String g : groups) key.append(text(cell(t, row, g))).append('\u0001');
            List<JsonObject> list = byGroup.get(key.toString());
            if (list == null) byGroup.put(key.toString(), list = new ArrayList<>());
            list.add(row);
        }
        List<JsonObject> out = new ArrayList<>();
        for (List<JsonObject> members : byGroup.values()) {
            JsonObject r = new JsonObject();
            for (String g : groups) {
                JsonElement v = cell(t, members.get(0), g);
                r.add(g, v == null ? JsonNull.INSTANCE : v.deepCopy());
            }
            for (JsonObject a : aggregates) {
                String link = str(a.get("link"));
                String col = str(a.get("name"));
                double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
                java.util.Set<String> distinct = new java.util.HashSet<>();
                for (JsonObject m : members) {
                    double d = number(cell(t, m, col));
                    sum += d;
                    min = Math.min(min, d);
                    max = Math.max(max, d);
                    distinct.add(text(cell(t, m, col)));
                }
                switch (link) {
                    case "$COUNT": r.addProperty("$COUNT", members.size()); break;
                    case "$COUNT DISTINCT": r.addProperty(link, distinct.size()); break;
                    case "$SUM": r.addProperty(link, sum); break;
                    case "$AVG": r.addProperty(link, members.isEmpty() ? 0 : sum / members.size()); break;
                    case "$MAX": r.addProperty(link, members.isEmpty() ? 0 : max); break;
                    case "$MIN": r.addProperty(link, members.isEmpty() ? 0 : min); break;
                    default: break;
                }
            }
            out.add(r);
        }
        return out;
    }

    // ---- value helpers ----

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Text of a cell; whole numbers without ".0". */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (isNumber(e) && !leadingZero(e)) {
            double d = e.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
        }
        return str(e);
    }

    /** A text like an SMS code "013793": it keeps its leading zero, so it stays text. */
    private static boolean leadingZero(JsonElement e) {
        return e.getAsJsonPrimitive().isString() && e.getAsString().trim().matches("-?0\\d+");
    }

    /** Numeric text as the number text() reads it as (a text with a leading zero stays text); anything else as it is. */
    static JsonElement numeric(JsonElement e) {
        if (!isNumber(e) || !e.getAsJsonPrimitive().isString() || leadingZero(e)) return e;
        return new JsonPrimitive(new java.math.BigDecimal(e.getAsString().trim()));
    }

    private static String textOr(JsonElement e) {
        String s = text(e);
        return s == null ? "" : s;
    }

    static boolean isNumber(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return false;
        if (e.getAsJsonPrimitive().isNumber()) return true;
        return e.getAsJsonPrimitive().isString() && e.getAsString().trim().matches("-?\\d+(\\.\\d+)?");
    }

    static double number(JsonElement e) {
        return isNumber(e) ? Double.parseDouble(e.getAsString().trim()) : 0;
    }

    static boolean equal(JsonElement a, JsonElement b) {
        boolean an = a == null || a.isJsonNull(), bn = b == null || b.isJsonNull();
        if (an || bn) return an && bn || an && "".equals(text(b)) || bn && "".equals(text(a));
        if (a.isJsonObject() || b.isJsonObject() || looksLikeObject(a) || looksLikeObject(b)) return pkMap(a).equals(pkMap(b));
        if (isNumber(a) && isNumber(b)) return new java.math.BigDecimal(a.getAsString().trim()).compareTo(new java.math.BigDecimal(b.getAsString().trim())) == 0;
        return text(a).equals(text(b));
    }

    private static boolean looksLikeObject(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsString().trim().startsWith("{");
    }

    /** A pk given as an object, as its JSON text, or as "1:57,2:3", normalised to key → number text. */
    static Map<String, String> pkMap(JsonElement e) {
        Map<String, String> out = new HashMap<>();
        JsonObject o = null;
        if (e.isJsonObject()) o = e.getAsJsonObject();
        else if (looksLikeObject(e)) o = new JsonParser().parse(e.getAsString()).getAsJsonObject();
        if (o != null) {
            for (Map.Entry<String, JsonElement> en : o.entrySet()) out.put(en.getKey(), text(en.getValue()));
        } else {
            for (String part : e.getAsString().split(",")) {
                String[] kv = part.split(":");
                if (kv.length == 2) out.put(kv[0].trim(), text(new JsonPrimitive(kv[1].trim())));
            }
        }
        return out;
    }

    static int compare(JsonElement a, JsonElement b) {
        boolean an = a == null || a.isJsonNull(), bn = b == null || b.isJsonNull();
        if (an || bn) return an == bn ? 0 : an ? -1 : 1;
        if (isNumber(a) && isNumber(b)) return Double.compare(number(a), number(b));
        return text(a).compareTo(text(b));
    }

    static JsonElement toJson(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) return new JsonPrimitive(((Double) v).longValue());
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
