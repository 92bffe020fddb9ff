package com.ixtevio.fwl_driver.Utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixtevio.fwl_shop.Utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 司机端的 token 与定位经纬度存在和货主端同一个偏好文件 hcf_pref 里，键名各自分开 */
@RunWith(RobolectricTestRunner.class)
public class DriverPrefTest {

    @Test
    public void driverTokenSharesFileButNotKeyWithShop() {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtil.put(context, "login_token_driver", "driver-token");
        PrefUtil.put(context, "latitude", "36.06");

        assertEquals("driver-token",
                context.getSharedPreferences("hcf_pref", Context.MODE_PRIVATE).getString("login_token_driver", null));
        assertEquals("36.06", PrefUtil.get(context, "latitude", ""));
        assertEquals("", PrefUtil.get(context, "login_token", ""));
    }
}
