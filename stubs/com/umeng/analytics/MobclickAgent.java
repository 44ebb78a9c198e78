// Stand-in for the UMeng analytics SDK (an analytics service): keeps the events it is given in
// memory and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public static final List<String> events = new ArrayList<>();
    public static PageMode pageMode = PageMode.AUTO;

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
