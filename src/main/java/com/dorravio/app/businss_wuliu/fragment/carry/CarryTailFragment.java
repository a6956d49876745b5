/*
 * Shows a map with a bottom sheet of station rows over it. initData sizes the sheet to half the
 * screen height, makes it hideable and fills its list with ten empty maps. initListener collapses
 * the sheet whenever the second tag view is touched. The map view is destroyed together with the
 * fragment's view.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.mapapi.map.MapView;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.PathStationAdapter;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.ArrayList;
import java.util.List;

public class CarryTailFragment extends BaseFragment {

    @BindView(R.id.mapview_carrytail)
    MapView mapviewCarrytail;
    @BindView(R.id.rl_tag2_id)
    RelativeLayout rlTag2Id;
    @BindView(R.id.rl_tag_id)
    RelativeLayout rlTagId;
    @BindView(R.id.rv_data_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    private DisplayMetrics displayMetrics;
    LinearLayoutManager layoutManager;
    private BottomSheetBehavior bottomSheetBehavior;
    List<TypedMap<String, Object>> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_carry_tail;
    }

    @Override
    protected void initData() {
        // bottomSheet must already be bound and laid out in a coordinator layout with a bottom
        // sheet behaviour; otherwise from throws.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        //获取屏幕高度
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //设置bottomsheet初始高度
        bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels / 2);
        bottomSheetBehavior.setHideable(true);
        layoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        RecyclerView.Adapter adapter=new PathStationAdapter(getContext(),dataList);
        mRecyclerView.setAdapter(adapter);
        // Rows are added after setAdapter, so the notifyDataSetChanged below is needed for them to
        // appear.
        for (int i=0;i<10;i++){
            dataList.add(new TypedMap<String, Object>());
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void initListener() {
        rlTag2Id.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Returning false leaves the touch unconsumed so other handlers still get it. The
                // sheet collapses on every touch event, down and move alike.
                return false;
            }
        });
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }});
    }

    @Override
    public void onDestroyView() {
        // The map is released before super, while the bound field is still set.
        mapviewCarrytail.onDestroy();
        super.onDestroyView();
    }
}
