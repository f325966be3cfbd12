/*
 * Sends the device's push-token data to the server while PreferenceUtils reports that an update is
 * pending, and retries after network errors. Each intent resets the attempt count. Retries are
 * posted one second apart on a Handler bound to the main looper. A 200 response clears the pending
 * flag, which stops later attempts.
 */
package com.valrotia.store.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;

public class UpdateDeviceTokenService extends IntentService implements RequestCallback {

    Handler handler;
    int count=0;
    public UpdateDeviceTokenService() {
        super("ConfigIntentService");
        count = 0;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        count = 0;
        handler = new Handler(Looper.getMainLooper());
        requestForService();
    }

    void requestForService()
    {
        // All three conditions are checked again on each retry. count limits each intent to five
        // calls, for example the first call plus four retries.
        if(PreferenceUtils.isUpdateDevicePushToken() && NetworkMonitor.isNetworkAvailable() && count<5) {
            RequestController.updateDeviceData(this, RequestJsonUtil.getDeviceUpdateData());
            count++;
        }
    }

    @Override
    public void error(NetworkError networkError) {
        LogUtils.LOGE("UpdateDeviceTokenService",networkError.getLocalizedMessage());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestForService();
            }
        }, 1000);
    }

    @Override
    public void success(Object obj) {
        if (obj instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) obj;
            // Any other code leaves the flag set and schedules no retry, so a later intent will
            // try again.
            if(response.getResponseCode()==200) {
                PreferenceUtils.setUpdateDevicePushToken(false);
            }
        }
    }
}
