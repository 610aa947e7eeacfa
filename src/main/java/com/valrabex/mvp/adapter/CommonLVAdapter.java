/*
 * Backs a ListView with a list. The list view asks getCount for the number of rows and getView for
 * each row. getView inflates a row the first time and takes the holder from a reused row's tag
 * after that, then passes the holder and item to the subclass's bindData. updateAll swaps in a new
 * list.
 */
package com.valrabex.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list (null means empty); each row is inflated from layoutRes and reused
 * through its {@link ListViewHolder}.
 */
public abstract class CommonLVAdapter<T> extends BaseAdapter {
    protected List<T> mDataList;
    protected Context mContext;
    private int layoutRes;

    public CommonLVAdapter(List<T> mDataList, Context mContext, int layoutRes) {
        this.mDataList = mDataList;
        this.mContext = mContext;
        this.layoutRes = layoutRes;
    }

    protected abstract void bindData(Context context, ListViewHolder viewHolder, T dataVo);

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows while there is no
        // list.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder;
        // A recycled row already carries its holder as a tag, set by the ListViewHolder
        // constructor; a new row gets its holder when it is inflated here.
        if (convertView == null) {
            viewHolder = new ListViewHolder(LayoutInflater.from(mContext).inflate(layoutRes, parent, false));
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        bindData(mContext, viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * Replaces the data and redraws the list.
     */
    public void updateAll(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }
}
