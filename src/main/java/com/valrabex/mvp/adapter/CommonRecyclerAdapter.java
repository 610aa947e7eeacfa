package com.valrabex.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list (null means empty). Rows are inflated from the layout given to
 * the constructor; subclasses built without one override {@link #onCreateViewHolder}.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected List<T> mDataList;
    protected Context mContext;
    private int layoutRes;

    public CommonRecyclerAdapter(List<T> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    public CommonRecyclerAdapter(List<T> mDataList, Context mContext, int layoutRes) {
        this(mDataList, mContext);
        this.layoutRes = layoutRes;
    }

    protected abstract void bindData(RecyclerViewHolder holder, T data, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Replaces the data and redraws the list.
     */
    public void updateAll(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public List<T> getDataSet() {
        return mDataList;
    }
}
