// Stand-in for the bignerdranch recyclerview-multiselect library: a row holder its selector keeps up to date.
package com.bignerdranch.android.multiselector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwappingHolder extends RecyclerView.ViewHolder {
    public SwappingHolder(View itemView, MultiSelector multiSelector) {
        super(itemView);
        multiSelector.bindHolder(this);
    }

    /**
     * This is empty here; the library's holder swaps the row's background and animator for
     * selection mode.
     */
    public void setSelectable(boolean selectable) {
    }

    public void setActivated(boolean activated) {
        itemView.setActivated(activated);
    }
}
