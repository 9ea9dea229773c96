// Stand-in for the bignerdranch recyclerview-multiselect library: a selector holding one position at most.
package com.bignerdranch.android.multiselector;

public class SingleSelector extends MultiSelector {
    @Override
    public void setSelected(int position, long id, boolean selected) {
        if (selected) clearSelections();
        super.setSelected(position, id, selected);
    }
}
