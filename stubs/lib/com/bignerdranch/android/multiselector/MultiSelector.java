// Stand-in for the bignerdranch recyclerview-multiselect library: selected positions of a list.
package com.bignerdranch.android.multiselector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class MultiSelector {
    private final TreeSet<Integer> mSelections = new TreeSet<>();
    private final List<WeakReference<SwappingHolder>> mHolders = new ArrayList<>();
    private boolean mSelectable;

    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
        refreshAllHolders();
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public void setSelected(int position, long id, boolean selected) {
        if (selected) mSelections.add(position);
        else mSelections.remove(position);
        refreshAllHolders();
    }

    public boolean isSelected(int position, long id) {
        return mSelections.contains(position);
    }

    public void clearSelections() {
        mSelections.clear();
        refreshAllHolders();
    }

    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(mSelections);
    }

    /** Toggles the position while selectable; returns false (nothing done) otherwise. */
    public boolean tapSelection(int position, long id) {
        if (!mSelectable) return false;
        setSelected(position, id, !isSelected(position, id));
        return true;
    }

    void bindHolder(SwappingHolder holder) {
        mHolders.add(new WeakReference<>(holder));
    }

    public void refreshHolder(SwappingHolder holder) {
        holder.setSelectable(mSelectable);
        holder.setActivated(mSelections.contains(holder.getLayoutPosition()));
    }

    private void refreshAllHolders() {
        for (Iterator<WeakReference<SwappingHolder>> it = mHolders.iterator(); it.hasNext(); ) {
            SwappingHolder holder = it.next().get();
            if (holder == null) it.remove();
            else refreshHolder(holder);
        }
    }
}
