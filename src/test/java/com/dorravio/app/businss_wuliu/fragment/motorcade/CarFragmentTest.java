/*
 * Checks the vehicle page of the fleet screen: searching by plate, the details and card screens
 * opened from a row, deleting by long press, and paging. Cars are made on the server with unique
 * plates. A search must narrow the list before rows are picked out by plate text. Deletion is
 * judged by DELETE_FLAG on the car's row, going from 1 to 0.
 */
package com.dorravio.app.businss_wuliu.fragment.motorcade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.motorcade.BindCardActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.FleetJobTest;
import com.dorravio.app.businss_wuliu.activity.motorcade.VehicleDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class CarFragmentTest extends FleetJobTest {

    /**
     * Searches for one plate and waits until the list holds exactly that car, so later taps find
     * the right row.
     */
    private static CarFragment searchPlate(String plate) {
        CarFragment page = fleetPage(CarFragment.class);
        page.etSearchStore.getEtSearch().setText(plate);
        tap(page.etSearchStore.findViewById(R.id.iv_commonEdit_search));
        waitUntil(() -> page.carList.size() == 1 && plate.equals(page.carList.get(0).getCAR_CODE()));
        return page;
    }

    /** search the vehicles by plate, open one's details or its cards, long-press and confirm to delete it on the server. */
    @Test
    public void searchOpenAndDeleteAVehicle() throws Exception {
        loginAsAdmin();
        String plate = unique("浙E");
        JsonObject car = makeCar(plate);
        CarFragment page = searchPlate(plate);

        tap(item(page.mRecyclerView, plate));
        Intent details = nextStarted(page.getActivity());
        assertEquals(VehicleDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extra is read as an int and compared as a string, with 0 standing in when MANAGER_ID
        // is absent.
        assertEquals(cell(car, "MANAGER_ID"), String.valueOf(details.getIntExtra("MANAGER_ID", 0)));
        // The card control inside the row opens BindCardActivity rather than the details screen.
        tap(item(page.mRecyclerView, plate).findViewById(R.id.tv_bind_card));
        assertEquals(BindCardActivity.class.getName(), nextStarted(page.getActivity()).getComponent().getClassName());

        item(page.mRecyclerView, plate).performLongClick();
        tapInDialog("确定");
        waitUntil(() -> "0".equals(cell(row(284, "CAR_CODE", plate), "DELETE_FLAG")));
        waitUntil(() -> page.carList.isEmpty());
    }

    /** A vehicle with a driver bound is not deleted: the user is sent to its details to unbind the driver. */
    @Test
    public void aVehicleWithADriverIsNotDeleted() throws Exception {
        loginAsAdmin();
        String plate = unique("浙F");
        // SECONDE_DRIVER is set to 7 and SECONDE_DRIVER_NAME to "李四" on the new car's row, which
        // is enough to block the delete.
        update(284, makeCar(plate), "SECONDE_DRIVER", 7, "SECONDE_DRIVER_NAME", "李四");
        CarFragment page = searchPlate(plate);

        item(page.mRecyclerView, plate).performLongClick();
        tapInDialog("确定");
        // After the confirm, a second dialog offers "去解绑" instead of deleting.
        tapInDialog("去解绑");
        assertEquals(VehicleDetailsActivity.class.getName(), nextStarted(page.getActivity()).getComponent().getClassName());
        // The row stays at DELETE_FLAG "1".
        assertEquals("1", cell(row(284, "CAR_CODE", plate), "DELETE_FLAG"));
    }

    /** The refresh layout's callbacks reach the list: load-more appends the next 10 rows of the search, a pull-to-refresh drops the search. */
    @Test
    public void loadMorePagesTheSearchAndRefreshDropsIt() throws Exception {
        loginAsAdmin();
        String prefix = unique("浙P");
        for (int i = 0; i < 11; i++) {
            // The suffixes run from A to K, giving 11 plates that all match the prefix search, one
            // more than a page.
            makeCar(prefix + (char) ('A' + i));
        }
        CarFragment page = fleetPage(CarFragment.class);
        page.etSearchStore.getEtSearch().setText(prefix);
        tap(page.etSearchStore.findViewById(R.id.iv_commonEdit_search));
        answered();
        // The first page stops at 10 rows although 11 match.
        assertEquals(10, page.carList.size());

        page.mRefreshLayout.autoLoadMore();
        waitUntil(() -> page.carList.size() == 11);
        // After one load-more, the start offset is 10, the size of the first page.
        assertEquals(10, page.mRefreshLayout.getStart());

        page.mRefreshLayout.autoRefresh();
        waitUntil(() -> page.mRefreshLayout.getStart() == 0 && page.mRefreshLayout.getIsRefresh() && page.carList.size() == 10);
        // A refresh clears the keyword and the search box, so the 10 rows now come from an
        // unfiltered list.
        assertEquals("", page.searchKeyword);
        assertEquals("", page.etSearchStore.getEtSearch().getText().toString());
    }
}
