/*
 * Stand-in for the TalkingData analytics SDK (an outside service, not served on Maven Central):
 * page begin and end are written to the log instead of being reported.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataSDK {
    public static void onPageBegin(Context context, String page) {
        Log.i("TalkingData", "page begin " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i("TalkingData", "page end " + page);
    }
}
