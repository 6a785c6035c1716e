// Stand-in for the Umeng push SDK (not served by Maven): the handler a clicked push message
// (UMessage) is delivered to; the app overrides dealWithCustomAction.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotificationClickHandler {
    public abstract void dealWithCustomAction(Context context, UMessage uMessage);
}
