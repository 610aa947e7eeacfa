/*
 * Runs a search screen that loads hot keywords and the user's search history in one request and
 * shows each list as tappable tags. A tapped tag or the keyboard's search action stores the chosen
 * word in mKeyWords, then calls submitKeyword. submitKeyword either hands the word back to the
 * launching screen or opens GoodListActivity with it. Tapping the drawable on the history label
 * asks the server to clear history. That reply comes back through showContentView as a plain
 * BaseVo and hides the history views.
 */
package com.valrabex.redflydragon.sort;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.mvp.widget.DrawableClickableTextView;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.base.SwipeWrapperActivity;
import com.valrabex.redflydragon.sort.vo.SearchVo;
import com.valrabex.redflydragon.widget.TitleView;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchActivity extends SwipeWrapperActivity<MvpBasePresenter>
        implements DrawableClickableTextView.DrawableClickListener {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.history_tv)
    DrawableClickableTextView historyTv;
    @BindView(R.id.history_lay)
    TagFlowLayout historyLay;

    /**
     * Latest keyword response; setData reads both tag lists from it.
     */
    private SearchVo searchVo;
    /**
     * Backing list for the hot-keyword tags; a tag's click position indexes straight into it, so
     * it must be the same list given to the adapter.
     */
    private List<String> mList;
    /**
     * Backing list for the history tags, indexed by click position the same way as mList.
     */
    private List<String> mHistoryList;
    /**
     * Holds the keyword being submitted; every caller sets it immediately before calling
     * submitKeyword, which reads it.
     */
    private String mKeyWords;

    @Override
    public int getViewLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected int getTitleState() {
        return -1;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Routes clicks on historyTv's drawable to onDrawableClick, which requests a history
        // clear.
        historyTv.setDrawableClickListener(this);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mKeyWords = mList.get(position);
                submitKeyword();
                return true;
            }
        });
        historyLay.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mKeyWords = mHistoryList.get(position);
                submitKeyword();
                return true;
            }
        });
        searchEt.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for any other action id leaves that action to the default editor
                // handling.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The field text is taken as typed, so an empty field submits an empty
                    // keyword.
                    mKeyWords = searchEt.getText().toString();
                    submitKeyword();
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The reply arrives in showContentView as a SearchVo, which fills both tag lists.
        presenter.getData("api/product_product/keywords", SearchVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Both requests share this callback, so the reply type picks the branch: the keyword load
        // asks for SearchVo, while the clear-history call asks for BaseVo and lands in the else
        // branch.
        if (dataVo instanceof SearchVo) {
            searchVo = (SearchVo) dataVo;
            setData();
        } else {
            // history was cleared on the server
            if (historyLay.getChildCount() > 0) {
                // The layout's children are the history tags, so removing them and hiding both
                // views empties the section without reloading.
                historyLay.removeAllViews();
                historyLay.setVisibility(View.GONE);
                historyTv.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.confirm_tv)
    public void onViewClicked() {
        // The confirm button only closes the screen; it submits nothing.
        onBackPressedSupport();
    }

    @Override
    public void onDrawableClick(int drawablePosition, DrawableClickableTextView target) {
        // BaseVo is requested, not SearchVo, so the reply goes to the else branch of
        // showContentView.
        presenter.getData("api/product_product/clearSearchHistory", BaseVo.class);
    }

    private void setData() {
        mList = searchVo.getHotKeyword();
        mHistoryList = searchVo.getSearchHistory();
        flowLayout.setAdapter(new TagAdapter<String>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView textView = new TextView(SearchActivity.this);
                textView.setText(o.toString());
                textView.setPadding(AutoUtils.getPercentHeightSize(10),
                        AutoUtils.getPercentHeightSize(5),
                        AutoUtils.getPercentHeightSize(10),
                        AutoUtils.getPercentHeightSize(5));
                // the first two hot keywords are highlighted
                if (position == 0 || position == 1) {
                    textView.setBackgroundResource(R.drawable.shape_bg_search_select);
                    textView.setTextColor(Color.parseColor("#d03519"));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_bg_search_new);
                    textView.setTextColor(getResources().getColorStateList(R.color.selector_black_red));
                }
                // Size is 24 units scaled to screen height, then autoTextSize adapts it further;
                // the history adapter below repeats this styling.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(24));
                AutoUtils.autoTextSize(textView);
                return textView;
            }
        });
        // With no history, the adapter is never set and historyLay keeps no children, so a later
        // clear reply fails the child-count check and does nothing.
        if (mHistoryList == null || mHistoryList.size() == 0) {
            historyTv.setVisibility(View.GONE);
            historyLay.setVisibility(View.GONE);
            return;
        }
        historyTv.setVisibility(View.VISIBLE);
        historyLay.setAdapter(new TagAdapter<String>(mHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView textView = new TextView(SearchActivity.this);
                textView.setText(o.toString());
                textView.setPadding(AutoUtils.getPercentHeightSize(10),
                        AutoUtils.getPercentHeightSize(5),
                        AutoUtils.getPercentHeightSize(10),
                        AutoUtils.getPercentHeightSize(5));
                textView.setBackgroundResource(R.drawable.shape_bg_search_new);
                textView.setTextColor(getResources().getColorStateList(R.color.selector_black_red));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(24));
                AutoUtils.autoTextSize(textView);
                return textView;
            }
        });
    }

    private void submitKeyword() {
        // An absent "type" extra reads as 0, so by default the keyword opens the product list.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("keywords", mKeyWords);
            // Launched with type 1, the caller gets the keyword back in the "keywords" extra of an
            // OK result.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, GoodListActivity.class);
            intent.putExtra("keywords", mKeyWords);
            startActivity(intent);
            // Finishing here keeps the search screen off the back stack after the product list
            // opens.
            finish();
        }
    }
}
