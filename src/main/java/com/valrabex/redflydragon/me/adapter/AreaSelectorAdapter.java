/*
 * Shows one level of a region hierarchy as a list of names and remembers the list shown at each
 * level so the user can step back. setList replaces the rows and records the list under its level.
 * onBack re-shows the list stored for the level above and returns that level number.
 */
package com.valrabex.redflydragon.me.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.me.bean.vo.RegionVo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSelectorAdapter extends BaseQuickAdapter<RegionVo, BaseViewHolder> {
    /**
     * Lists keyed by level. Calling setList again for the same level overwrites its entry, so
     * onBack always shows the latest list for each level.
     */
    Map<Integer, List<RegionVo>> params = new HashMap<>();
    public int level;

    public AreaSelectorAdapter() {
        super(R.layout.item_area_selector, null);
    }

    public int getLevel() {
        return level;
    }

    public void setList(List<RegionVo> list, int level) {
        this.level = level;
        mData.clear();
        mData.addAll(list);
        params.put(level, list);
        notifyDataSetChanged();
    }

    public int onBack() {
        int level = getLevel();

        // Example: at level 3, the rows become the list stored for level 2 and 2 is returned. At
        // level 1 the rows stay as they are and 0 is returned, which tells the caller there is no
        // level above.
        if (params == null || level <= 1) {
            return 0;
        }
        setList(params.get(level - 1), level - 1);
        return level - 1;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Scales the inflated row with the autolayout library before the holder caches its views.
        AutoUtils.auto(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionVo item) {
        helper.setText(R.id.txt, item.name);
    }
}
