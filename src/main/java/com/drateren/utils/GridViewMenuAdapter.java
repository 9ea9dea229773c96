/*
 * Exposes the items of an Android Menu as rows of a grid or list, each showing the item's title
 * and icon in an inflated action template. The menu is held by reference, so getCount and getView
 * read its current contents. setData swaps in another menu without requesting a redraw; callers
 * must call clear or notifyDataSetChanged afterwards.
 */
package com.drateren.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateren.bware.R;
import com.drateren.bware.tasks.OperationProgressStatus;

import java.text.DateFormat;

public class GridViewMenuAdapter extends BaseAdapter {
    Context mContext;
    OperationProgressStatus mProgressStatus;
    Menu mMenu = null;
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public GridViewMenuAdapter(Context context, Menu menu, OperationProgressStatus progressStatus) {
        mContext = context;
        mProgressStatus = progressStatus;
        mMenu = menu;
    }

    /**
     * Only asks attached views to redraw; the held menu is left as it is.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public Menu getData() {
        return mMenu;
    }

    public void setData(Menu menu) {
        mMenu = menu;
    }

    @Override
    public int getCount() {
        // A null menu, whether passed to the constructor or to setData, makes this throw.
        return mMenu.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenu.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is the menu item's own ID, so a click handler can map a row back to its menu
        // action.
        return mMenu.getItem(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so rows never carry
        // state over from an earlier position.
        View item = inflater.inflate(R.layout.monitor_action_template, null);

        TextView textView = (TextView) item.findViewById(R.id.tvActionName);
        ImageView imageView = (ImageView) item.findViewById(R.id.ivActionIcon);

        MenuItem menuItem = mMenu.getItem(position);

        textView.setText(menuItem.getTitle());
        imageView.setImageDrawable(menuItem.getIcon());

        return item;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
