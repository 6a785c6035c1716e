// Stand-in for the Umeng push SDK (not served by Maven): there is no push service, so register
// answers onFailure; the click handler given is kept so a pushed message can be delivered to it
// (getNotificationClickHandler().dealWithCustomAction(context, message)).
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("no push service", " (stand-in PushAgent)");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
