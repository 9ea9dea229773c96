/*
 * Mirrors a RecyclerView adapter's items into a TableLayout as rows. setAdapter registers an inner
 * observer, and on each full data change it removes every row after the first two. It then creates
 * and binds one view holder per item and appends that holder's TableRow, shading every odd row.
 */
package com.drateren.view;

import android.graphics.Color;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

public class TableLayoutExtender {
    TableLayout mTableLayout;
    RecyclerView.Adapter mAdapter;
    private final TableLayout.LayoutParams mTableParams = new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
    private final RecyclerViewDataObserver mObserver = new RecyclerViewDataObserver();

    public TableLayoutExtender(TableLayout tableLayout) {
        mTableLayout = tableLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // AdapterDataObserver's other callbacks do nothing by default, so only
        // notifyDataSetChanged rebuilds the table; item-range notifications leave it unchanged.
        adapter.registerAdapterDataObserver(mObserver);
    }

    private class RecyclerViewDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // Keep the first two rows (headers) and rebuild the rest from the adapter
            mTableLayout.removeViews(2, mTableLayout.getChildCount() - 2);

            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                // View type 0 is always requested, and the holder's itemView must be a TableRow or
                // the cast below throws.
                RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(mTableLayout, 0);
                mAdapter.onBindViewHolder(holder, i);

                TableRow row = (TableRow) holder.itemView;
                // Shades items 1, 3, 5 and so on, giving alternating stripes under the two kept
                // header rows.
                if (i % 2 != 0) {
                    row.setBackgroundColor(Color.LTGRAY);
                }
                mTableLayout.addView(row, mTableParams);
            }
        }
    }
}
