// Stand-in for the AppBrain ad SDK, which no registry here serves; it reaches no ad network.
package com.appbrain;

import android.content.Context;

public class AppBrain {

    public static void initApp(Context context) {
    }
}
