package com.drateren.utils;

/**
 * Implement this in your adapter.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when an item has been dismissed by a swipe.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemRemoved(int)} after
     * adjusting the underlying data to reflect this removal.
     *
     * @param position The position of the item dismissed.
     *
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     * @see RecyclerView.Adapter#notifyItemRemoved(int)
     */
    void onItemDismiss(int position);
    /** Called when an item has been dragged from one position to another. */
    void onItemMove(int fromPosition, int toPosition);

}
