/*
 * Shows a splash screen that counts down with delayed Handler messages and updates the skip label
 * on each step. When the count reaches zero, or the label is tapped, it routes the user: with no
 * session token to LoginActivity, with a token and a verified user to MainActivity, and otherwise
 * it shows a toast. In every case it then finishes. onClick removes the pending message so the
 * handler cannot route a second time.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.util.ToastUtils;

/**
 * 欢迎页面
 */

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.tv_jump)
    TextView jump;
    private int countdown=3;

    /**
     * Trace: initView sends message 1 at once, and counts 3→2, then 2→1 a second later, then 1→0 a
     * second after that. So routing happens about two seconds after start. Each step above zero
     * schedules the next message.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                if (countdown>0){
                    --countdown;
                    jump.setText(countdown+"S 点击 跳过");
                }
                if (countdown==0){
                    //转到登录
                    if(TextUtils.isEmpty(UserSession.getToken())){
                        startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                    }else{
                        if(UserSession.isVerified()){
                            Intent intent=new Intent(WelcomeActivity.this,MainActivity.class);
                            startActivity(intent);
                        }else{
                            // An unverified user gets only this toast. Then finish() closes the
                            // splash without starting another screen.
                            ToastUtils.showToast(WelcomeActivity.this, getResources().getString(R.string.app_alter));
                        }
                    }
                    finish();
                }else {
                    sendEmptyMessageDelayed(1,1000);
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        initWindow();
        jump.setText(countdown+"S 点击 跳过");
        handler.sendEmptyMessage(1);
    }


    @OnClick(R.id.tv_jump)
    public void onClick(View v){
        // Removing the queued message stops the countdown from routing again after this tap.
        handler.removeMessages(1);
        if(TextUtils.isEmpty(UserSession.getToken())){
            startActivity(new Intent(this,LoginActivity.class));
        }else{
            if(UserSession.isVerified()){
                startActivity(new Intent(this, MainActivity.class));
            }else{
                ToastUtils.showToast(this, getResources().getString(R.string.app_alter));
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message so handleMessage does not run after the activity is destroyed.
        handler.removeMessages(1);
    }
}
