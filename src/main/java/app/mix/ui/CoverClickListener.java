/*
 * Marks the tapped cover as selected in its CoverAdapter, storing both the position and the cover
 * id. It then redraws the whole list so the earlier selection clears.
 */
package app.mix.ui;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.create.CoverAdapter;

/** A cover of the list in SelectCoverAndNameActivity: becomes the selected one. */
public final class CoverClickListener implements View.OnClickListener {
    public final CoverAdapter adapter;
    public final CoverAdapter.CoverViewHolder holder;

    public CoverClickListener(CoverAdapter adapter, CoverAdapter.CoverViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A negative position means the holder is not bound to an item at the moment, so the tap
        // is ignored.
        if (position < 0) {
            return;
        }
        adapter.selectedPosition = position;
        adapter.selectedCoverId = adapter.covers.get(position).id;
        adapter.notifyDataSetChanged();
    }
}
