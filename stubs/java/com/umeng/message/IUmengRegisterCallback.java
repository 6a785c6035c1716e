// Stand-in for the Umeng push SDK (not served by Maven): the callback PushAgent.register answers through.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
