/* Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by Maven Central), written for this project: only the members this app calls. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a data list. Adapter positions are laid out as:
 * [header row] [data rows, or the empty row when there is no data] [footer row] [load-more row].
 * All header views share one row (a vertical LinearLayout), and so do all footer views.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    // Row types of the adapter's own rows, far from the types subclasses use.
    private static final int HEADER_VIEW = 0x7FFF0001;
    private static final int FOOTER_VIEW = 0x7FFF0002;
    private static final int EMPTY_VIEW = 0x7FFF0003;
    private static final int LOADING_VIEW = 0x7FFF0004;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeadWithEmpty;
    private boolean mFootWithEmpty;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mLoadMoreRecyclerView;
    private boolean mLoadMoreEnable;
    private int mLoadState = LOAD_IDLE;
    private boolean mLoadRequestPosted;

    private SpanSizeLookup mSpanSizeLookup;
    private OnItemClickListener mOnItemClickListener;
    private MultiTypeDelegate<T> mMultiTypeDelegate;

    /** Posted when the last data row is bound: shows the loading row and asks for the next page. */
    private final Runnable mRequestLoadMore = new Runnable() {
        @Override
        public void run() {
            mLoadRequestPosted = false;
            if (mLoadMoreListener == null || !mLoadMoreEnable || mLoadState != LOAD_IDLE || mData.isEmpty()) {
                return;
            }
            updateLoadMore(LOAD_LOADING, true);
            mLoadMoreListener.onLoadMoreRequested();
        }
    };

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the data (the list itself is kept, not copied) and restarts load-more paging. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            // the empty row, footer and load-more rows may all change: redraw everything
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerRows() + oldSize, newData.size());
        }
    }

    // ---- header, footer and empty views ----

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext());
        }
        int before = headerRows();
        int count = mHeaderLayout.getChildCount();
        if (index < 0 || index > count) {
            index = count;
        }
        mHeaderLayout.addView(header, index);
        if (headerRows() > before) {
            notifyItemInserted(0);
        }
        return index;
    }

    public void removeHeaderView(View header) {
        if (mHeaderLayout == null) {
            return;
        }
        int before = headerRows();
        mHeaderLayout.removeView(header);
        if (headerRows() < before) {
            notifyItemRemoved(0);
        }
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout == null) {
            return;
        }
        int before = headerRows();
        mHeaderLayout.removeAllViews();
        if (headerRows() < before) {
            notifyItemRemoved(0);
        }
    }

    /** 1 when at least one header view is set (they all share one row), else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    public int addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext());
        }
        int before = footerRows();
        mFooterLayout.addView(footer);
        if (footerRows() > before) {
            notifyItemInserted(footerPosition());
        }
        return mFooterLayout.getChildCount() - 1;
    }

    public void removeFooterView(View footer) {
        if (mFooterLayout == null) {
            return;
        }
        int before = footerRows();
        mFooterLayout.removeView(footer);
        if (footerRows() < before) {
            notifyItemRemoved(footerPosition());
        }
    }

    /** The view shown in place of the data rows while there is no data. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /** Whether the header row and the footer row stay visible while the empty view is shown. */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadWithEmpty = isHeadAndEmpty;
        mFootWithEmpty = isFootAndEmpty;
        if (isEmptyState()) {
            notifyDataSetChanged();
        }
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreRecyclerView = recyclerView;
        mLoadMoreEnable = true;
    }

    /** Ends the current load; the next time the last data row is bound, more is requested again. */
    public void loadMoreComplete() {
        updateLoadMore(LOAD_IDLE, mLoadMoreEnable);
    }

    /** No more data: stop requesting and show the "no more" row (until setNewData). */
    public void loadMoreEnd() {
        updateLoadMore(LOAD_END, mLoadMoreEnable);
    }

    /** The load failed: show the retry row; tapping it asks for the same page again. */
    public void loadMoreFail() {
        updateLoadMore(LOAD_FAIL, mLoadMoreEnable);
    }

    public boolean isLoading() {
        return mLoadState == LOAD_LOADING;
    }

    public void setEnableLoadMore(boolean enable) {
        updateLoadMore(mLoadState, enable);
    }

    /** Changes the load-more state and notifies the insertion, removal or change of its row. */
    private void updateLoadMore(int state, boolean enable) {
        int before = loadMoreRows();
        mLoadState = state;
        mLoadMoreEnable = enable;
        int after = loadMoreRows();
        int position = footerPosition() + footerRows();
        if (before < after) {
            notifyItemInserted(position);
        } else if (before > after) {
            notifyItemRemoved(position);
        } else if (after == 1) {
            notifyItemChanged(position);
        }
    }

    /** Called on binding a data row: reaching the last one posts one load-more request. */
    void autoLoadMore(int dataPosition) {
        if (dataPosition != mData.size() - 1 || mLoadMoreListener == null || !mLoadMoreEnable
                || mLoadState != LOAD_IDLE || mLoadRequestPosted) {
            return;
        }
        mLoadRequestPosted = true;
        // posted: the adapter must not change while the RecyclerView is binding
        mLoadMoreRecyclerView.post(mRequestLoadMore);
    }

    // ---- misc ----

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    // ---- row counting ----

    private boolean isEmptyState() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private int headerRows() {
        return getHeaderLayoutCount() == 1 && (!isEmptyState() || mHeadWithEmpty) ? 1 : 0;
    }

    private int footerRows() {
        boolean hasFooter = mFooterLayout != null && mFooterLayout.getChildCount() > 0;
        return hasFooter && (!isEmptyState() || mFootWithEmpty) ? 1 : 0;
    }

    /** The loading / "no more" row exists only while loading or after loadMoreEnd(), below data. */
    private int loadMoreRows() {
        return mLoadMoreListener != null && mLoadMoreEnable && mLoadState != LOAD_IDLE && !mData.isEmpty() ? 1 : 0;
    }

    private int footerPosition() {
        return headerRows() + (isEmptyState() ? 1 : mData.size());
    }

    private static boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    @Override
    public int getItemCount() {
        return footerPosition() + footerRows() + loadMoreRows();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerRows();
        if (position < headers) {
            return HEADER_VIEW;
        }
        position -= headers;
        if (isEmptyState()) {
            return position == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return position - mData.size() < footerRows() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** Row type of the data item at this data position. */
    protected int getDefItemViewType(int position) {
        return mMultiTypeDelegate != null ? mMultiTypeDelegate.getDefItemViewType(mData, position) : 0;
    }

    // ---- holders ----

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(mEmptyLayout));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(newLoadMoreView(mContext));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadState == LOAD_FAIL) {
                            updateLoadMore(LOAD_LOADING, true);
                            mLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchClick(holder, v, false);
                    }
                });
                break;
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiTypeDelegate != null ? mMultiTypeDelegate.getLayoutId(viewType) : mLayoutResId;
        return createBaseViewHolder(getItemView(layoutId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /**
     * Builds a K from the subclass's generic argument through its public (View) constructor;
     * BaseViewHolder when no argument names a holder class.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass == null) {
            return (K) new BaseViewHolder(view);
        }
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + holderClass.getName() + "(View)", e);
        }
    }

    /** Walks up from the concrete (possibly anonymous) class to the first generic argument that is a BaseViewHolder. */
    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(mLoadState == LOAD_END ? "没有更多了"
                    : mLoadState == LOAD_FAIL ? "加载失败，点击重试" : "加载中...");
        } else if (!isFixedViewType(type)) {
            int dataPosition = position - headerRows();
            autoLoadMore(dataPosition);
            bindRow(holder, mData.get(dataPosition));
        }
    }

    /** Binds one data row; BaseSectionQuickAdapter sends header items to convertHead. */
    void bindRow(K holder, T item) {
        convert(holder, item);
    }

    /** Makes the row span all columns of a StaggeredGridLayoutManager (grids use the span lookup). */
    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // header, footer, empty and load-more rows take the whole width
                    if (isFixedViewType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(grid, position - headerRows());
                }
            });
        }
    }

    // ---- clicks ----

    /**
     * A data row (child = false) or a child registered with addOnClickListener (child = true) was
     * clicked: tell the adapter's OnItemClickListener (rows only) and the click listeners added to
     * the RecyclerView.
     */
    void dispatchClick(BaseViewHolder holder, View view, boolean child) {
        int position = holder.getLayoutPosition() - headerRows();
        if (!child && mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position);
        }
        if (holder.itemView.getParent() instanceof RecyclerView) {
            SimpleClickListener.dispatchClick((RecyclerView) holder.itemView.getParent(), this, view, position, child);
        }
    }

    // ---- views built in code ----

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static TextView newLoadMoreView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** The shared header/footer/empty containers can only sit in one holder at a time. */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
