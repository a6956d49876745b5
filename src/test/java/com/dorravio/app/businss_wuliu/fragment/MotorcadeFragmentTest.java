/*
 * Opens the fleet tab of the main screen and compares its counters with counts taken from server
 * rows for the logged-in group. One car and one fleet are made first, so neither counter is
 * expected to be empty. The test then walks the car group, car and driver pages. On each page it
 * checks the label of the toolbar's right button and the screen that button starts, and finally
 * the screen started by the location area.
 */
package com.dorravio.app.businss_wuliu.fragment;

import static org.junit.Assert.assertEquals;


import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.LocationMapActivity;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.AddCarGroupActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.AddDriversActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.AddVehicleActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.FleetJobTest;

import org.junit.Test;

public class MotorcadeFragmentTest extends FleetJobTest {

    /** the fleet tab shows the company's car counts by binding type and the fleet count; each page's add button and the map button open their screens. */
    @Test
    public void fleetTabShowsCountsAndOpensEachPagesAddScreen() throws Exception {
        loginAsAdmin();
        makeCar(unique("浙A"));
        makeFleet(unique("车队"));
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.rb_motorcade_main));
        // The fragment is looked up by the tag "main_tab_2" only after the tab tap has taken
        // effect.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_2") != null);
        MotorcadeFragment fragment = (MotorcadeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");

        // Only rows of this group with DELETE_FLAG 1 and BINDING_TYPE 1 are counted. Other tests
        // here see deletion set DELETE_FLAG to 0.
        int own = count(serverRows(284), "GROUP_ID", group(), "DELETE_FLAG", 1, "BINDING_TYPE", 1);
        int fleets = count(serverRows(286), "group_id", group());
        final String ownCount = String.valueOf(own);
        final String fleetCount = String.valueOf(fleets);
        // Both labels are compared as strings, so a count of 3 must read exactly "3".
        waitUntil(() -> ownCount.equals(fragment.tvZiYou.getText().toString()) && fleetCount.equals(fragment.tvCheDui.getText().toString()));

        // The address is expected to be this fixed text.
        assertEquals("浙江省杭州市西湖区文三路100号", fragment.tvAddressMf.getText().toString());
        assertEquals("添加车队", fragment.commonToolbar.getBtnRight().getText().toString());
        tap(fragment.commonToolbar.getBtnRight());
        assertEquals(AddCarGroupActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Switching pages relabels the same toolbar button and changes which screen it opens.
        tap(fragment.getView().findViewById(R.id.rb_car));
        assertEquals("添加车辆", fragment.commonToolbar.getBtnRight().getText().toString());
        tap(fragment.commonToolbar.getBtnRight());
        assertEquals(AddVehicleActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        tap(fragment.getView().findViewById(R.id.rb_driver));
        assertEquals("添加驾驶员", fragment.commonToolbar.getBtnRight().getText().toString());
        tap(fragment.commonToolbar.getBtnRight());
        assertEquals(AddDriversActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        tap(fragment.locationLl);
        assertEquals(LocationMapActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
