/*
 * Holders share the adapter's MultiSelector as the one store of selection state. The constructor
 * registers the holder with it, and setIdentificationColor has it re-apply that state after each
 * bind, which drives setSelectable and setActivated. Those two methods only repaint optional
 * views. Taps and long presses read or change the selector first and then report to the adapter
 * through updateSelectionMenu, showItemContextMenu or onMenuItemClick.
 */
package com.drateren.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;

/**
 * Base row holder: a tap toggles the row while the selector is selectable and otherwise asks for
 * the item's context menu, if it has one; a long press starts the action mode and selects the
 * row; the row toolbar opens the getItemMenu() popup.
 */
public class ItemsViewHolder extends SwappingHolder implements View.OnClickListener, View.OnLongClickListener {
     /**
      * Any view below may be missing from a row layout; all but ivMonitorImage are null-checked
      * before use.
      */
     public View itemToolbarImage;
     ImageView ivMonitorImage;
     View viewIdentificationColor;
     CheckBox chkSelected;
     ImageView ivSelected;
     CardView cardView;
     /**
      * Card colour from the layout, kept so deactivation can undo the light-grey highlight.
      */
     ColorStateList cardColor;
     final ItemsBaseAdapter adapter;

     public ItemsViewHolder(View itemView, ItemsBaseAdapter adapter) {
          // Registers the holder with the adapter's selector, which then tracks it for selection
          // updates.
          super(itemView, adapter.getMultiSelector());
          this.adapter = adapter;
          itemToolbarImage = itemView.findViewById(R.id.item_toolbar);
          ivMonitorImage = itemView.findViewById(R.id.ivMonitorImage);
          viewIdentificationColor = itemView.findViewById(R.id.viewIdentificationColor);
          chkSelected = itemView.findViewById(R.id.chkSelected);
          ivSelected = itemView.findViewById(R.id.ivSelected);
          cardView = itemView.findViewById(R.id.cardView);
          if (cardView != null) cardColor = cardView.getCardBackgroundColor();

          itemView.setOnClickListener(this);
          itemView.setOnLongClickListener(this);
          // A checkbox tap runs the same onClick as the row, so the selector toggles the row and
          // setActivated then sets the box to match.
          if (chkSelected != null) chkSelected.setOnClickListener(this);
          if (itemToolbarImage != null) itemToolbarImage.setOnClickListener(v -> showItemMenu(v));
          // The first look follows the selector's current mode and is unselected; the refresh
          // after binding corrects it for the bound position.
          setSelectable(adapter.getMultiSelector().isSelectable());
          setActivated(false);
     }

     /**
      * 0 means no menu, and showItemMenu then returns at once.
      */
     public int getItemMenu() {
          return 0;
     }

     /**
      * 0 makes a tap outside selection mode do nothing.
      */
     public int getItemContextMenu() {
          return 0;
     }

     public int getItemActionMenu() {
          return 0;
     }

     public ImageView getItemImage() {
          return ivMonitorImage;
     }

     /**
      * Every adapter calls this at the end of onBindViewHolder, so the selection marks are
      * brought up to date for the newly bound position here too.
      */
     public void setIdentificationColor(int color) {
          if (viewIdentificationColor != null) viewIdentificationColor.setBackgroundColor(color);
          adapter.getMultiSelector().refreshHolder(this);
     }

     /**
      * Only changes checkbox visibility, so the box shows just while the selector is selectable.
      */
     @Override
     public void setSelectable(boolean selectable) {
          if (chkSelected != null) chkSelected.setVisibility(selectable ? View.VISIBLE : View.GONE);
     }

     @Override
     public void setActivated(boolean activated) {
          super.setActivated(activated);
          if (chkSelected != null) chkSelected.setChecked(activated);
          if (ivSelected != null) ivSelected.setVisibility(activated ? View.VISIBLE : View.GONE);
          // Light grey marks a selected card; the saved colour restores it.
          if (cardView != null) {
               if (activated) cardView.setCardBackgroundColor(Color.LTGRAY);
               else cardView.setCardBackgroundColor(cardColor);
          }
     }

     @Override
     public void onClick(View v) {
          int position = getBindingAdapterPosition();
          // A holder that is being removed or not yet laid out has no position, so the tap is
          // ignored.
          if (position == RecyclerView.NO_POSITION) return;
          // tapSelection toggles the row and returns true only in selection mode; otherwise the
          // tap falls through to the context menu.
          if (adapter.getMultiSelector().tapSelection(position, getItemId())) {
               adapter.updateSelectionMenu();
          } else if (getItemContextMenu() != 0) {
               adapter.showItemContextMenu(position, adapter.getItem(position));
          }
     }

     @Override
     public boolean onLongClick(View v) {
          int position = getBindingAdapterPosition();
          if (position == RecyclerView.NO_POSITION) return false;
          MultiSelector multiSelector = adapter.getMultiSelector();
          // The cast requires the adapter's activity to be an AppCompatActivity.
          if (!multiSelector.isSelectable()) {
               ((AppCompatActivity) adapter.getActivity()).startSupportActionMode(adapter.getModalMultiSelectorCallback());
          }
          // The selector is read again here, so if starting the action mode made it selectable,
          // this same press also selects the row.
          if (multiSelector.isSelectable()) {
               multiSelector.setSelected(position, getItemId(), true);
               adapter.updateSelectionMenu();
          }
          // Returning true consumes the press, so no click follows it.
          return true;
     }

     void showItemMenu(View anchor) {
          final int position = getBindingAdapterPosition();
          // Without a menu resource or a position, nothing is shown.
          if (getItemMenu() == 0 || position == RecyclerView.NO_POSITION) return;
          PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
          popupMenu.inflate(getItemMenu());
          // MainActivity.trimMenu receives the inflated menu and the row's item before the popup
          // is shown.
          MainActivity.trimMenu(popupMenu.getMenu(), adapter.getItem(position));
          // The position is fixed when the menu opens; the item at that position is looked up
          // again when an entry is clicked.
          popupMenu.setOnMenuItemClickListener(item -> adapter.onMenuItemClick(item, position, adapter.getItem(position)));
          popupMenu.show();
     }
}
