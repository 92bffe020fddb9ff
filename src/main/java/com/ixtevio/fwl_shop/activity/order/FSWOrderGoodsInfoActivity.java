/*
 * Shows logistics tracking for one order. It fetches the order's logistics list over HTTP, fills
 * the driver and order text views and a timeline from the first entry, and puts start, destination
 * and current-position markers on an AMap map. It then requests a driving route, which
 * onDriveRouteSearched draws. The "type" intent extra, read in initView, decides which endpoint
 * getData calls, so getData relies on initView having run. The MapView's lifecycle is forwarded
 * from the activity callbacks, and RouteSearch is built in initView after the SDK privacy flags
 * are set.
 */
package com.ixtevio.fwl_shop.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.map.AMapUtil;
import com.ixtevio.fwl_shop.Utils.map.DrivingRouteOverlay;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.cusview.fsw_time_line_layout.UIHelper;
import com.ixtevio.fwl_shop.cusview.fsw_time_line_layout.UnderLineLinearLayout;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderGoodsInfoBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderLogisticsMapBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderLogisticsTraceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity that owns the map, the timeline container and the route search. It registers itself as
 * the RouteSearch listener so driving results come back to onDriveRouteSearched.
 */
public class FSWOrderGoodsInfoActivity extends BaseAppActivity implements AMap.OnMapClickListener,
		AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {

	/**
	 * Filled from the first logistics entry; order_mobile is also the click target for dialing.
	 */
	private TextView order_mobile,order_info,order_sn_text,order_driver_name;

	/**
	 * Intent extra "type", defaulting to 0; only the value 1 switches getData to the search-by-sn
	 * endpoint.
	 */
	private int type;
	private Context mContext;
	/**
	 * Sent as "order_id" with the login token, or as "order_sn" without it when type is 1.
	 */
	private String order_id;
	/**
	 * Replaced on every successful response; only element 0 is ever read.
	 */
	private ArrayList<FSWOrderGoodsInfoBean> list = new ArrayList<>();

	private UnderLineLinearLayout mUnderLineLinearLayout;

	/**
	 * Taken once from mMapView in onCreate; every marker, polyline and route overlay is added to
	 * it.
	 */
	AMap aMap;
	MapView mMapView = null;
	private Marker marker3;

	/**
	 * Stays null if the constructor in initView throws, because that exception is caught and only
	 * printed.
	 */
	private RouteSearch mRouteSearch;
	/**
	 * Holds the last successful driving result that onDriveRouteSearched drew.
	 */
	private DriveRouteResult mDriveRouteResult;
	/**
	 * slist, elist and nlist are the start, destination and current point that configNewUI builds
	 * and marks; slist and elist also become the route's endpoints.
	 */
	LatLonPoint slist;
	LatLonPoint elist;
	LatLonPoint nlist;

	private static final int[] LINE_GRAVITY = new int[] { 2, 0, 4 };

	/**
	 * Fixed points with the coordinates in their comments; configUI declares locals of the same
	 * names and values that shadow these fields.
	 */
	private LatLonPoint mStartPoint = new LatLonPoint(35.104670, 118.356447);//起点，35.104670,118.356447
	private LatLonPoint mEndPoint = new LatLonPoint(35.204670, 118.346447);//终点，35.204670,118.346447

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_goods_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
		mMapView = (MapView) findViewById(R.id.map);
		// AMap's MapView must get onCreate with the saved state before getMap is used; the other
		// lifecycle overrides below forward the remaining events in the same way.
		mMapView.onCreate(savedInstanceState);
		// 初始化地图控制器对象
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
	}

	@Override
	protected void initView() {
		setTopBar("物流追踪", true);
		type = getIntent().getIntExtra("type",0);
		order_id = getIntent().getStringExtra("order_id");
		order_sn_text=(TextView)findViewById(R.id.order_sn_text);
		order_info=(TextView)findViewById(R.id.goods_info_text);
		order_mobile=(TextView)findViewById(R.id.mobile_text);
		order_driver_name=(TextView)findViewById(R.id.name_text);
		mUnderLineLinearLayout = (UnderLineLinearLayout) findViewById(R.id.underline_layout);
		try {
			// AMap search services check these privacy-consent flags. They are set before
			// RouteSearch is constructed, because a RouteSearch built without them can fail with
			// AMapException.
			ServiceSettings.updatePrivacyShow(this, true, true);
			ServiceSettings.updatePrivacyAgree(this, true);
			mRouteSearch = new RouteSearch(this);
			mRouteSearch.setRouteSearchListener(this);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void getData() {
		// Any type other than 1, including the default 0, uses the token-authenticated lookup by
		// order_id.
		if(type!=1) {
			getGoodsInfo();
		}else{
			getUnGoodsInfo();
		}
	}
	@Override
	protected void initListener() {
		 order_mobile.setOnClickListener(new View.OnClickListener() {
					@Override
			public void onClick(View v) {
				MyAlertDialog myAlertDialog=new MyAlertDialog(FSWOrderGoodsInfoActivity.this);
				// The number is read from the TextView at click time. Before data arrives it is
				// whatever the layout shows; after configNewUI it is the driver's mobile.
				myAlertDialog.setMsg("确定拨打电话 "+order_mobile.getText().toString().trim(),true);
				myAlertDialog.setPositiveButton("拨号", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						call(order_mobile.getText().toString().trim());
					}
				}).setNegativeButton("取消",null).show();
			}
		});
	}

	private void getGoodsInfo() {
		// The token comes from preferences and defaults to "" when the user has never logged in.
		String loginToken = (String) PrefUtil.get(this, "login_token", "");
		Map<String, String> map = new HashMap<>();
		map.put("access_token", loginToken);
		map.put("order_id",order_id);
		myOkHttp.get().url("https://tmsapi.logistics.example//v1/shippers/order/logistics")
				.params(map)
				.tag(this)
				.enqueue(this, new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {

						// optString returns "" for a missing key, so a response without "success"
						// counts as failure. Nothing happens on failure, and nothing happens in
						// onFailure either.
						boolean cancel = "true".equals(response.optString("success")) ? true : false;
						if(cancel){
							String data = response.optJSONObject("data").optString("logistics_list");
							list = Gl.getStringToBeanArray(data, FSWOrderGoodsInfoBean.class);
							// An empty logistics list leaves the screen unfilled and sends no
							// route request.
							if (list.size()>0) {
								configNewUI();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
					}
				});
	}

	private void getUnGoodsInfo() {

		Map<String, String> map = new HashMap<>();
		// The order_id extra is sent under the key order_sn here, and no access token is added.
		map.put("order_sn",order_id);
		myOkHttp.get().url("http://tmsapi.logistics.example//v1/shippers/order/search/logistics")
				.params(map)
				.tag(this)
				.enqueue(this, new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {

						boolean cancel = "true".equals(response.optString("success")) ? true : false;
						if(cancel){
							String data = response.optJSONObject("data").optString("logistics_list");
							list = Gl.getStringToBeanArray(data, FSWOrderGoodsInfoBean.class);
							if (list.size()>0) {
								configNewUI();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
					}
				});
	}
	private void configNewUI(){
		// Only the first logistics entry drives the text views, the timeline, the markers and the
		// route.
		FSWOrderGoodsInfoBean bean=list.get(0);
		order_driver_name.setText(bean.getDriver_name());
		order_mobile.setText(bean.getDriver_mobile());
		order_sn_text.setText(bean.getOrder_sn());
		order_info.setText(bean.getTime());
		// Adds one timeline row per trace entry, in list order.
		for (int i = 0; i <bean.getTrace_list().size(); i++) {
			addItem(i,bean.getTrace_list().get(i));
		}
		// Defaults used when the entry leaves a coordinate null. Each field falls back on its own,
		// so a start could take a server latitude with the default longitude. A non-numeric
		// string, including "", makes Double.parseDouble throw NumberFormatException, and nothing
		// here catches it.
		double from_latitude= 35.104671478271484;
		double from_longitude=118.3564453125;
		double to_latitude=35.20466995239258;
		double to_longitude=118.34645080566406;
		if (bean.getFrom_latitude()!=null) {
			from_latitude=Double.parseDouble(bean.getFrom_latitude());
		}
		if (bean.getFrom_longitude()!=null) {
			from_longitude=Double.parseDouble(bean.getFrom_longitude());
		}
		if (bean.getTo_latitude()!=null) {
			to_latitude=Double.parseDouble(bean.getTo_latitude());
		}
		if (bean.getTo_longitude()!=null) {
			to_longitude=Double.parseDouble(bean.getTo_longitude());
		}
		// 当前位置：轨迹的最后一个点，没有轨迹时用起点
		double n_latitude=from_latitude;
		double n_longitude=from_longitude;
		// For a map trace of three points, the truck marker goes at index 2; with no points it
		// sits on the start.
		if (bean.getMap_trace_list().size()>0) {
			FSWOrderLogisticsMapBean mapbean=bean.getMap_trace_list().get(bean.getMap_trace_list().size()-1);
             n_latitude = Double.parseDouble(mapbean.getLatitude());
            n_longitude = Double.parseDouble(mapbean.getLongitude());
		}
		slist = new LatLonPoint(from_latitude, from_longitude);
		elist = new LatLonPoint(to_latitude, to_longitude);
		nlist = new LatLonPoint(n_latitude, n_longitude);
		aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(slist)).icon(BitmapDescriptorFactory.fromResource(R.drawable.fahuo_fahuo)));
		aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(elist)).icon(BitmapDescriptorFactory.fromResource(R.drawable.fahuo_shouhuo)));
		aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(nlist)).icon(BitmapDescriptorFactory.fromResource(R.drawable.order_car_map1)));
		// Centers on the current position at zoom 15. The route overlay drawn later in
		// onDriveRouteSearched runs after this, so any camera change it makes replaces this view.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(n_latitude, n_longitude), 15));
		final List<LatLng> latLngs=new ArrayList<LatLng>();
			for (int i = 0; i < bean.getMap_trace_list().size(); i++) {
				FSWOrderLogisticsMapBean mapbean=bean.getMap_trace_list().get(i);
				double latitude = Double.parseDouble(mapbean.getLatitude());
				double longitude = Double.parseDouble(mapbean.getLongitude());
				latLngs.add(new LatLng(latitude, longitude));
			}

		// Picks at most five waypoints for the route query. Above 10 points it takes every
		// (n/5)-th index, capped at five. For n=23 the step is 4, giving indices 0,4,8,12,16, and
		// 20 is dropped by the cap. For n=12 the step is 2, giving 0,2,4,6,8. For n≤10 it takes
		// the first five. Because n>10, the step n/5 is at least 2, so the modulo never divides by
		// zero.
		List<LatLonPoint> mapList=new ArrayList<LatLonPoint>();
		for (int i = 0; i < bean.getMap_trace_list().size(); i++) {
			FSWOrderLogisticsMapBean mapbean=bean.getMap_trace_list().get(i);
			double latitude = Double.parseDouble(mapbean.getLatitude());
			double longitude = Double.parseDouble(mapbean.getLongitude());
			int weiziNum=bean.getMap_trace_list().size();
			if (weiziNum > 10) {
				if (i%(weiziNum/5)==0) {
					if (mapList.size()<5) {
						mapList.add(new LatLonPoint(latitude, longitude));
					}
				}
			}else {
				if (i<5) {
					mapList.add(new LatLonPoint(latitude, longitude));
				}
			}
		}
		// The route runs between the start and destination markers. The sampled trace points go in
		// as waypoints, so the drawn road follows the truck's path.
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				slist, elist);
		// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, 0, mapList, null, "");
		//发送请求
		mRouteSearch.calculateDriveRouteAsyn(query);
	}
	/**
	 * Alternative rendering. It draws the raw trace as a polyline, picks markers and camera by how
	 * many trace points exist, then requests a plain route between the fixed start and end points
	 * with no waypoints.
	 */
	private void configUI() {


		FSWOrderGoodsInfoBean bean=list.get(0);
		order_driver_name.setText(bean.getDriver_name());
		order_mobile.setText(bean.getDriver_mobile());
		order_sn_text.setText(bean.getOrder_sn());
		order_info.setText(bean.getTime());
		for (int i = 0; i <bean.getTrace_list().size(); i++) {
			addItem(i,bean.getTrace_list().get(i));
		}

		List<LatLng> list1=new ArrayList<LatLng>();
		for (int i = 0; i < bean.getMap_trace_list().size(); i++) {
			FSWOrderLogisticsMapBean mapbean=bean.getMap_trace_list().get(i);
			double latitude = Double.parseDouble(mapbean.getLatitude());
			double longitude = Double.parseDouble(mapbean.getLongitude());
			list1.add(new LatLng(latitude, longitude));
		}
		// Width 10 in ARGB 0xff48cfae, an opaque color, through all trace points in order.
		aMap.addPolyline(new PolylineOptions().addAll((list1)).width(10).color(0xff48cfae));
		LatLonPoint mStartPoint = new LatLonPoint(35.104670, 118.356447);//起点，35.104670,118.356447
		LatLonPoint	mEndPoint = new LatLonPoint(35.204670, 118.346447);//终点，35.204670,118.346447
		List<LatLonPoint> slist=new ArrayList<LatLonPoint>();
		slist.add(mStartPoint);
		List<LatLonPoint> elist=new ArrayList<LatLonPoint>();
		elist.add(mEndPoint);
		int traceNum= list1.size();
		// The trace count picks the case. 0 uses the fixed point and trace_list endpoints. 1 uses
		// the single point and the last trace entry. 2 uses both points. Three or more use the
		// first and last points.
		switch (traceNum) {
			case 0:
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(35.104670, 118.356447), 15));

				MarkerOptions markerOption = new MarkerOptions();
				markerOption.position(new LatLng(35.104670, 118.356447));
				markerOption.visible(true);
				aMap.addMarker(markerOption);
				if (bean.getTrace_list().size()>0) {
					FSWOrderLogisticsTraceBean startBean=bean.getTrace_list().get(0);
					FSWOrderLogisticsTraceBean endBean=bean.getTrace_list().get(bean.getTrace_list().size()-1);
					slist.add(new LatLonPoint(Double.parseDouble(startBean.getLatitude()),Double.parseDouble(startBean.getLongitude())));
					elist.add(new LatLonPoint(Double.parseDouble(endBean.getLatitude()),Double.parseDouble(endBean.getLongitude())));
				}else{
					slist.add(new LatLonPoint(35.104670, 118.356447));
					elist.add(new LatLonPoint(35.104670, 118.356447));
				}
				break;
			case 1:
				LatLng p=list1.get(0);
				slist.add(new LatLonPoint(p.latitude, p.longitude));
				if (bean.getTrace_list().size()>0) {
					FSWOrderLogisticsTraceBean startBean=bean.getTrace_list().get(bean.getTrace_list().size()-1);
					elist.add(new LatLonPoint(Double.parseDouble(startBean.getLatitude()),Double.parseDouble(startBean.getLongitude())));
				}
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(p.latitude, p.longitude), 15));
				MarkerOptions markerOptionss = new MarkerOptions();
				markerOptionss.position(new LatLng(p.latitude, p.longitude));
				markerOptionss.visible(true);
				aMap.addMarker(markerOptionss);
				break;
			case 2:
				LatLng p1=list1.get(0);
				LatLng p2=list1.get(1);
				slist.add(new LatLonPoint(p1.latitude, p1.longitude));
				elist.add(new LatLonPoint(p2.latitude, p2.longitude));
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(p1.latitude, p1.longitude), 15));
				// The second moveCamera replaces the first, so the view ends at zoom 10 on the
				// fixed end point.
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()), 10));
				aMap.addMarker(new MarkerOptions().position(new LatLng(mStartPoint.getLatitude(),mStartPoint.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_fahuo_icon)));
				aMap.addMarker(new MarkerOptions().position(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.order_car_map1)));
				break;
			default:
				LatLng p3=list1.get(0);
				LatLng p4=list1.get(list1.size()-1);
				slist.add(new LatLonPoint(p3.latitude, p3.longitude));
				elist.add(new LatLonPoint(p4.latitude, p4.longitude));
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(p3.latitude, p3.longitude), 15));
				aMap.addMarker(new MarkerOptions().position(new LatLng(p3.latitude, p3.longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_fahuo_icon)));
				aMap.addMarker(new MarkerOptions().position(new LatLng(p4.latitude, p4.longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.order_car_map1)));
				break;
		}

		List<LatLonPoint> mapList=new ArrayList<LatLonPoint>();
		aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mStartPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_fahuo_icon)));
		aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mEndPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.order_car_map1)));
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				mStartPoint, mEndPoint);
		// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, 0, null, null, "");
		mRouteSearch.calculateDriveRouteAsyn(query);
	}

	private void addItem(int position, FSWOrderLogisticsTraceBean bean) {
			// The row is inflated against the layout for its layout params but not attached
			// (false); addView attaches it, which keeps rows in call order.
			View item0 = LayoutInflater.from(this).inflate(R.layout.view_time_line_order_detail_item, mUnderLineLinearLayout, false);
			TextView tx_action0 = (TextView) item0.findViewById(R.id.tx_action);
			tx_action0.setText(bean.getDescription());
			TextView tx_action_time0 = (TextView) item0.findViewById(R.id.tx_action_time);
			tx_action_time0.setText(bean.getTime());
			mUnderLineLinearLayout.addView(item0);
		int left0_px = UIHelper.pxToDip(this,mUnderLineLinearLayout.getLineMarginSide());
		// These are set again on every added row with the same values, 90dp side margin and 10dp
		// dynamic dimension, so the result does not depend on the row count.
		mUnderLineLinearLayout.setLineMarginSide(UIHelper.dipToPx(this, 90));
		mUnderLineLinearLayout.setLineDynamicDimen(UIHelper.dipToPx(this,10));
	}

	/**
	 * 方法必须重写
	 */

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null from both info-window methods makes AMap fall back to its default info
		// window.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {

	}


	/**
	 * 驾车结果回调
	 *
	 * @param result
	 * @param errorCode
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// Any error code other than success, a null result, null or empty paths, or a null first
		// path leaves the map without a route.
		if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					mDriveRouteResult = result;
					// Only the first returned path is drawn, even if the search returns several.
					final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
					if (drivePath == null) {
						return;
					}
					// A new overlay is built for each result from the chosen path and the start
					// and target positions AMap returned. The final null argument leaves out
					// through-points, even when the query carried waypoints.
					DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
							FSWOrderGoodsInfoActivity.this, aMap, drivePath,
							mDriveRouteResult.getStartPos(),
							mDriveRouteResult.getTargetPos(), null);
					drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
					drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况，默认true
					// Called on the freshly built overlay just before addToMap, so earlier
					// overlays from previous results are not removed here.
					drivingRouteOverlay.removeFromMap();
					// Width 15 is set before addToMap so the line is drawn at that width;
					// zoomToSpan comes last, after the route is on the map.
					drivingRouteOverlay.setRouteWidth(15);
					drivingRouteOverlay.addToMap();
					drivingRouteOverlay.zoomToSpan();
				}
			}
		}
	}

	/**
	 * 步行结果回调
	 *
	 * @param result
	 * @param errorCode
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

	}

	/**
	 * 骑车结果回调
	 *
	 * @param result
	 * @param errorCode
	 */
	@Override
	public void onRideRouteSearched(RideRouteResult result, int errorCode) {

	}
}
