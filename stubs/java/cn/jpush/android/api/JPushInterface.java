// Stand-in for JPush's cn.jpush.android.api.JPushInterface: no push service here; setAlias only records and logs
// the alias this device would be registered under.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        Log.i("JPush", "setAlias sequence=" + sequence + " alias=" + alias);
    }

    /** 最近一次 setAlias 记下的别名 */
    public static String getAlias() {
        return alias;
    }
}
