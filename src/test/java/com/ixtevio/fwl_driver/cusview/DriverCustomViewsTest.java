package com.ixtevio.fwl_driver.cusview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_driver.cusview.fsw_star.StartBar;
import com.ixtevio.fwl_driver.cusview.section.SectionedRecyclerViewAdapter;
import com.ixtevio.fwl_driver.cusview.section.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriverCustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void startBarLightsAsManyStarsAsTheScore() {
        StartBar bar = new StartBar(activity, null);
        bar.setHeight(80);
        bar.setCore(2);
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 500, 80);
        Bitmap bitmap = Bitmap.createBitmap(500, 80, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            colours.add(bitmap.getPixel(50 + 100 * i, 40));
        }
        int on = 0xFFFF9800, off = 0xFFDDDDDD;
        assertEquals(Arrays.asList(on, on, off, off, off), colours);
    }

    /** 两段：第 0 段 2 条且有段尾，第 1 段 1 条无段尾 */
    private static class TwoSections extends SectionedRecyclerViewAdapter<Holder, Holder, Holder> {
        final List<String> bound = new ArrayList<>();

        @Override protected int getSectionCount() { return 2; }
        @Override protected int getItemCountForSection(int section) { return section == 0 ? 2 : 1; }
        @Override protected boolean hasFooterInSection(int section) { return section == 0; }
        @Override protected Holder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) { return new Holder(parent, "H"); }
        @Override protected Holder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) { return new Holder(parent, "F"); }
        @Override protected Holder onCreateItemViewHolder(ViewGroup parent, int viewType) { return new Holder(parent, "I"); }
        @Override protected void onBindSectionHeaderViewHolder(Holder holder, int section) { bound.add(holder.kind + section); }
        @Override protected void onBindSectionFooterViewHolder(Holder holder, int section) { bound.add(holder.kind + section); }
        @Override protected void onBindItemViewHolder(Holder holder, int section, int position) { bound.add(holder.kind + section + "." + position); }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final String kind;

        Holder(ViewGroup parent, String kind) {
            super(new View(parent.getContext()));
            this.kind = kind;
        }
    }

    @Test
    public void sectionedAdapterMapsPositionsToHeadersItemsAndFooters() {
        TwoSections adapter = new TwoSections();
        assertEquals(6, adapter.getItemCount());
        RecyclerView parent = new RecyclerView(activity);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
        }
        assertEquals(Arrays.asList("H0", "I0.0", "I0.1", "F0", "H1", "I1.0"), adapter.bound);
        assertTrue(adapter.isSectionHeaderPosition(4));
        assertFalse(adapter.isSectionFooterPosition(5));

        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, grid);
        List<Integer> spans = new ArrayList<>();
        for (int position = 0; position < 6; position++) {
            spans.add(lookup.getSpanSize(position));
        }
        assertEquals(Arrays.asList(3, 1, 1, 3, 3, 1), spans);
    }
}
