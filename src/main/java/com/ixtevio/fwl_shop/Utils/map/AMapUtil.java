/*
 * Bridges the search SDK's point type to the map SDK's LatLng so that route search results can be
 * drawn.
 */
package com.ixtevio.fwl_shop.Utils.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

    /**
     * 搜索 SDK 的坐标点换成地图 SDK 的坐标
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
