/*
 * Hosts a RecyclerView backed by an ItemsBaseAdapter subclass and forwards the host activity's
 * calls to that adapter. In onActivityCreated the fragment builds the adapter with createAdapter
 * and tells the activity about itself. It connects the activity as each adapter listener it
 * implements, then attaches the adapter and picks a grid or list layout from preferences. Most
 * other methods delegate to the adapter, so they need onActivityCreated to have run first. An
 * optional SwipeRefreshLayout is gated by the "pref_discoverOnSwipe" preference, and the last
 * scrolled position is remembered.
 */
package com.drateren.adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.Hive;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemsListFragment<BaseAdapter extends ItemsBaseAdapter> extends Fragment {
     BaseAdapter adapter;
     /**
      * -1 means no position yet; smoothScrollToLastPosition does nothing until it is set.
      */
     int lastUsedPosition = -1;
     SwipeRefreshLayout swipeRefreshLayout;

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);

          FragmentActivity activity = getActivity();

          adapter = createAdapter(activity);
          // The host is told only after the adapter exists, so it can already call getAdapter.
          if (activity instanceof FragmentCreatedListener) {
               ((FragmentCreatedListener) activity).OnFragmentCreated(this);
          }
          // Each listener is optional and is wired only when the activity implements its
          // interface.
          if (activity instanceof ActionModeListener) {
               adapter.setOnActionItemClickListener((ActionModeListener) activity);
          }
          if (activity instanceof ShowContextMenuListener) {
               adapter.setOnShowContextMenuListener((ShowContextMenuListener) activity);
          }

          if (activity instanceof SelectionChangeListener) {
               adapter.setOnSelectionChangeListener((SelectionChangeListener) activity);
          }

          if (activity instanceof MenuItemClickListener) {
               adapter.setMenuItemClickListener((MenuItemClickListener) activity);
          }

          RecyclerView recyclerView = getRecyclerView();
          recyclerView.setEnabled(true);
          recyclerView.setAdapter(adapter);

          // Runs after the adapter is attached because setLayout reloads and refreshes it.
          setLayout();
     }

     public void setLayout() {
          RecyclerView recyclerView = getRecyclerView();
          String gridViewType = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("grid_view_type", "lv");

          RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
          // With change animations off, notifyItemChanged from progress updates rebinds rows in
          // place instead of cross-fading old and new views.
          if (animator instanceof SimpleItemAnimator) {
               ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
          }

          // Keeps only the screen-size bucket bits of screenLayout.
          int size = getResources().getConfiguration().screenLayout
                  & Configuration.SCREENLAYOUT_SIZE_MASK;

          // Column count: 3 for grid on extra-large screens, 2 for grid elsewhere, 1 for list.
          if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
               recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridViewType.equals("gv") ? 3 : 1));
          } else {
               recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridViewType.equals("gv") ? 2 : 1));
          }

          // The adapter rereads the same preference so its view type matches the column count just
          // set.
          getAdapter().reloadSettings();
          getAdapter().notifyDataSetChanged();
     }

     public BaseAdapter getAdapter() { return adapter; }
     public void setBlueLEDOff() {
          // Only items waiting for a Bluetooth connection go back to NO_ACTION; other actions are
          // left as they are.
          for(OperationProgressStatus operationProgressStatus: (List<OperationProgressStatus>) adapter.getData()) {
               if (operationProgressStatus.getAction() == OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION) {
                    operationProgressStatus.setAction(OperationProgressStatus.NO_ACTION);
               }
          }

          adapter.notifyDataSetChanged();
     }

     public void setOperationInProgress(OperationProgressStatus activeOperation) {
          adapter.enableItems(activeOperation, false);
          // When the operation is not in the list, index is -1 and no scroll is made.
          int index = adapter.indexOf(activeOperation);
          if (index >= 0) {
               getRecyclerView().smoothScrollToPosition(index);
          }
     }

     public void enableItems() {
          adapter.enableItems(true);
     }

     public void updateReadingProgress(OperationProgressStatus operationProgressStatus) {
          adapter.updateReadingProgress(operationProgressStatus);
     }

     public void resetItemsStatus() {
          adapter.resetItemsStatus();
     }

     public void setData(List<OperationProgressStatus> data) {
          this.adapter.setData(data);
          // Needed because adapter.setData notifies nothing; sort orders the rows and refreshes
          // them all.
          this.adapter.sort();
     }

     public void refreshView() {
          adapter.notifyDataSetChanged();
     }

     public List<OperationProgressStatus> getSelectedItems() {
          List<OperationProgressStatus> lstItems = new ArrayList<>();

          for(int index: adapter.getMultiSelector().getSelectedPositions()) {
               lstItems.add(adapter.getItem(index));
          }

          return  lstItems;
     }

     public OperationProgressStatus addAndSelect(String monitorId, String address) {
          OperationProgressStatus operationProgressStatus = add(monitorId, address);
          // Sorting may move the new entry, so its index is looked up only after the sort.
          adapter.sort();
          int index = adapter.indexOf(operationProgressStatus);
          if (index >= 0) {
               getRecyclerView().smoothScrollToPosition(index);
          }

          return operationProgressStatus;
     }

     public OperationProgressStatus add(String monitorId, String address) {
          OperationProgressStatus operationProgressStatus = null;
          for (OperationProgressStatus operationProgressStatus1 : (List<OperationProgressStatus>) adapter.getData()) {
               Hive hive = operationProgressStatus1.getHive();
               // An entry matches by equal monitor id, or by equal MAC address when its hive has
               // both an id and an address; the first match wins.
               if ((operationProgressStatus1.getMonitorId() != null && operationProgressStatus1.getMonitorId().equals(monitorId)) ||
                       (hive != null && hive.getHiveId() != null && hive.getMacAddress() != null && hive.getMacAddress().equals(address)))
               {
                    operationProgressStatus = operationProgressStatus1;
                    break;
               }
          }

          if (operationProgressStatus == null) {
               operationProgressStatus = new OperationProgressStatus();
               operationProgressStatus.setMonitorId(monitorId);
          }

          operationProgressStatus.setAddress(address);
          // A new entry whose monitorId is null is returned but not listed, since
          // updateReadingProgress ignores null ids.
          adapter.updateReadingProgress(operationProgressStatus);

          return operationProgressStatus;
     }

     public void enableItems(OperationProgressStatus operationProgressStatus, boolean enabled) {
          adapter.enableItems(operationProgressStatus, enabled);
     }

     abstract protected BaseAdapter createAdapter(Activity activity);
     abstract protected RecyclerView getRecyclerView();

     public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
          this.swipeRefreshLayout = swipeRefreshLayout;
          // Swipe refresh is on unless the preference turns it off.
          boolean pref_discoverOnSwipe = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("pref_discoverOnSwipe", true);
          if (swipeRefreshLayout != null) {
               swipeRefreshLayout.setEnabled(pref_discoverOnSwipe);
          }
     }

     public SwipeRefreshLayout getSwipeRefreshLayout() {
          return swipeRefreshLayout;
     }

     public void setRefreshing(boolean refreshing) {
          if (swipeRefreshLayout != null) {
               swipeRefreshLayout.setRefreshing(refreshing);
          }
     }

     /**
      * The argument is not used; without a layout the answer is false.
      */
     public boolean isRefreshing(boolean refreshing) {
          if (swipeRefreshLayout != null) {
               return swipeRefreshLayout.isRefreshing();
          }

          return false;
     }

     public int getLastUsedPosition() {
          return lastUsedPosition;
     }

     public void setLastUsedPosition(int lastUsedPosition) {
          this.lastUsedPosition = lastUsedPosition;
     }

     public void smoothScrollToPosition(int position) {
          // Negative positions are ignored, and only a real scroll updates the remembered
          // position.
          if (position >= 0) {
               getRecyclerView().smoothScrollToPosition(position);
               setLastUsedPosition(position);
          }
     }

     public void removeItem(OperationProgressStatus item) {
          getAdapter().remove(item);
     }

     public void smoothScrollToLastPosition() {
          if (getLastUsedPosition() >= 0) {
               getRecyclerView().smoothScrollToPosition(getLastUsedPosition());
          }
     }

     public void enableSwipeRefreshLayout(boolean enable) {
          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
          boolean pref_discoverOnSwipe = prefs.getBoolean("pref_discoverOnSwipe", true);
          if (swipeRefreshLayout != null) {
               // Enabled only when both the preference and the caller allow it.
               swipeRefreshLayout.setEnabled(pref_discoverOnSwipe && enable);
          }
     }

     public void append(OperationProgressStatus operationProgressStatus) {
          // Appended at the end without sorting.
          adapter.append(operationProgressStatus);
     }
}
