/*
 * Supplies tag views to FlowLayout and tracks which of them are checked. FlowLayout calls
 * getCount, then getView once per item. Each view's click listener toggles its position in
 * checkedMap and rebinds the view. New selections are refused once MAX_CHECKED items are chosen.
 */
package com.ixtevio.fwl_shop.cusview;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * FlowLayout 的多选适配器：点击标签切换选中，最多选 MAX_CHECKED 个。
 * getCheckedMap() 返回的是同一个实时更新的 Map（位置 -> 选中项）。
 */
public abstract class FlowAdapter<T> {

    private static final int MAX_CHECKED = 3;

    private List<T> data = new ArrayList<>();
    /**
     * LinkedHashMap keeps entries in the order they were checked.
     */
    private final Map<Integer, T> checkedMap = new LinkedHashMap<>();

    protected abstract View onCreateView();

    protected abstract void onBindView(View view, T item, boolean isChecked);

    /**
     * 已选满时再点未选中的标签会调用此方法
     */
    protected void isMaxChecked(int maxCount) {
    }

    public void setNewData(List<T> data) {
        // The selection is cleared because its positions refer to the old list; the views change
        // only after FlowLayout.setAdapter is called again.
        this.data = data;
        checkedMap.clear();
    }

    public Map<Integer, T> getCheckedMap() {
        return checkedMap;
    }

    int getCount() {
        return data.size();
    }

    View getView(final int position) {
        final View view = onCreateView();
        onBindView(view, data.get(position), false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedMap.containsKey(position)) {
                    checkedMap.remove(position);
                } else if (checkedMap.size() >= MAX_CHECKED) {
                    isMaxChecked(MAX_CHECKED);
                    return;
                } else {
                    checkedMap.put(position, data.get(position));
                }
                onBindView(view, data.get(position), checkedMap.containsKey(position));
            }
        });
        return view;
    }
}
