/*
 * Binds a list of LogBookItem entries to RecyclerView rows that show a text, an optional
 * description and an on/off switch. Tapping a row or its switch first writes the switch state back
 * into the item. It then passes the item to the listener given to the constructor.
 */
package com.drateren.logbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drateren.bware.R;
import com.drateren.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class LogBookListAdapter extends RecyclerView.Adapter<LogBookListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Stays empty until setData is called, so the list shows no rows instead of failing on null.
     */
    private List<LogBookItem> mDataset = Collections.emptyList();
    private OnLogBookListItemActionListener mItemActionListener;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView mText;
        AppCompatTextView mDescription;
        SwitchCompat mChecked;
        OnLogBookListItemActionListener mItemActionListener;
        LogBookListAdapter mAdapter;

        public ViewHolder(View v, LogBookListAdapter adapter, OnLogBookListItemActionListener actionListener) {
            super(v);
            mText = (AppCompatTextView) v.findViewById(R.id.tv_text);
            mDescription = (AppCompatTextView) v.findViewById(R.id.tv_description);
            mChecked = (SwitchCompat) v.findViewById((R.id.cb_checked));
            mItemActionListener = actionListener;
            mAdapter = adapter;
            itemView.setOnClickListener(this);
            mChecked.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both the row and the switch need a tag set in the layout, because toString is called
            // on it. A tap on the row flips the switch here. A tap on the switch has already
            // flipped it by the time this runs.
            String tag = view.getTag().toString();
            if ("itemView".equals(tag)) {
                mChecked.toggle();
            }
            // getAdapterPosition gives the item's current place in the list, which can differ from
            // the position it was bound at.
            mAdapter.getItem(getAdapterPosition()).setChecked(mChecked.isChecked());
            mItemActionListener.onActionSelected(mAdapter.getItem(getAdapterPosition()));
        }
    }

    public LogBookItem getItem(int position) {
        return mDataset.get(position);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    void setData(List<LogBookItem> items) {
        mDataset = items;
        notifyDataSetChanged();
    }

    public LogBookListAdapter(Context context, OnLogBookListItemActionListener listener) {
        mContext = context;
        mItemActionListener = listener;
    }

    @Override
    public LogBookListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_book_list_item, parent, false);
        ViewHolder vh = new ViewHolder(view, this, mItemActionListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mText.setText(mDataset.get(position).getText());
        String str = mDataset.get(position).getDescription();
        holder.mDescription.setText(str);
        // INVISIBLE rather than GONE keeps the space the description takes up in the layout.
        holder.mDescription.setVisibility(StringUtils.isNullOrEmpty(str) ? View.INVISIBLE : View.VISIBLE);
        holder.mChecked.setChecked(mDataset.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
