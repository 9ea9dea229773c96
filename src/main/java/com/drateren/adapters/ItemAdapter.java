/*
 * Shows each item of an Android Menu as a clickable row of a tinted icon and a title, inflated
 * from adapter_grid. setDataFromMenu supplies the menu and refreshes the list; until it is called
 * the count is zero, so no row is bound. The status passed with the menu is held once for the
 * whole adapter. On every click, that status and the tapped MenuItem go to the ItemListener.
 */
package com.drateren.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drateren.bware.R;
import com.drateren.bware.tasks.OperationProgressStatus;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder>
{
     private Menu mMenu;
     private ItemListener mListener;
     private OperationProgressStatus mOperationProgressStatus;
     int [][] states;
     int [] colors;
     ColorStateList mStateList;

     public ItemAdapter(ItemListener listener) {
          // ColorStateList picks the first state set that matches a view's state, so the order of
          // these entries decides which color wins, with enabled tested first.
          states = new int[][] {
                  new int[] { android.R.attr.state_enabled}, // enabled
                  new int[] {-android.R.attr.state_enabled}, // disabled
                  new int[] {-android.R.attr.state_checked}, // unchecked
                  new int[] { android.R.attr.state_pressed}  // pressed
          };
          // Each color pairs by index with the state set above; the first is black at alpha 54 of
          // 255.
          colors = new int[] {
                  Color.argb(54,0, 0, 0),
                  Color.RED,
                  Color.GREEN,
                  Color.BLUE
          };
          mStateList = new ColorStateList(states, colors);
          mListener = listener;
     }

     public void setListener(ItemListener listener) {
          mListener = listener;
     }

     @Override
     public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

          View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_grid, parent, false);

          ItemAdapter.ViewHolder vh = new ItemAdapter.ViewHolder(v);
          return vh;
     }

     @Override
     public void onBindViewHolder(final ItemAdapter.ViewHolder holder, int position) {
          // Only reached when getItemCount is positive, which needs a non-null menu, so mMenu is
          // set here.
          MenuItem item =  mMenu.getItem(position);
          holder.setData(item);
     }

     @Override
     public int getItemCount() {
          // A null menu counts as zero rows, so onBindViewHolder never runs before
          // setDataFromMenu.
          if (mMenu == null)
               return 0;
          else
               return mMenu.size();
     }

     public void setDataFromMenu(Menu menu, OperationProgressStatus operationProgressStatus) {
          mMenu = menu;
          mOperationProgressStatus = operationProgressStatus;

          // The whole menu is replaced, so every row is refreshed rather than single positions.
          notifyDataSetChanged();
     }

     public interface ItemListener {
          void onItemActionClick(MenuItem item, OperationProgressStatus operationProgressStatus);
     }

     public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
          public ImageView  imageView;
          public TextView   textView;

          public int        position;
          public MenuItem   menuItem;

          public ViewHolder(View itemView) {
               super(itemView);
               // The whole row is the click target, and taps route to onClick below.
               itemView.setOnClickListener(this);

               imageView    = (AppCompatImageView) itemView.findViewById(R.id.ivActionIcon);
               textView     = itemView.findViewById(R.id.tvActionName);
          }

          public void setData(MenuItem item) {
               this.menuItem = item;

               // Mutating before tinting keeps the tint from reaching other drawables that share
               // this icon's constant state, such as the same menu icon shown elsewhere.
               item.getIcon().mutate();
               Drawable wrapDrawable = DrawableCompat.wrap(item.getIcon());
               int color = imageView.getResources().getColor(R.color.accent_pressed);
               DrawableCompat.setTint(wrapDrawable, color);

               imageView.setImageDrawable(wrapDrawable);
               textView.setText(item.getTitle());
          }

          @Override
          public void onClick(View view) {
               if (mListener != null) {
                    // Every row passes the same status, the one from the latest setDataFromMenu,
                    // along with the item it bound last.
                    mListener.onItemActionClick(menuItem, mOperationProgressStatus);
               }
          }

     }
}
