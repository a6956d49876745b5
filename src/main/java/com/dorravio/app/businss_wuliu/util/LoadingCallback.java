/*
 * Base class for network callbacks that show a modal loading dialog while a request runs and show
 * local errors as toasts. Both constructors also send the device's last stored location to the
 * server as a separate encrypted request, provided a location and a logged-in user id exist. The
 * server-error and data hooks do nothing by default, so subclasses override the ones they need.
 * onStart and onFinish are final, which ties the dialog's show and dismiss to every request.
 */
package com.dorravio.app.businss_wuliu.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorravio.app.common.net.callback.ActivityDialogCallback;
import com.dorravio.app.common.callback.ApiCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ModelData;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

public abstract class LoadingCallback<T> extends ApiCallback<T> {

    /**
     * Stays null when the callback is built with showDialog false.
     */
    private LoadingDialog dialog;
    Activity activity;

    /**
     * The dialog cannot be dismissed by touching outside it, so it stays up until onFinish.
     */
    private void initDialog(Activity activity) {
        this.activity = activity;
        dialog = new LoadingDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the loading dialog by default and starts a location push.
     */
    public LoadingCallback(Activity activity) {
        initDialog(activity);
        pushLocation(activity);
    }

    /**
     * With showDialog false the dialog stays null, and onStart and onFinish then do nothing.
     */
    public LoadingCallback(Activity activity, boolean showDialog) {
        this.activity = activity;
        if (showDialog) {
            initDialog(activity);
        }
        pushLocation(activity);
    }

    /**
     * Does nothing unless a LatLng is stored and a user id is set. City and speed come from
     * getLocation, which returns an empty BDLocation when no fix is stored. The context is cast to
     * Activity, and both constructors pass one.
     */
    private static void pushLocation(Context context){
        if (LocationUtils.latLng != null && !TextUtils.isEmpty(AppConfig.settings.getInstance(context).getUserId())) {
            Map map = new HashMap();
            map.put("lon",LocationUtils.latLng.longitude+"");
            map.put("lat",LocationUtils.latLng.latitude+"");
            map.put("group", AppConfig.settings.getGroup());
            map.put("city",LocationUtils.getLocation().getCityCode()+"");
            map.put("speed",LocationUtils.getLocation().getSpeed()+"");
            map.put("id", AppConfig.settings.getInstance(context).getUserId());
            map.put("type", "1");
            map.put("client", "11");

            new Gson().toJson(map);

            // The map is serialized to JSON, encrypted, and sent as the single "par" parameter.
            // This callback ignores both local and server errors, so a failed push is silent.
            OkGo.<ApiResponse<ModelData>>post("https://api.example/app/location/pushAppLocation")
                    .params("par", ParamEncryptor.encrypt(new Gson().toJson(map)))
                    .execute(new ActivityDialogCallback<ApiResponse<ModelData>>((Activity)context) {
                        @Override
                        public void onLocalError(String msg) {

                        }

                        @Override
                        public void onCodeError(Response<ApiResponse<ModelData>> response, String msg) {

                        }

                        @Override
                        public void onDataSuccess(Response<ApiResponse<ModelData>> response, String msg) {
                            super.onDataSuccess(response, msg);
                        }
                    });
        }
    }

    /**
     * Server-reported error messages are ignored unless a subclass overrides this.
     */
    @Override
    public void onErrorMessage(String msg) {
    }

    @Override
    public void onLocalError(String msg) {
        ToastUtils.showToast(activity, msg);
    }

    @Override
    public void onDataSuccess(Response<T> response, String msg) {
    }

    @Override
    public void onCodeError(Response<T> response, String msg) {
    }

    /**
     * The isShowing check keeps a second start from showing the same dialog twice.
     */
    @Override
    public final void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing, so a callback created without a dialog finishes
     * without side effects.
     */
    @Override
    public final void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
