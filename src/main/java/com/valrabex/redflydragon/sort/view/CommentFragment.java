/*
 * Lists the reviews of one product. newInstance stores the product id in the arguments, loadData
 * sends it to the evaluate endpoint, and showContentView takes the CommentVo reply. Each reply
 * first broadcasts its total as a CommentEvent, then refills a single adapter that is built on the
 * first reply and whose empty view shows a no-record icon and tip. After a failed request the
 * empty view is replaced by the one from getEmptyView1, but only once an adapter exists.
 */
package com.valrabex.redflydragon.sort.view;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.OnViewInflateLinstener;
import com.valrabex.redflydragon.basic.base.WrapperMvpFragment;
import com.valrabex.redflydragon.sort.adapter.CommentAdapter;
import com.valrabex.redflydragon.sort.event.CommentEvent;
import com.valrabex.redflydragon.sort.vo.CommentVo;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class CommentFragment extends WrapperMvpFragment<MvpBasePresenter> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommentAdapter commentAdapter;
    private CommentVo mCommentVo;

    /**
     * The id is the only argument, and loadData reads it back when the request is made.
     */
    public static CommentFragment newInstance(int id) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        // Relies on the arguments set by newInstance; getInt falls back to 0 when the key is
        // absent.
        params.put("id", getArguments().getInt("id"));
        presenter.postData("api/product_product/evaluate", params, CommentVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (dataVo instanceof CommentVo) {
            mCommentVo = (CommentVo) dataVo;
            // Posted on every successful reply, including one with an empty list, so subscribers
            // always get the latest total.
            EventBus.getDefault().post(new CommentEvent(mCommentVo.getCount()));
            setCommentData();
        }
    }

    private void setCommentData() {
        // The adapter and its empty view are created on the first reply only; later replies just
        // replace the adapter's data.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter();
            commentAdapter.setEmptyView(getEmptyView());
        }
        commentAdapter.setNewData(mCommentVo.getList());
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setVisibility(View.VISIBLE);
    }
    /**
     * Builds the empty-list view from the empty_common layout and sets the no-record icon and tip
     * text in the inflate callback.
     */
    private View getEmptyView() {
        return getInflateView(recyclerView, R.layout.empty_common, new OnViewInflateLinstener() {
            @Override
            public void afterInflate(View view) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.no_record);
                ((TextView) view.findViewById(R.id.tv_tip)).setText("没有评价记录");
            }
        });
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // The adapter only exists after data has loaded once
        if (commentAdapter != null) {
            commentAdapter.setEmptyView(getEmptyView1(recyclerView));
        }
    }
}
