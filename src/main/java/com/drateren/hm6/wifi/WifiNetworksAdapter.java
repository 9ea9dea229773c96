/*
 * Shows a list of WifiNetworkInfo entries as rows. Each row has an icon, picked by WifiUtils from
 * the network's security type and signal level, and a text label holding the SSID. Drop-down rows
 * are built the same way as the closed view.
 */
package com.drateren.hm6.wifi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateren.bware.R;
import com.drateren.bware.collectors.WifiUtils;

import java.util.List;

public class WifiNetworksAdapter extends ArrayAdapter<WifiNetworkInfo> {
    Activity context;
    List<WifiNetworkInfo> list;
    int rowLayoutId;
    LayoutInflater inflater;

    /**
     * rowLayoutId is the layout inflated for each row, while id goes only to the ArrayAdapter
     * base. The same list object is kept in list, so getView, contains and getInfoAt all read it.
     */
    public WifiNetworksAdapter(Activity context, int rowLayoutId, int id, List<WifiNetworkInfo> objects) {
        super(context, id, objects);
        list = objects;
        this.context = context;
        inflater=(LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.rowLayoutId = rowLayoutId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row. The layout must contain views with the ids img and txt.
        View itemView = inflater.inflate(rowLayoutId, parent, false);
        ImageView imgView = (ImageView)itemView.findViewById(R.id.img);
        imgView.setImageResource(getImageResource(list.get(position)));
        TextView txtTitle = (TextView) itemView.findViewById(R.id.txt);
        txtTitle.setText(list.get(position).SSID);
        return itemView;
    }

    private int getImageResource(WifiNetworkInfo info) {
        return WifiUtils.getWifiImageResource(info.getSecurity(), info.getLevel());
    }

    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /**
     * Matches by SSID only, because WifiNetworkInfo.equals compares SSIDs. A network with the same
     * name but another security type or level therefore counts as already present.
     */
    public boolean contains(WifiNetworkInfo info)
    {
        return list.contains(info);
    }

    public WifiNetworkInfo getInfoAt(int i) {
        return list.get(i);
    }
}
