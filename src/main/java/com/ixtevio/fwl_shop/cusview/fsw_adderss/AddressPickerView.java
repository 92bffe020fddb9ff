/*
 * Cascading three-column region picker, backed by a JSON asset read once in the constructor.
 * Picking a province fills the city column from that province's children and empties the district
 * column. Picking a city fills the district column, and picking a district enables confirm. The
 * chosen JSONObjects kept in province, city and district are what the confirm handler joins into
 * the address text and the three codes. Any click at a higher level clears the lower picks and
 * disables confirm again.
 */
package com.ixtevio.fwl_shop.cusview.fsw_adderss;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixtevio.fwl_shop.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省、市、区县三级地址选择。数据来自 assets/pca-code.json（[{code, name, children}]，
 * 国家统计局行政区划代码）。三级都选好后“确定”可点，回调拼接的地区名和三级编码。
 */
public class AddressPickerView extends LinearLayout {

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String provinceCode, String cityCode, String districtCode);

        void onCancelClick();
    }

    /**
     * The top-level array. cities and districts are the children arrays of the province and city
     * currently picked.
     */
    private final JSONArray provinces;
    private JSONArray cities = new JSONArray(), districts = new JSONArray();
    /**
     * The current picks. Each is null until chosen and reset whenever a higher level changes.
     */
    private JSONObject province, city, district;
    private final ListView lv_province, lv_city, lv_district;
    private final Button btn_sure;
    private OnAddressPickerSureListener listener;

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.view_address_picker, this);
        lv_province = findViewById(R.id.lv_address_province);
        lv_city = findViewById(R.id.lv_address_city);
        lv_district = findViewById(R.id.lv_address_district);
        btn_sure = findViewById(R.id.btn_address_sure);
        // Throws IllegalStateException if the asset is missing or is not valid JSON, so the
        // constructor fails.
        provinces = loadRegions(context);
        show(lv_province, provinces);

        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinces.optJSONObject(position);
                cities = province.optJSONArray("children");
                // Clearing the lower picks here stops confirm from using a city or district that
                // belongs to another province.
                city = null;
                district = null;
                show(lv_city, cities);
                // An empty array clears the district column, whose old entries belong to the
                // previous province.
                show(lv_district, new JSONArray());
                // Stays disabled until a district is picked again.
                btn_sure.setEnabled(false);
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = cities.optJSONObject(position);
                districts = city.optJSONArray("children");
                district = null;
                show(lv_district, districts);
                btn_sure.setEnabled(false);
            }
        });
        lv_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                district = districts.optJSONObject(position);
                // Only this handler enables confirm, so a confirm click implies that all three
                // picks are set.
                btn_sure.setEnabled(true);
            }
        });
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are joined with no separator; for example, names P, C and D give
                // "PCD". setOnAddressPickerSure must be called before the user taps either button,
                // since the listener is called without a null check.
                listener.onSureClick(province.optString("name") + city.optString("name") + district.optString("name"),
                        province.optString("code"), city.optString("code"), district.optString("code"));
            }
        });
        findViewById(R.id.btn_address_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick();
            }
        });
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the adapter from each entry's name field, in array order, so a list position
     * matches the array index used by the click handlers.
     */
    private void show(ListView listView, JSONArray regions) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < regions.length(); i++) {
            names.add(regions.optJSONObject(i).optString("name"));
        }
        // Clears the old activated highlight so it does not carry over to the same position in the
        // new list.
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, names));
    }

    private static JSONArray loadRegions(Context context) {
        // Reads the whole asset into memory and decodes it as UTF-8. try-with-resources closes the
        // stream on success and on failure.
        try (InputStream in = context.getAssets().open("pca-code.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, so the loop stops at the first non-positive count.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("pca-code.json", e);
        }
    }
}
