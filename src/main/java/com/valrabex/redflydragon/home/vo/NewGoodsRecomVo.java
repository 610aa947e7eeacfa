/*
 * Builds the fixed category filter list for new-goods recommendations. Each entry pairs a display
 * name with an id and a mainCateId.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsRecomVo extends BaseVo{


    /**
     * Has no fields, and this class refers to it nowhere.
     */
    public static class AdsBean{
    }

    /**
     * Returns six new entries in display order. The first, "全部", uses -1 for both id and
     * mainCateId, a value that no other entry uses. The rest carry fixed positive id pairs, such
     * as 143 with 170.
     */
    public static List<CateBean> getAdapterData() {
        List<CateBean> moduleBeans = new ArrayList<>();
        CateBean giftVo = new CateBean();
        giftVo.name = "全部";
        giftVo.id = -1;
        giftVo.mainCateId = -1;
        moduleBeans.add(giftVo);


        giftVo = new CateBean();
        giftVo.name = "数码";
        giftVo.id = 143;
        giftVo.mainCateId = 170;
        moduleBeans.add(giftVo);


        giftVo = new CateBean();
        giftVo.name = "配饰";
        giftVo.id = 43;
        giftVo.mainCateId = 75;
        moduleBeans.add(giftVo);

        giftVo = new CateBean();
        giftVo.name = "办公";
        giftVo.id = 172;
        giftVo.mainCateId = 177;
        moduleBeans.add(giftVo);


        giftVo = new CateBean();
        giftVo.name = "居家";
        giftVo.id = 66;
        giftVo.mainCateId = 165;
        moduleBeans.add(giftVo);

        // Here mainCateId is set before id; the order has no effect, since both are plain field
        // writes.
        giftVo = new CateBean();
        giftVo.name = "餐厨";
        giftVo.mainCateId = 211;
        giftVo.id = 208;
        moduleBeans.add(giftVo);


        return moduleBeans;
    }



    /**
     * Both ids are ints and default to 0 when unset.
     */
    public static class CateBean{
        public String name;
        public int id;
        public int mainCateId;
    }
}
