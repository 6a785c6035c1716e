// Stand-in for the Umeng push SDK (not served by Maven): a pushed message with its extra key/value map.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<String, String>();
}
