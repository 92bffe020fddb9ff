package com.ixtevio.fwl_driver.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 登录前的网络检查：没有可用网络时不发请求 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void isNetConnectedFollowsActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(DeviceUtil.isNetConnected(context));

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(DeviceUtil.isNetConnected(context));
    }
}
