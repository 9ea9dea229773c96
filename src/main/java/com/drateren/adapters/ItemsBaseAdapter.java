/*
 * Backs a RecyclerView with a list of OperationProgressStatus entries and adds multi-selection
 * through a contextual action mode. The ModalMultiSelectorCallback built in the constructor drives
 * that mode. It adds a custom title view with a select-all popup and hands menu clicks, with the
 * selected items, to an ActionModeListener. Selections live in the MultiSelector as positions and
 * are turned back into items through the list. View type, temperature unit and weight unit come
 * from default shared preferences, read by reloadSettings. Subclasses supply the view holders, and
 * a pulsing AlphaAnimation is kept here for them to fetch.
 */
package com.drateren.adapters;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.drateren.bware.R;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.utils.ColorUtils;
import com.drateren.utils.PopupList;
import com.drateren.utils.SelectionMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ItemsBaseAdapter<VH extends ItemsViewHolder> extends RecyclerView.Adapter<VH> {
     /**
      * Backing list; setData may swap in the caller's own list object, so later changes the caller
      * makes to that list show up here.
      */
     List<OperationProgressStatus> mDataset;

     ActionMode mActionMode;
     ActionModeListener actionModeListener;
     MenuItemClickListener menuItemClickListener;
     ShowContextMenuListener showContextMenuListener;
     MultiSelector multiSelector;
     SelectionChangeListener selectionChangeListener;

     private SelectionMenu mSelectionMenu;
     ModalMultiSelectorCallback modalMultiSelectorCallback;

     AlphaAnimation alphaAnimation;

     Activity mActivity;
     String adapterType;
     /**
      * "gv" selects the grid layout and any other value the list layout; the constructor
      * overwrites this from preferences.
      */
     protected String mGridViewType = "lv";
     String temperatureUnit;
     String weightUnit;

     public ItemsBaseAdapter(Activity activity, String adapterType) {
          this.mActivity = activity;
          this.adapterType = adapterType;
          // Created through the overridable createSelector before the callback below, which
          // captures it; an override runs before subclass fields are initialized.
          multiSelector = createSelector();

          // Needs mActivity, set above, to reach the preferences.
          reloadSettings();

          mDataset = new ArrayList<>();

          // Fades from full to 20% opacity over 300 ms, then back, forever, giving a pulse.
          alphaAnimation = new AlphaAnimation(1F, 0.2F);
          alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
          alphaAnimation.setDuration(300);
          alphaAnimation.setRepeatMode(Animation.REVERSE);
          alphaAnimation.setRepeatCount(Animation.INFINITE);

          modalMultiSelectorCallback = new ModalMultiSelectorCallback(multiSelector) {
               @Override
               public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    // Items are gathered before finish because ending the mode runs
                    // onDestroyActionMode below, which clears the selections.
                    List<OperationProgressStatus> lstItems = getSelectedItems();
                    actionMode.finish();

                    if (actionModeListener != null) {
                         // The listener's answer becomes the callback's; with no listener the
                         // click is reported as unhandled.
                         return actionModeListener.onActionItemClicked(actionMode, menuItem, lstItems);
                    }
                    return false;
               }

               @Override
               public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    // The library's own setup for the selector runs first; the listener can then
                    // refuse, and returning false cancels the action mode.
                    super.onCreateActionMode(actionMode, menu);
                    if (actionModeListener != null) {
                         boolean created = actionModeListener.onCreateActionMode(adapterType, actionMode, menu);
                         if (!created)
                              return false;
                    }

                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.action_bar_display_options, null);
                    actionMode.setCustomView(view);
                    // Stored only once the mode is really created, so updateSelectionMenu's null
                    // check means no active mode.
                    mActionMode = actionMode;

                    mSelectionMenu = new SelectionMenu(getActivity().getApplicationContext(), (Button)view.findViewById(R.id.selection_menu), new PopupList.OnPopupItemClickListener() {
                         @Override
                         public boolean onPopupItemClick(int itemId) {
                              // Each row is set to the negation of isSelectAll(), so the same
                              // popup item toggles between selecting and clearing every row;
                              // updateSelectionMenu then records the new state.
                              if (itemId == R.id.action_select_all) {
                                   boolean selectAll = mSelectionMenu.isSelectAll();
                                   for(int index = 0; index < getItemCount(); index++) {
                                        multiSelector.setSelected(index, 1, !selectAll);
                                   }

                                   updateSelectionMenu();
                              }
                              // Returns true for every popup item, including ones it does not
                              // handle.
                              return true;
                         }
                    });

                    return true;
               }

               @Override
               public void onDestroyActionMode(ActionMode actionMode) {
                    super.onDestroyActionMode(actionMode);
                    // Cleared on exit so the next action mode starts with nothing selected; the
                    // listener hears of it afterwards.
                    multiSelector.clearSelections();

                    if (actionModeListener != null) {
                         actionModeListener.onDestroyActionMode(adapterType, actionMode);
                    }
               }
          };
     }

     /**
      * Positions must still be valid indices into the list, or getItem throws; the order follows
      * the selector's set of positions.
      */
     public List<OperationProgressStatus> getSelectedItems() {
          List<OperationProgressStatus> lstItems = new ArrayList<>();

          for(Integer index: multiSelector.getSelectedPositions()) {
               lstItems.add(getItem(index));
          }

          return  lstItems;
     }

     public MultiSelector createSelector() {
          return new MultiSelector();
     }

     /**
      * With 1 of 3 rows checked, only the single-selection group shows and the title reads "1
      * selected"; with 3 of 3, only the multi-selection group shows and select-all mode is on;
      * with 0, both groups hide.
      */
     public void updateSelectionMenu() {
          if (mActionMode != null) {
               int checkedCount = multiSelector.getSelectedPositions().size();
               mActionMode.getMenu().setGroupVisible(R.id.single_selection_options, checkedCount == 1);
               mActionMode.getMenu().setGroupVisible(R.id.multi_selection_options, checkedCount > 1);
               mSelectionMenu.setTitle(String.format("%d selected", checkedCount));
               boolean selectAll = this.getItemCount() == checkedCount;
               mSelectionMenu.updateSelectAllMode(selectAll);
          }

          // The selection listener is told even when no action mode is active.
          if (selectionChangeListener != null) {
               selectionChangeListener.OnSelectionChange(getSelectedItems());
          }
     }

     public MultiSelector getMultiSelector() {
          return multiSelector;
     }

     public ModalMultiSelectorCallback getModalMultiSelectorCallback() {
          return modalMultiSelectorCallback;
     }

     public AlphaAnimation getAlphaAnimation() {
          return alphaAnimation;
     }

     public Activity getActivity() {
          return mActivity;
     }

     @Override
     public int getItemViewType(int position) {
          // The view type is a layout resource id and is the same for every position, so changing
          // mGridViewType and notifying switches all rows at once.
          int layoutId = mGridViewType.equals("gv") ? R.layout.gv_reading_progress_template : R.layout.lv_reading_progress_template;
          return layoutId;
     }

     public void setGridViewType(String gridViewType) {
          this.mGridViewType = gridViewType;
     }

     public String getTemperatureUnit() {
          return this.temperatureUnit;
     }

     public String getWeightUnit() {
          return this.weightUnit;
     }

     @Override
     public int getItemCount() {
          return mDataset.size();
     }

     /**
      * Sorts first and then reports the insert at the item's sorted index; every item needs a
      * non-null monitor id because the comparator reads it.
      */
     public void add(OperationProgressStatus operationProgressStatus) {
          mDataset.add(operationProgressStatus);
          sortDataset();
          // indexOf uses equals, so with duplicates the first match's index is reported.
          notifyItemInserted(mDataset.indexOf(operationProgressStatus));
     }

     public void remove(OperationProgressStatus operationProgressStatus) {
          // The item must be in the list; indexOf returns -1 otherwise.
          int pos = mDataset.indexOf(operationProgressStatus);
          mDataset.remove(pos);
          notifyItemRemoved(pos);
     }

     public void clear() {
          mDataset.clear();
          notifyDataSetChanged();
     }

     /**
      * A null status or one without a monitor id is ignored. The first entry with the same monitor
      * id is replaced by the incoming object only when it has no Hive; otherwise the existing
      * object stays and only its row is refreshed. With no match, the status is appended at the
      * end without sorting.
      */
     public void updateReadingProgress(OperationProgressStatus operationProgressStatus) {
          if (operationProgressStatus != null) {
               if (operationProgressStatus.getMonitorId() == null) {
                    return;
               }

               for (OperationProgressStatus operationProgressStatus1: mDataset) {
                    if (operationProgressStatus1.getMonitorId() != null && operationProgressStatus1.getMonitorId().equals(operationProgressStatus.getMonitorId())) {
                         int index = mDataset.indexOf(operationProgressStatus1);

                         if (operationProgressStatus1.getHive() == null) {
                              mDataset.remove(index);
                              mDataset.add(index, operationProgressStatus);
                         }

                         notifyItemChanged(index);
                         return;
                    }
               }

               mDataset.add(operationProgressStatus);
               notifyItemInserted(mDataset.indexOf(operationProgressStatus));
          }
     }

     public List<OperationProgressStatus> getData() {
          return this.mDataset;
     }

     public int indexOf(OperationProgressStatus operationProgressStatus) {
          return mDataset.indexOf(operationProgressStatus);
     }

     public OperationProgressStatus getItem(int position) {
          return mDataset.get(position);
     }

     /**
      * Null clears the current list in place; otherwise the given list is adopted by reference.
      * Nothing is notified here, so callers refresh afterwards, as ItemsListFragment.setData does
      * through sort.
      */
     public void setData(List<OperationProgressStatus> lstData) {
          if (lstData == null)
               mDataset.clear();
          else
               this.mDataset = lstData;
     }

     @Override
     public long getItemId(int position) {
          OperationProgressStatus operationProgressStatus = mDataset.get(position);
          // The item's hashCode serves as its row id, so two items with equal hashes share an id.
          return operationProgressStatus.hashCode();
     }

     public void sort() {
          sortDataset();
          notifyDataSetChanged();
     }

     /**
      * Ascending by monitor id, ignoring case: "b2" and "A1" become "A1", "b2".
      */
     private void sortDataset() {
          Collections.sort(mDataset, new Comparator<OperationProgressStatus>() {
               @Override
               public int compare(OperationProgressStatus ps1, OperationProgressStatus ps2) {
                    return ps1.getMonitorId().compareToIgnoreCase(ps2.getMonitorId());
               }
          });
     }

     public void enableItems(Boolean enabled) {
          for(OperationProgressStatus operationProgressStatus: mDataset) {
               operationProgressStatus.setEnabled(enabled);
          }

          notifyDataSetChanged();
     }

     public void enableItems(OperationProgressStatus activeOperation, Boolean enabled) {
          for(OperationProgressStatus operationProgressStatus: mDataset) {
               // Every item except the one sharing the active operation's monitor id is changed;
               // with a null active operation, all are changed.
               if (activeOperation == null || !operationProgressStatus.getMonitorId().equals(activeOperation.getMonitorId())) {
                    operationProgressStatus.setEnabled(enabled);
               }
          }

          notifyDataSetChanged();
     }

     /**
      * Returns every item to enabled with NO_ACTION.
      */
     public void resetItemsStatus() {
          for(OperationProgressStatus operationProgressStatus: mDataset) {
               operationProgressStatus.setEnabled(true);
               operationProgressStatus.setAction(OperationProgressStatus.NO_ACTION);
          }

          notifyDataSetChanged();
     }

     public void showItemContextMenu(int position, OperationProgressStatus item) {
          if (showContextMenuListener != null) {
               showContextMenuListener.onShowItemContextMenu(position, item);
          }
     }

     //region public void setXYZListener
     public void setOnActionItemClickListener(ActionModeListener listener) {
          actionModeListener = listener;
     }

     public void setOnShowContextMenuListener(ShowContextMenuListener listener) {
          showContextMenuListener = listener;
     }

     public void setOnSelectionChangeListener(SelectionChangeListener listener) { selectionChangeListener = listener; }

     public void setMenuItemClickListener(MenuItemClickListener listener) { menuItemClickListener = listener; }
     //endregion

     public void reloadSettings() {
          // Defaults are "lv" for the list layout, "C" and "kg".
          this.mGridViewType = PreferenceManager.getDefaultSharedPreferences(mActivity).getString("grid_view_type", "lv");
          this.temperatureUnit = PreferenceManager.getDefaultSharedPreferences(mActivity).getString("temperature_unit", "C");
          this.weightUnit = PreferenceManager.getDefaultSharedPreferences(mActivity).getString("weight_unit", "kg");
     }

     public boolean onMenuItemClick(MenuItem item, int position, OperationProgressStatus operationProgressStatus) {
          if (menuItemClickListener != null) {
               return menuItemClickListener.onMenuItemClick(item, position, operationProgressStatus);
          }

          return false;
     }

     /**
      * Adds at the end without sorting, unlike add.
      */
     public void append(OperationProgressStatus operationProgressStatus) {
          mDataset.add(operationProgressStatus);
          notifyItemInserted(mDataset.indexOf(operationProgressStatus));
     }

     /**
      * The base version ignores its argument and returns ColorUtils.getColor(null) for every item;
      * subclasses can override it.
      */
     public int getIdentificationColor(OperationProgressStatus operationProgressStatus) {
          return ColorUtils.getColor(null);
     }
}
