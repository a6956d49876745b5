package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the fleet-tab job tests: cars, drivers, fleets and cards of the logged-in company, the fleet tab's pages and lists. */
public abstract class FleetJobTest extends JobTest {
    /** A car of the logged-in company (as AddVehicleActivity's endpoint makes it); returns its stored row. */
    protected static JsonObject makeCar(String plate) throws IOException {
        // The JSON goes in the "par" form field. The plate is the later lookup key, so callers
        // pass unique plates.
        post("/app/logistics/car/groupBindingCar", "par", "{\"code\":\"" + plate + "\",\"group\":" + group() + ",\"type\":1,\"brand\":1}");
        return row(284, "CAR_CODE", plate);
    }

    /** A driver of the logged-in company (as AddDriversActivity's endpoint makes it); returns its stored row. */
    protected static JsonObject makeDriver(String name, String idNumber) throws IOException {
        // The driver is looked up again by name, so callers pass unique names.
        post("/app/logistics/driver/groupBindingDriver", "par", "{\"name\":\"" + name + "\",\"num\":\"" + idNumber + "\",\"group\":" + group() + ",\"type\":1}");
        return row(285, "DRIVER_NAME", name);
    }

    /** A fleet of the logged-in company; returns its stored row. */
    protected static JsonObject makeFleet(String name) throws Exception {
        // Inserted directly, with the logged-in user as captain 张经理; the fleet tests compare
        // against these values.
        return insertRow(286, "group_id", group(), "fleet_name", name, "fleet_captain_id", userId(), "fleet_captain", "张经理");
    }

    /** Opens the main screen, chooses the fleet tab and returns its page of the given type. */
    protected static <T extends Fragment> T fleetPage(final Class<T> type) {
        final MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.rb_motorcade_main));
        // A one-element array, because the lambda cannot assign a local variable.
        final Object[] page = new Object[1];
        waitUntil(() -> {
            // The fleet tab must be added under the tag "main_tab_2" before its child pages are
            // searched.
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
            if (tab != null && tab.isAdded()) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    // Only a page with a view is returned. If several match, the last one wins.
                    if (type.isInstance(f) && f.getView() != null) {
                        page[0] = f;
                    }
                }
            }
            return page[0] != null;
        });
        // The page's first requests finish before it is handed to the test.
        answered();
        return type.cast(page[0]);
    }

    /** The position of the first row of a list view that shows the text, or -1. */
    protected static int position(AdapterView<?> list, String text) {
        // Each row is built with getView(i, null, list), so rows off screen are found too. Each
        // check builds a new view.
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
        // Clicks with a freshly built row view and the adapter's own id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** Long-presses the row of a list view that shows the text (through the listener the screen set). */
    protected static void longPressRow(AdapterView<?> list, String text) {
        int i = position(list, text);
        if (i < 0) {
            throw new AssertionError("no row shows " + text);
        }
        // Calls the screen's listener directly and passes the position as the id. It fails if no
        // listener was set.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
    }

    /** The logged-in user's session, with another role (ROLE_ID and ROLE_TYPE). */
    @SuppressWarnings("unchecked")
    protected static void switchRole(String role) {
        // Missing session JSON gives an empty map. Gson reads numbers into this Map as Double, so
        // they are saved back in that form.
        Map<String, Object> user = new Gson().fromJson(AppConfig.settings.prefs.getString("user", "{}"), Map.class);
        // ROLE_ID and ROLE_TYPE get the same value, so the role is changed whichever of the two a
        // screen checks.
        user.put("ROLE_ID", role);
        user.put("ROLE_TYPE", role);
        // The token is kept, so only the role changes.
        AppConfig.settings.saveSession(AppConfig.settings.getToken(), user);
    }

    /** The list of the list dialog on screen (waits for one to show). */
    protected static ListView dialogList() {
        // Waits until the latest dialog is showing and contains a ListView. A dialog without a
        // list keeps it waiting.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        return first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
    }

    /** A fuel card of the logged-in company (password 123456) bound to the car with that manager id (0: none); returns its stored row. */
    protected static JsonObject makeCard(String code, int managerId, String plate) throws Exception {
        // The password 123456 is the one BindCardActivityTest enters. Pass managerId 0 for a card
        // bound to no car.
        return insertRow(52, "CARD_CODE", code, "CARD_PASSWORD", "123456", "CARD_CLASS", 1, "CARD_STATUS", 1, "GROUP_ID", group(),
                "CARD_GROUP_TYPE", 1, "CARD_BIND_CAR_ID", managerId, "CARD_BIND_CAR", plate);
    }

    /** A car row as the lists hand it to the next screen. */
    protected static com.dorravio.app.common.d.model.DriverCarInfo carInfo(JsonObject car) {
        // Gson maps the row's field names onto DriverCarInfo.
        return new Gson().fromJson(car, com.dorravio.app.common.d.model.DriverCarInfo.class);
    }

    /** Waits until the requests on screen are answered (their loading dialog is gone). */
    protected static void answered() {
        // Done when there is no dialog or the latest one is hidden. Any other open dialog also
        // counts as still loading.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
