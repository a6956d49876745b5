package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.net.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Helpers of the fleet-tab job tests: rows made through the stand-in's endpoints, list items found by their text. */
public abstract class FleetJobTest extends JobTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A unique name for the rows a test makes. */
    protected static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36).toUpperCase();
    }

    protected static JsonObject post(String path, String field, String value) throws IOException {
        Request request = new Request.Builder().url("https://app.example" + path)
                .post(new FormBody.Builder().add(field, value).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** A car of company 1 (as AddVehicleActivity's endpoint makes it); returns its stored row. */
    protected static JsonObject makeCar(String plate) throws IOException {
        post("/app/logistics/car/groupBindingCar", "par", "{\"code\":\"" + plate + "\",\"group\":1,\"type\":1,\"brand\":1}");
        return row(284, "CAR_CODE", plate);
    }

    /** A driver of company 1 (as AddDriversActivity's endpoint makes it); returns its stored row. */
    protected static JsonObject makeDriver(String name, String idNumber) throws IOException {
        post("/app/logistics/driver/groupBindingDriver", "par", "{\"name\":\"" + name + "\",\"num\":\"" + idNumber + "\",\"group\":1,\"type\":1}");
        return row(285, "DRIVER_NAME", name);
    }

    /** A fleet of company 1; returns its stored row. */
    protected static JsonObject makeFleet(String name) throws Exception {
        post("/app/upsert", "q", SessionManager.getInstance().newRequest(286, true)
                .upSert("group_id").setValue(1).upSert("fleet_name").setValue(name)
                .upSert("fleet_captain_id").setValue(1).upSert("fleet_captain").setValue("张经理").getQuery());
        return row(286, "fleet_name", name);
    }

    /** The stand-in's row of a model whose column holds the value, or null. */
    protected static JsonObject row(int model, String column, String value) throws IOException {
        for (JsonElement e : serverRows(model)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(column) && !o.get(column).isJsonNull() && value.equals(o.get(column).getAsString())) {
                return o;
            }
        }
        return null;
    }

    protected static String cell(JsonObject row, String column) {
        return row == null || !row.has(column) || row.get(column).isJsonNull() ? null : row.get(column).getAsString();
    }

    /** The item view (freshly bound, with the adapter's listeners) of the first row showing the text, or null. */
    @SuppressWarnings("unchecked")
    protected static View item(RecyclerView list, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** All the texts a view tree shows, one string. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static JsonArray rows(int model) throws IOException {
        return serverRows(model);
    }

    /** Opens the main screen, chooses the fleet tab and returns its page of the given type. */
    protected static <T extends Fragment> T fleetPage(final Class<T> type) {
        final MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_motorcade_main)).performClick();
        final Object[] page = new Object[1];
        waitUntil(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
            if (tab != null && tab.isAdded()) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        page[0] = f;
                    }
                }
            }
            return page[0] != null;
        });
        answered();
        return type.cast(page[0]);
    }

    /** The position of the first row of a list view that shows the text, or -1. */
    protected static int position(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(((android.widget.Adapter) list.getAdapter()).getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row of a list view that shows the text. */
    protected static void tapRow(AdapterView<?> list, String text) {
        int i = position(list, text);
        if (i < 0) {
            throw new AssertionError("no row shows " + text + ": " + texts(list));
        }
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** Long-presses the row of a list view that shows the text (through the listener the screen set). */
    protected static void longPressRow(AdapterView<?> list, String text) {
        int i = position(list, text);
        if (i < 0) {
            throw new AssertionError("no row shows " + text);
        }
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
    }

    /** The first view of the type in a tree, or null. */
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the view of a tree whose text is exactly the text. */
    protected static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + ": " + texts(root));
        }
        v.performClick();
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The dialog on screen (waits for one to show). */
    protected static View dialogView() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The logged-in user's session, with another role (ROLE_ID and ROLE_TYPE). */
    @SuppressWarnings("unchecked")
    protected static void switchRole(String role) {
        Map<String, Object> user = new Gson().fromJson(AppConfig.settings.prefs.getString("user", "{}"), Map.class);
        user.put("ROLE_ID", role);
        user.put("ROLE_TYPE", role);
        AppConfig.settings.saveSession(AppConfig.settings.getToken(), user);
    }

    /** A user's tap: ButterKnife's click handlers ignore a tap until the main looper has run after the last one. */
    protected static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sets columns of a stored row (found by its pk): column, value, ... */
    protected static void update(int model, JsonObject row, Object... columnValues) throws Exception {
        com.dorravio.app.common.d.entity.QueryBuilder q = SessionManager.getInstance().newRequest(model, true)
                .where("pk").equal(new Gson().fromJson(row.getAsJsonObject("pk"), Map.class));
        for (int i = 0; i < columnValues.length; i += 2) {
            q = q.upSert((String) columnValues[i]).setValue(columnValues[i + 1]);
        }
        post("/app/upsert", "q", q.getQuery());
    }

    /** The list of the list dialog on screen (waits for one to show). */
    protected static ListView dialogList() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
    }

    /** A fuel card of company 1 (password 123456) bound to the car with that manager id (0: none); returns its stored row. */
    protected static JsonObject makeCard(String code, int managerId, String plate) throws Exception {
        post("/app/upsert", "q", SessionManager.getInstance().newRequest(52, true)
                .upSert("CARD_CODE").setValue(code).upSert("CARD_PASSWORD").setValue("123456").upSert("CARD_CLASS").setValue(1)
                .upSert("CARD_STATUS").setValue(1).upSert("GROUP_ID").setValue(1).upSert("CARD_GROUP_TYPE").setValue(1)
                .upSert("CARD_BIND_CAR_ID").setValue(managerId).upSert("CARD_BIND_CAR").setValue(plate).getQuery());
        return row(52, "CARD_CODE", code);
    }

    /** A car row as the lists hand it to the next screen. */
    protected static com.dorravio.app.common.d.model.DriverCarInfo carInfo(JsonObject car) {
        return new Gson().fromJson(car, com.dorravio.app.common.d.model.DriverCarInfo.class);
    }

    /** Waits until the requests on screen are answered (their loading dialog is gone). */
    protected static void answered() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
