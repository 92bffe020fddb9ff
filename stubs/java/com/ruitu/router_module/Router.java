// Stand-in for the com.ruitu.router_module library: starts an Activity named by its class name.
package com.ruitu.router_module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Router {

    /** 没有该类时抛出 ClassNotFoundException */
    public static void startNewActivity(Context context, String className, Bundle extras) throws ClassNotFoundException {
        Intent intent = new Intent(context, Class.forName(className));
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
