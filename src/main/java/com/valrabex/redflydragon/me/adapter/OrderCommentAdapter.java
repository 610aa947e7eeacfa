/*
 * Binds one editable review row per TempCommentBean, showing the product's image, name, price and
 * quantity. The user's typed comment, star score and anonymous choice are written straight back
 * into the bean, so the adapter's data list holds the finished review. On every bind the old
 * listener on each input is detached before the bean's saved value is put back, and only then is a
 * new listener tied to the current bean attached. This keeps a recycled view from writing into the
 * bean it showed before.
 */
package com.valrabex.redflydragon.me.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.basic.adapter.BaseRecyclerHolder;
import com.valrabex.redflydragon.me.bean.TempCommentBean;
import com.valrabex.redflydragon.utils.CommonTools;

import me.winds.widget.component.StarBar;

public class OrderCommentAdapter  extends BaseQuickAdapter<TempCommentBean, BaseRecyclerHolder> {

	RequestManager manager;

	public OrderCommentAdapter(RequestManager manager) {
		// Starts with no data list; items are supplied later through the base adapter.
		super(R.layout.item_order_comment,null);
		this.manager = manager;
	}

	@Override
	protected void convert(BaseRecyclerHolder helper, final TempCommentBean item) {
		helper.setImageManager(manager, R.id.iv_header, item.pic);
		helper.setText(R.id.tv_name, item.name);
		helper.setText(R.id.tv_price, CommonTools.setColorful(String.format("", item.price), Color.parseColor(""), Color.parseColor(""), 3));
		helper.setText(R.id.tv_num,CommonTools.setColorful(String.format("",item.num), Color.parseColor(""), Color.parseColor(""), 3));

		final EditText editText = helper.getView(R.id.et_comment);
		//先去除ediitext原来的设置的那个自己,然后重新设置，
		if (editText.getTag() instanceof TextWatcher) {
			editText.removeTextChangedListener((TextWatcher) editText.getTag());
		}
		//viewholder会复用，所以先去掉旧的textWatcher再设置内容，之后重新添加新的textWatcher并存入tag
		helper.setText(R.id.et_comment, item.content);

		TextWatcher textWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every edit overwrites item.content with the whole current text.
					item.content = s.length()>0?s.toString():"";
				}
		};

		editText.addTextChangedListener(textWatcher);
		editText.setTag(textWatcher);

		StarBar starBar = helper.getView(R.id.mStarBar);
		// The listener is cleared before restoring the mark. A callback raised while restoring
		// then cannot write into the bean this recycled view showed before.
		starBar.setOnStarChangeListener(null);
		starBar.setStarMark(item.score);
		((StarBar)helper.getView(R.id.mStarBar)).setOnStarChangeListener(new StarBar.OnStarChangeListener() {
			@Override
			public void onStarChange(float mark) {
				// The float mark is truncated toward zero, so 3.5 stars is stored as 3.
				item.score = (int)mark;
			}
		});

		CheckBox checkBox = helper.getView(R.id.mCheckBox);
		// CheckBox.setChecked fires onCheckedChanged, so the old listener is removed first.
		// Otherwise restoring this bean's state would overwrite the previous bean's anonymous
		// flag.
		checkBox.setOnCheckedChangeListener(null);
		if (item.anonymous){
			checkBox.setChecked(true);
		}else {
			checkBox.setChecked(false);

		}
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.anonymous = isChecked;
			}
		});
	}
}
