package com.dorravio.app.businss_wuliu.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.fragment.FaceHomeFragment;
import com.dorravio.app.businss_wuliu.fragment.FinanceFragment;
import com.dorravio.app.businss_wuliu.fragment.MotorcadeFragment;
import com.dorravio.app.businss_wuliu.fragment.PersonFragment;
import com.dorravio.app.businss_wuliu.fragment.TransportPlanFragment;
import com.dorravio.app.businss_wuliu.push.PushService;
import com.dorravio.app.businss_wuliu.util.update.UpdateManager;
import com.dorravio.app.common.util.CrashLogger;
import com.dorravio.app.common.base.BaseActivity;

/**
 * 主界面: the screen a login opens. Hosts the five tabs (home, transport plans, fleet, finance, me)
 * above a bottom tab bar, and starts the push service for the logged-in user. A tab's fragment is
 * created the first time the tab is chosen and is then kept (hidden/shown), so each loads its
 * data once.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG_PREFIX = "main_tab_";
    /**
     * The tab order here matches the cases of createFragment and the fragment tags, main_tab_0 to
     * main_tab_4.
     */
    private static final int[] TAB_IDS = {R.id.rb_home_main, R.id.rb_plan_main, R.id.rb_motorcade_main,
            R.id.rb_finance_main, R.id.rb_person_main};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup tabGroup;
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is never skipped.
     */
    private int currentIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_main_tab);
        // Fragments the system restored after a re-creation are reused instead of added again.
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // Null when there is no restored fragment. showTab hides every non-null fragment but
            // the chosen one, restored ones included.
            fragments[i] = manager.findFragmentByTag(TAG_PREFIX + i);
        }
    }

    @Override
    public void initData() {
        // 登录后启动推送服务 (a second start of a running service only reaches onStartCommand)
        startService(new Intent(this, PushService.class));
        // 检查新版本, 上传上次崩溃的日志
        new UpdateManager(this).checkVersion();
        CrashLogger.init(this);
    }

    @Override
    public void initListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                        return;
                    }
                }
            }
        });
        // Tab 0 is shown directly, because the listener only fires when the checked button
        // changes.
        showTab(0);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new FaceHomeFragment();
            case 1:
                return new TransportPlanFragment();
            case 2:
                return new MotorcadeFragment();
            case 3:
                return new FinanceFragment();
            default:
                // Any index above 3 gives the 'me' tab.
                return new PersonFragment();
        }
    }

    /** Shows tab index, hiding the others; creates its fragment on first use. */
    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_main_content, fragments[index], TAG_PREFIX + index);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets a tab switch go through after the state was saved. Such a
        // switch may be lost if the activity is re-created.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }
}
