/*
 * Drives the address screens under Robolectric, using JobTest's insert and row helpers to seed and
 * read back address rows. Each test logs in as admin and gives its rows a name made unique by
 * System.nanoTime(), so lookups by name match only this run's data. Saves finish after the tap
 * returns, so results are checked by polling row() inside waitUntil. The list tests open
 * AddressListActivity with page 1, read the receive-address fragment's RecyclerView or private
 * fields, and rely on the list loading ten rows per page.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.Pickers;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.fragment.carry.EndAddressListFragment;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AddressScreensTest extends JobTest {

    @Test
    public void addingASendAddressWithTheAreaPicker() throws Exception {
        loginAsAdmin();
        // The nanoTime suffix keeps the name unique across runs, so row() cannot pick up an
        // address left behind by an earlier run.
        String name = "测试" + System.nanoTime();
        // addressid -1 is not an existing row, so the screen saves a new send address; the edit
        // test below passes a real id to reach the update path instead.
        CreatAddressActivity activity = open(CreatAddressActivity.class, new Intent().putExtra("isEndAddress", false).putExtra("addressid", -1));
        activity.etPeopleAddress.setText(name);
        activity.etPhonenumAddress.setText("13911112222");
        activity.etDetailaddressAddress.setText("文三路99号");
        tap(activity.findViewById(R.id.rl_cities_address));
        Pickers.firstArea();
        // The picked area is shown with "—" between its parts, and its county id is kept in the
        // view's tag, which the final assertion compares with the saved row.
        assertTrue(activity.mCitiesAddress.getText().toString().contains("—"));
        activity.cbIsplanPlan.setChecked(true);
        // Runs the main looper's pending tasks so that anything posted by the checkbox change has
        // run before the save is tapped.
        ShadowLooper.idleMainLooper();
        tap(activity.tvNext);

        // The save completes after tap() returns, so the test polls for the row and only then
        // reads it once more for the assertions.
        waitUntil(() -> row(418, "loader_name", name) != null);
        JsonObject row = row(418, "loader_name", name);
        assertEquals("13911112222", row.get("loader_tel").getAsString());
        assertEquals(activity.mCitiesAddress.getTag().toString(), row.get("load_county_id").getAsString());
        // The checked cbIsplanPlan box is what is expected to store the flag as 1.
        assertEquals(1, row.get("load_always_flag").getAsInt());
    }

    @Test
    public void editingASendAddressUpdatesItsRow() throws Exception {
        loginAsAdmin();
        String name = "测试" + System.nanoTime();
        // insert returns the new row's id, which becomes the addressid extra so that the screen
        // opens this row for editing.
        int id = insert(418, "loader_name", name, "loader_tel", "13900000021", "load_county_id", 320102, "load_address", "中山路21号",
                "load_group_id", group(), "load_always_flag", 1);
        CreatAddressActivity activity = open(CreatAddressActivity.class, new Intent().putExtra("isEndAddress", false).putExtra("addressid", id));
        // Waits for the screen to finish loading the existing row, shown by tvNext gaining a tag,
        // before the name is changed and saved.
        waitUntil(() -> activity.tvNext.getTag() != null);
        activity.etPeopleAddress.setText(name + "改");
        tap(activity.tvNext);
        // the edited row itself changes (a save without its key added a second address)
        waitUntil(() -> (name + "改").equals(row(418, "load_address_id_pri", id).get("loader_name").getAsString()));
    }

    @Test
    public void pickingAReceiveAddressFromTheList() throws Exception {
        loginAsAdmin();
        String name = "测试" + System.nanoTime();
        insert(419, "unloader_name", name, "unloader_tel", "13900000019", "unload_county_id", 320102, "unload_address", "中山路19号",
                "unload_group_id", group(), "unload_always_flag", 1);
        // The page extra of 1 is what brings up the receive-address list, EndAddressListFragment,
        // which the lookup below searches for.
        AddressListActivity activity = open(AddressListActivity.class, new Intent().putExtra("page", 1));
        // A one-element array gives the waitUntil lambda a slot it can assign, since a lambda
        // cannot reassign a captured local.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a fragment whose view already exists has a RecyclerView to read; the loop
                // keeps polling until that list has at least one row.
                if (f instanceof com.dorravio.app.businss_wuliu.fragment.carry.EndAddressListFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.rev_addresslist);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        tap(rowAt(list[0], 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The default passed here is true, so a result that lacked the isSend extra would fail
        // rather than pass as a receive address.
        assertEquals(false, result.getBooleanExtra("isSend", true));
        assertTrue(result.getStringExtra("selectaddress").contains(name));
    }

    @Test
    public void aReceiveAddressSearchListsFromItsFirstMatchAndKeepsItsFilterForTheNextPage() throws Exception {
        loginAsAdmin();
        String name = "测试" + System.nanoTime();
        // Eleven matching rows plus one non-matching row give twelve rows: more than one page of
        // ten, and one more match than a single page holds.
        for (int i = 0; i < 11; i++) {
            insert(419, "unloader_name", name + i, "unloader_tel", "13900000019", "unload_county_id", 320102,
                    "unload_address", "中山路19号", "unload_group_id", group(), "unload_always_flag", 1);
        }
        insert(419, "unloader_name", "其他", "unloader_tel", "13900000018", "unload_county_id", 320102,
                "unload_address", "中山路18号", "unload_group_id", group(), "unload_always_flag", 1);
        AddressListActivity activity = open(AddressListActivity.class, new Intent().putExtra("page", 1));
        Fragment page = page(activity, EndAddressListFragment.class);
        List<TypedMap<String, Object>> rows = field(page, "addressList");
        MySmartRefreshLayout refresh = field(page, "mRefreshLayout");
        waitUntil(() -> rows.size() == 10);
        refresh.autoLoadMore();
        // The load-more appends the second page, so the list grows from 10 to 12 in place.
        waitUntil(() -> rows.size() == 12);
        // a search after a load-more lists its matches from the first
        activity.etSearch.getEtSearch().setText(name);
        tap(activity.etSearch.findViewById(R.id.iv_commonEdit_search));
        // The search must restart from the first page: ten rows, the first of which matches,
        // rather than results appended after the twelve already loaded.
        waitUntil(() -> rows.size() == 10 && rows.get(0).getAllString("unloader_name").startsWith(name));
        refresh.autoLoadMore();
        waitUntil(() -> rows.size() > 10);
        // Exactly 11: the next page brings only the eleventh match, so a load-more that dropped
        // the filter would have added the 其他 row or other unfiltered rows.
        assertEquals(11, rows.size());
        assertTrue(rows.stream().allMatch(a -> a.getAllString("unloader_name").startsWith(name)));
    }
}
