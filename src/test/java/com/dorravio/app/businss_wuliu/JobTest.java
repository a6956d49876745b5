package com.dorravio.app.businss_wuliu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.ActivityStack;
import com.dorravio.app.common.view.keyview.PasswordPopupWindow;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the job tests: the app runs in Robolectric and talks to the backend stand-in over HTTPS.
 * The stand-in keeps its data for the whole run and tests run in any order, so a test logs in as the
 * admin of a company of its own (loginAsAdmin), makes the rows it needs for that company (group())
 * and looks them up by what it made. Also the one set of helpers the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Starts from the clock's last eight digits times 100, so separate runs start at different
     * numbers. For example, a time ending 12345678 gives 1234567800.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);

    /**
     * ButterKnife blocks clicks after one until the clicked view runs its re-enable post; a view that
     * left the screen with its click never runs it, which would swallow the next test's taps.
     */
    @Before
    public void enableClicks() {
        enableTaps();
    }

    /**
     * Each test runs in a new application, but the screens of earlier tests stay subscribed to the
     * process-wide EventBus and listed in ActivityStack; they must not catch this test's events.
     */
    @Before
    public void forgetEarlierScreens() throws Exception {
        // Nulling the static field makes EventBus.getDefault() build a fresh bus, which drops
        // every earlier subscriber.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActivityStack.getInstance().clear();
    }

    // ---- who is logged in ----

    /**
     * Logs in as the admin (role 2, 张经理, password 123456) of a new company made like the seeded one (CHECK_STATUS 1)
     * with its pay account (balance 10000, ETC balance 5000, pay password 123456): the test sees only its own
     * company's rows. Returns the company's GROUP_ID.
     */
    public static int loginAsAdmin() throws IOException {
        List<Object> company = new ArrayList<>();
        // Copies every column of the company with GROUP_ID 2 except its id and pk, so the new
        // company is like it but gets its own GROUP_ID.
        for (Map.Entry<String, JsonElement> e : row(7, "GROUP_ID", 2).entrySet()) {
            if (!e.getKey().equals("GROUP_ID") && !e.getKey().equals("pk")) {
                company.add(e.getKey());
                company.add(e.getValue());
            }
        }
        // The company comes first because the account, the admin and the leader update all need
        // its id.
        int group = insert(7, company.toArray());
        insert(44, "GROUP_ID", group, "BALANCE_AMOUNT", 10000.0, "ETC_BALANCE", 5000.0, "ACCOUNT_PASSWD", "123456", "DELETE_FLAG", 1);
        JsonObject admin = newUser(group, 2);
        update(6, admin, "USER_ALIAS", "张经理");
        // Points the company at its admin. This runs after newUser because it needs the admin's
        // USER_ID.
        update(7, "GROUP_ID", group, "USER_ID", admin.get("USER_ID"), "GROUP_LEADER_ACCOUNT", cell(admin, "USER_NAME"),
                "GROUP_LEADER_TEL", cell(admin, "USER_TEL"));
        // Login comes last, so the saved session sees the company and user as set above.
        login(cell(admin, "USER_NAME"), "123456");
        return group;
    }

    /** The session the login screen saves for the seeded admin (admin / 123456), for tests about that user. */
    public static void loginAsSeededAdmin() throws IOException {
        login("admin", "123456");
    }

    /** Logs in a new user of the logged-in company (a new company when none is) with this role. */
    public static JsonObject loginWithRole(int role) throws IOException {
        JsonObject user = newUser(role);
        login(cell(user, "USER_NAME"), "123456");
        return user;
    }

    /** A new user of the logged-in company (a new company when none is): role, password 123456, a phone no one else has. */
    public static JsonObject newUser(int role) throws IOException {
        // With nobody logged in (group() 0), a fresh company is made instead of using the seeded
        // one, so the new user's rows stay apart.
        return newUser(group() == 0 ? insert(7, "GROUP_NAME", unique("物流"), "GROUP_TYPE", 2, "CHECK_STATUS", 1) : group(), role);
    }

    private static JsonObject newUser(int group, int role) throws IOException {
        String tel = tel();
        // The alias ends with the last four digits of the 11-digit number, e.g. 13900001234 gives
        // an alias ending 1234.
        return insertRow(6, "USER_NAME", "u" + tel, "USER_PWD", "123456", "USER_TEL", tel, "USER_ALIAS", "测试" + tel.substring(7),
                "ROLE_ID", role, "GROUP_ID", group);
    }

    /** Saves the session the login screen saves for this user. */
    @SuppressWarnings("unchecked")
    public static void login(String name, String pwd) throws IOException {
        JsonObject body = post("https://app.freight-portal.example/app/doLogin", "un", name, "pwd", pwd);
        // Gson maps JSON numbers in a Map to Double, which is why group() and userId() parse ids
        // as doubles.
        Map<String, ?> row = new Gson().fromJson(body.getAsJsonArray("data").get(0), Map.class);
        AppConfig.settings.saveSession(body.get("desc").getAsString(), row);
    }

    /** The logged-in user's company (0: nobody is logged in). */
    public static int group() {
        String g = AppConfig.settings.getGroupId();
        // Parsed as a double, so a value saved as "12.0" still reads as 12.
        return g == null || g.isEmpty() ? 0 : (int) Double.parseDouble(g);
    }

    /** The logged-in user's USER_ID. */
    public static int userId() {
        // Unlike group(), there is no empty check here; it throws when no numeric id is saved.
        return (int) Double.parseDouble(AppConfig.settings.getUserId());
    }

    // ---- the stand-in's rows ----

    /** POSTs form fields (name, value, ...) to a URL, or a path of the stand-in; returns its answer. */
    public static JsonObject post(String url, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // i + 1 < length drops a trailing name that has no value, instead of throwing.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // A bare path is prefixed with the backend's base address; a full https URL is used as
        // given.
        String full = url.startsWith("https://") ? url : "https://app.example" + url;
        return call(new Request.Builder().url(full).post(form.build()).build());
    }

    /** Inserts a row (column, value, column, value, ...) into a model; returns the new row's id. */
    public static int insert(int model, Object... colValues) throws IOException {
        // The insert answer holds the new row's id under the key "1".
        return insertPk(model, colValues).get("1").getAsInt();
    }

    /** Inserts a row (column, value, ...) into a model; returns the stored row. */
    public static JsonObject insertRow(int model, Object... colValues) throws IOException {
        JsonElement pk = insertPk(model, colValues);
        // The insert answer holds only the key, so the full row is found by matching pk among all
        // rows. The result is null if the row isn't listed.
        for (JsonElement e : serverRows(model)) {
            if (pk.equals(e.getAsJsonObject().get("pk"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject insertPk(int model, Object... colValues) throws IOException {
        return upsert(model, null, null, "$insert", colValues).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** Sets columns (column, value, ...) of the rows of a model where whereCol equals whereValue (a row's "pk" too). */
    public static void update(int model, String whereCol, Object whereValue, Object... colValues) throws IOException {
        upsert(model, whereCol, whereValue, "$upsert", colValues);
    }

    /** Sets columns (column, value, ...) of a stored row. */
    public static void update(int model, JsonObject row, Object... colValues) throws IOException {
        update(model, "pk", row.get("pk"), colValues);
    }

    private static JsonObject upsert(int model, String whereCol, Object whereValue, String link, Object... colValues) throws IOException {
        JsonArray filters = new JsonArray();
        if (whereCol != null) {
            // The where filter goes first, with an empty link and expr "=", so it selects rows
            // rather than setting a column.
            filters.add(filter(whereCol, "", whereValue));
            filters.get(0).getAsJsonObject().addProperty("expr", "=");
        }
        for (int i = 0; i + 1 < colValues.length; i += 2) {
            // The remaining pairs carry the link ($insert or $upsert) and set columns. A trailing
            // name without a value is dropped.
            filters.add(filter((String) colValues[i], link, colValues[i + 1]));
        }
        JsonObject qb = new JsonObject();
        qb.addProperty("modelID", model);
        qb.add("filters", filters);
        return post("/app/upsert", "q", qb.toString());
    }

    private static JsonObject filter(String name, String link, Object value) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("link", link);
        // A JsonElement is passed through as it is, so a pk taken from a row keeps its JSON form.
        // Other values go through Gson.
        f.add("objVal", value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return f;
    }

    /** Every row the stand-in holds for a model (request code). */
    public static JsonArray serverRows(int model) throws IOException {
        return call(new Request.Builder().url("https://app.example/stub/rows?model=" + model).build()).getAsJsonArray("data");
    }

    /** The stand-in's first row of a model whose column holds the value, or null. */
    public static JsonObject row(int model, String col, Object value) throws IOException {
        return find(serverRows(model), col, value);
    }

    /** The first of the rows whose column holds the value (compared as text, 1.0 as 1), or null. */
    public static JsonObject find(JsonArray rows, String col, Object value) {
        for (JsonElement e : rows) {
            if (holds(e.getAsJsonObject(), col, value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** How many of the rows hold all the values (column, value, ...). */
    public static int count(JsonArray rows, Object... colValues) {
        int n = 0;
        for (JsonElement e : rows) {
            boolean match = true;
            for (int i = 0; i + 1 < colValues.length; i += 2) {
                // &= keeps checking every pair. With no pairs given, every row counts.
                match &= holds(e.getAsJsonObject(), (String) colValues[i], colValues[i + 1]);
            }
            if (match) n++;
        }
        return n;
    }

    private static boolean holds(JsonObject row, String col, Object value) {
        String cell = cell(row, col);
        // One trailing ".0" is stripped on both sides, so 1.0 matches 1 and "12.0" matches 12.
        // "1.00" becomes "1.0" and still differs from 1.
        return cell != null && cell.replaceAll("\\.0$", "").equals(String.valueOf(value).replaceAll("\\.0$", ""));
    }

    /** A row's column as text, or null. */
    public static String cell(JsonObject row, String col) {
        // A null row, a missing column and a JSON null all give null.
        return row == null || !row.has(col) || row.get(col).isJsonNull() ? null : row.get(col).getAsString();
    }

    /** The last SMS code the stand-in made for a phone number. */
    public static String smsCode(String tel) throws IOException {
        return call(new Request.Builder().url("https://app.example/stub/sms?tel=" + tel).build()).get("desc").getAsString();
    }

    /** Loads a page the way a WebView would. */
    public static String load(String url) throws IOException {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    private static JsonObject call(Request request) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** A name no other row of this run has. */
    public static String unique(String prefix) {
        // Shares its counter with tel() and plate(), so no two values drawn in a run share a
        // number.
        return prefix + SEQ.incrementAndGet();
    }

    /** A phone number no other user of this run has. */
    public static String tel() {
        // Uses the counter's last eight digits, zero-padded. For example, 1234567801 gives
        // 13934567801.
        return "139" + String.format("%08d", SEQ.incrementAndGet() % 100000000L);
    }

    /** A plate no other car of this run has, e.g. 京A12345. */
    public static String plate() {
        // Uses only the last five digits, so plates repeat every 100000 draws. For example,
        // 1234567802 gives 京A67802.
        return "京A" + String.format("%05d", SEQ.incrementAndGet() % 100000L);
    }

    /** A card (52) with password 123456 of that company (1: no company holds it yet); BOC ETC cards (105) of a company are listed in 481 too. */
    public static JsonObject card(int cardClass, int group) throws IOException {
        String code = unique("66");
        JsonObject card = insertRow(52, "CARD_CODE", code, "CARD_ENCODE", "E" + code, "CARD_PASSWORD", "123456", "CARD_CLASS", cardClass,
                "CARD_STATUS", 1, "CARD_BALANCE_AMOUNT", "0.00", "ETC_BALANCE_AMT", 0, "CARD_BIND_CAR", "", "CUSTOM_ID", 0, "GROUP_ID", group);
        // A class 105 card held by a company also needs its row in 481. Group 1 means no company
        // holds the card, so it gets no such row.
        if (cardClass == 105 && group != 1) {
            insert(481, "CARD_ID", card.get("CARD_ID").getAsInt(), "ETC_CARD_CODE", code, "CARD_CLASS", 105, "CARD_STATUS", 1,
                    "CARD_BALANCE_AMOUNT", "0.00", "ETC_BALANCE_AMT", 0, "CARD_BIND_CAR", "", "CARD_GROUP_ID", group, "GROUP_ID", group);
        }
        return card;
    }

    // ---- screens ----

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (where the answers of requests arrive) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        // Uses real time, not looper time: 15 s of rounds that idle the main looper, then sleep 20
        // ms.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                // An exception thrown by the condition ends the wait as an AssertionError.
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met within 15 s");
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A user's tap. ButterKnife takes one click per frame (its listener re-enables clicks from a runnable posted
     * to the tapped view, which never runs once that view is gone): the flag is set as the frame would set it,
     * and the main looper runs after the tap. The screen is laid out as a phone would first: a view with no size,
     * or one that shows neither a word nor a picture (its own or a child's), is no control a user could tap.
     */
    public static void tap(View view) {
        // Layout comes first, because a view that was never laid out has width and height 0.
        laidOut(view);
        if (view.getWidth() == 0 || view.getHeight() == 0) fail("the tapped view has no size: " + name(view));
        if (!shows(view)) fail("the tapped view shows neither a word nor a picture: " + name(view));
        // Sets ButterKnife's shared flag right before the click, so an earlier tap whose re-enable
        // post never ran can't block this one.
        enableTaps();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether a view, or a child of it, is on screen with a word (its text or hint) or a picture. */
    private static boolean shows(View view) {
        // Children are checked for size too, since a zero-size child inside a sized parent shows
        // nothing.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) return false;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0) return true;
            for (Drawable d : text.getCompoundDrawables()) if (d != null) return true;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    private static String name(View view) {
        // Views without an id are named by toString, because getResourceEntryName throws for
        // NO_ID.
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    private static void enableTaps() {
        try {
            // The flag is static, hence it is set on null.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view at or under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The first text view at or under root whose text contains this text, or null. */
    public static TextView containing(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = containing(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    public static boolean contains(View root, String text) {
        return containing(root, text) != null;
    }

    /** The first view of the type at or under root, or null. */
    public static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = first(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    /** All the texts a view tree shows, one string. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The item view the list's adapter makes (with its listeners) for the first row showing the text, or null. */
    @SuppressWarnings("unchecked")
    public static View item(RecyclerView list, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Builds a fresh holder for each position instead of reading laid-out rows, so rows
            // off screen are found too. The list itself is left as it was.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (contains(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    /** Lays the view's screen out as a phone would (1080 x 1920). */
    public static <T extends View> T laidOut(T view) {
        // Measures the whole window at exactly 1080 x 1920 px, so match_parent and weights resolve
        // as they would on a phone.
        view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.getRootView().layout(0, 0, 1080, 1920);
        return view;
    }

    /** The row view a laid-out list shows at that position, or null. */
    public static View rowAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only positions that fit in the laid-out 1920 px have a holder; later positions give
        // null.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row a laid-out list shows whose view textId shows text, or null. */
    public static View rowWith(RecyclerView list, int textId, String text) {
        // Lays the list out again for each position; a row off screen gives null and is skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View item = rowAt(list, i);
            View t = item == null ? null : item.findViewById(textId);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) return item;
        }
        return null;
    }

    /** The last shown dialog of a type, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last match, so the newest dialog wins. Closed dialogs are not skipped.
            if (type.isInstance(d)) found = type.cast(d);
        }
        return found;
    }

    /** The last shown dialog holding a view with this id, or null. */
    public static Dialog shownWith(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(id) != null) found = d;
        }
        return found;
    }

    /** Clicks the view under root showing exactly this text (one with a click listener first). */
    public static void tapText(View root, String text) {
        View found = clickableWithText(root, text);
        // Without a clickable match, the first view with the text is clicked. That does nothing
        // unless the view handles clicks itself.
        if (found == null) found = withText(root, text);
        if (found == null) throw new AssertionError("no view shows \"" + text + "\": " + texts(root));
        found.performClick();
    }

    private static View clickableWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.hasOnClickListeners()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = clickableWithText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the view showing this text in the last dialog showing it (waits for one to show it). */
    public static void tapInDialog(String text) {
        Dialog[] dialog = new Dialog[1];
        // The one-element array lets the lambda hand back the dialog it found.
        waitUntil(() -> (dialog[0] = showing(text)) != null);
        tapText(dialog[0].getWindow().getDecorView(), text);
    }

    private static Dialog showing(String text) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Unlike shown(), only dialogs still showing count, and the last of them wins.
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) found = d;
        }
        return found;
    }

    /** The view of the dialog on screen (waits for one to show). */
    public static View dialogView() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Whether a dialog now showing shows this text. */
    public static boolean dialogShows(String text) {
        return showing(text) != null;
    }

    /** A screen's field by its name (a list with a status layout leaves the view tree while "empty" shows). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object screen, String name) {
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // Unchecked cast: a wrong T fails at the caller's assignment with a
            // ClassCastException.
            return (T) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's page of the given type. */
    public static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static boolean passwordPopupShown() {
        return latestPopup() instanceof PasswordPopupWindow && latestPopup().isShowing();
    }

    /** Types digits on the pay-password keypad of the shown popup. */
    public static void typePassword(String digits) {
        GridView keys = ((PasswordPopupWindow) latestPopup()).passwordView.getVirtualKeyboardView().getGridView();
        for (char c : digits.toCharArray()) {
            // Digits 1 to 9 sit at positions 0 to 8 and 0 sits at 10, so '5' taps 4 and '0' taps
            // 10.
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, position);
        }
    }
}
