package com.dorravio.app.businss_wuliu.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.LocationMapActivity;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.AddCarGroupActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.AddDriversActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.AddVehicleActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.FleetJobTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

public class MotorcadeFragmentTest extends FleetJobTest {

    /** M1: the fleet tab shows the company's car counts by binding type and the fleet count; each page's add button and the map button open their screens. */
    @Test
    public void fleetTabShowsCountsAndOpensEachPagesAddScreen() throws Exception {
        loginAsAdmin();
        makeCar(unique("浙A"));
        makeFleet(unique("车队"));
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_motorcade_main)).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_2") != null);
        MotorcadeFragment fragment = (MotorcadeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");

        int own = 0;
        for (JsonElement e : serverRows(284)) {
            JsonObject car = e.getAsJsonObject();
            if (String.valueOf(group()).equals(cell(car, "GROUP_ID")) && "1".equals(cell(car, "DELETE_FLAG")) && "1".equals(cell(car, "BINDING_TYPE"))) {
                own++;
            }
        }
        int fleets = 0;
        for (JsonElement e : serverRows(286)) {
            if (String.valueOf(group()).equals(cell(e.getAsJsonObject(), "group_id"))) {
                fleets++;
            }
        }
        final String ownCount = String.valueOf(own);
        final String fleetCount = String.valueOf(fleets);
        waitUntil(() -> ownCount.equals(fragment.tvZiYou.getText().toString()) && fleetCount.equals(fragment.tvCheDui.getText().toString()));

        assertEquals("添加车队", fragment.commonToolbar.getBtnRight().getText().toString());
        fragment.commonToolbar.getBtnRight().performClick();
        assertEquals(AddCarGroupActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ((RadioButton) fragment.getView().findViewById(R.id.rb_car)).performClick();
        assertEquals("添加车辆", fragment.commonToolbar.getBtnRight().getText().toString());
        fragment.commonToolbar.getBtnRight().performClick();
        assertEquals(AddVehicleActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ((RadioButton) fragment.getView().findViewById(R.id.rb_driver)).performClick();
        assertEquals("添加驾驶员", fragment.commonToolbar.getBtnRight().getText().toString());
        fragment.commonToolbar.getBtnRight().performClick();
        assertEquals(AddDriversActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        fragment.locationLl.performClick();
        assertEquals(LocationMapActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
