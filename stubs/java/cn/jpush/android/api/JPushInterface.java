// Stand-in for JPush's cn.jpush.android.api.JPushInterface: no push service here; setAlias only logs the alias this
// device would be registered under.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPush", "setAlias sequence=" + sequence + " alias=" + alias);
    }
}
