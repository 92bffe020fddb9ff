/*
 * Draws a driving route returned by route search onto an AMap and can later erase it. addToMap
 * walks the path's steps and adds a marker at each step's first point. It draws polylines either
 * per traffic segment or as one line, and records every marker and polyline it creates so that
 * removeFromMap removes exactly those. The setters only affect a later addToMap call. zoomToSpan
 * frames the start, the end and every step point, whatever was drawn.
 */
package com.ixtevio.fwl_shop.Utils.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条驾车路线：路线折线（可按路况分色）与各路段起点标记
 */
public class DrivingRouteOverlay {
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;

    /**
     * Everything addToMap put on the map; removeFromMap removes these objects and empties both
     * lists, so repeated addToMap calls without a removal add to what is already tracked.
     */
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;
    private float routeWidth = 18;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = path;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * true 时按路况（畅通、缓行、拥堵）分色画线
     */
    public void setIsColorfulline(boolean colorful) {
        this.isColorfulline = colorful;
    }

    public void setRouteWidth(float width) {
        this.routeWidth = width;
    }

    public void addToMap() {
        List<LatLng> route = new ArrayList<>();
        route.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> stepPoints = toLatLngs(step.getPolyline());
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(stepPoints.get(0)).title(step.getInstruction())));
            }
            // In colourful mode each step is drawn from its traffic segments, each coloured by its
            // status; a step without traffic data is drawn whole in the default route colour.
            if (isColorfulline) {
                if (step.getTMCs().isEmpty()) {
                    addPolyline(stepPoints, Color.parseColor("#537EDC"));
                }
                for (TMC tmc : step.getTMCs()) {
                    addPolyline(toLatLngs(tmc.getPolyline()), colorOf(tmc.getStatus()));
                }
            }
            // The full point list is always built: plain mode draws it as one line, and colourful
            // mode needs its first two and last two points.
            route.addAll(stepPoints);
        }
        route.add(endPoint);
        if (!isColorfulline) {
            addPolyline(route, Color.parseColor("#537EDC"));
        } else {
            // Traffic segments cover only the steps, so these two short lines join the start point
            // to the first step point and the last step point to the end point.
            addPolyline(new ArrayList<>(route.subList(0, 2)), Color.parseColor("#537EDC"));
            addPolyline(new ArrayList<>(route.subList(route.size() - 2, route.size())), Color.parseColor("#537EDC"));
        }
        // Through points get plain markers with no title and are skipped when the list is null.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point))));
            }
        }
    }

    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        polylines.clear();
        markers.clear();
    }

    /**
     * 镜头移到能看到整条路线
     */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLng point : toLatLngs(step.getPolyline())) {
                bounds.include(point);
            }
        }
        // 50 is the padding kept between the route's bounds and the edge of the map.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    private void addPolyline(List<LatLng> points, int color) {
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(routeWidth).color(color)));
    }

    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(AMapUtil.convertToLatLng(point));
        }
        return latLngs;
    }

    /**
     * Maps a traffic status string to a line colour; any status not listed, including null, falls
     * back to the default route colour.
     */
    private static int colorOf(String status) {
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return Color.parseColor("#537EDC");
    }
}
