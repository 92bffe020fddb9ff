// Stand-in for the com.ruitu.router_module library: info logging.
package com.ruitu.router_module;

import android.util.Log;

public class Logg {

    public static void i(String msg) {
        Log.i("Logg", msg);
    }
}
