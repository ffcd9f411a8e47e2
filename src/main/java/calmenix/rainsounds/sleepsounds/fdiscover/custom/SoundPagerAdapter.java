/*
 * Splits a list of sounds into pages, each page a grid, for a ViewPager. The constructor sizes
 * each page from the screen. It takes 52% of the screen height divided by 90dp for the number of
 * rows, and the screen width divided by 119dp for the number of columns, with at least 3 of each.
 * It then builds one ExpandedGridView and one SoundGridAdapter per page over a subList. The
 * adapters and grids lists run in parallel, indexed by page. refreshSound and updateSound find a
 * sound's view by dividing sound.index by the page size for the page and taking the remainder for
 * the cell.
 */
package calmenix.rainsounds.sleepsounds.fdiscover.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.base.ExpandedGridView;

import java.util.ArrayList;
import java.util.List;

import model.Sound;

import utils.DensityUtils;

public final class SoundPagerAdapter extends PagerAdapter {
    /**
     * These static fields are assigned through this in the constructor, so building another pager
     * changes them for every instance.
     */
    public static int pageCount;
    public static int rowsPerPage = 3;
    public static int columnsPerPage = 3;
    public ArrayList adapters = new ArrayList();
    public ArrayList grids = new ArrayList();

    @Override
    public final int getCount() {
        return this.grids.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.grids.get(position), 0);
        return this.grids.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position from grids rather than using the object that was passed in.
        container.removeView((View) this.grids.get(position));
    }

    public SoundPagerAdapter(Context context, List<Sound> list, SoundGridAdapter.SoundSelectionListener listener) {
        // For example, a 2000px screen gives 1040px; if 90dp is 270px, that is 3 rows, and with a
        // 1080px width and 119dp equal to 357px, that is 3 columns.
        int height = (int) (DensityUtils.getScreenHeight(context) * 52.0f * 0.01d);
        int width = DensityUtils.getScreenWidth(context);
        this.rowsPerPage = height / DensityUtils.dp2px(context, 90.0f);
        this.columnsPerPage = width / DensityUtils.dp2px(context, 119.0f);
        if (this.rowsPerPage < 3) {
            this.rowsPerPage = 3;
        }
        if (this.columnsPerPage < 3) {
            this.columnsPerPage = 3;
        }
        int onePageCount = this.rowsPerPage * this.columnsPerPage;
        // Ceiling division: with 9 cells per page and 20 sounds, (8 + 20) / 9 = 3 pages, the last
        // covering subList(18, 20); an empty list gives 0 pages.
        this.pageCount = (onePageCount - 1 + list.size()) / onePageCount;
        for (int page = 0; page < this.pageCount; ++page) {
            int start = page * onePageCount;
            int end = (page + 1) * onePageCount;
            if (end > list.size()) {
                end = list.size();
            }
            ExpandedGridView gridView = new ExpandedGridView(context);
            gridView.setNumColumns(this.columnsPerPage);
            // subList returns views backed by the caller's list, not copies; each cell's height is
            // the page height divided by rows + 0.1, for example 1040 / 3.1 ≈ 335px.
            SoundGridAdapter adapter = new SoundGridAdapter(context, list.subList(start, end), listener, (int) (height / (this.rowsPerPage + 0.1d)));
            this.adapters.add(adapter);
            gridView.setAdapter(adapter);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            this.grids.add(gridView);
        }
    }

    public final void refreshSound(Sound sound) {
        int onePageCount = this.rowsPerPage * this.columnsPerPage;
        // Expects sound.index to be the position in the full list; for example, index 11 with 9
        // per page gives page 1, cell 2.
        int targetPage = sound.index / onePageCount;
        int relativeIndex = sound.index % onePageCount;
        if (targetPage >= this.adapters.size()) {
            return;
        }
        // Skips cells the grid has not created as child views yet, so only laid-out items are
        // restyled.
        if (relativeIndex >= ((GridView) this.grids.get(targetPage)).getChildCount()) {
            return;
        }
        ((SoundGridAdapter) this.adapters.get(targetPage)).applySelectedStyle(((GridView) this.grids.get(targetPage)).getChildAt(relativeIndex));
    }

    public final void refreshSounds(List<Sound> list) {
        for (Sound sound : list) {
            refreshSound(sound);
        }
    }

    public final void updateSound(Sound sound) {
        int perscreen = this.rowsPerPage * this.columnsPerPage;
        // Unlike refreshSound, the page index here is not range-checked, so sound.index must fall
        // within the list given to the constructor.
        SoundGridAdapter adapter = (SoundGridAdapter) this.adapters.get(sound.index / perscreen);
        View itemView = ((GridView) this.grids.get(sound.index / perscreen)).getChildAt(sound.index % perscreen);
        if (itemView == null) return;
        adapter.updateItemView(itemView, sound);
    }
}
