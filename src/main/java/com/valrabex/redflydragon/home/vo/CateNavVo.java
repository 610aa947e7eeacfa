/*
 * Holds the category navigation tabs: a list of ListBean entries received through setDataList,
 * plus a static builder that returns a fixed tab list. elementType and setDataList work as a pair:
 * the first names ListBean as the element class, and the second stores the incoming list under
 * that type. Each entry carries a display name, a type string and a target id string.
 */
package com.valrabex.redflydragon.home.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

/**产品分类导航vo
 */
public class CateNavVo extends BaseVo {

    /**
     * Stays null until setDataList is called; it holds the very list that was passed in.
     */
    public List<ListBean> list;

    /**
     * Names ListBean as the element class, matching the cast in setDataList; if the element type
     * changes, both methods must change together.
     */
    @Override
    public Class<?> elementType() {
        return ListBean.class;
    }

    /**
     * The cast is not checked per element because Java erases generics, so callers must pass
     * ListBean items; any other element type fails only when it is read as a ListBean.
     */
    @Override
    public void setDataList(List<?> dataSet) {
        list = (List<ListBean>) dataSet;
    }

    /**
     * Builds a new list on every call, so a caller may change the result without affecting other
     * callers. It returns twelve entries in display order: first the INDEX entry, then eleven
     * PRODUCT_CATE entries, each with its own target id string.
     */
    public static List<ListBean> getAdapterData() {
        List<ListBean> moduleBeans = new ArrayList<>();

        //热卖、家居、洗护、鞋袜、餐厨、美妆、数码、配饰、箱包、办公、出行、保税，直邮

        //热卖
        ListBean giftVo = new ListBean();
        giftVo.name = "热门推荐";
        giftVo.targetId = "";
        giftVo.type = "INDEX";
        moduleBeans.add(giftVo);

        //家居
        giftVo = new ListBean();
        giftVo.name = "居家";
        giftVo.targetId = "66";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //洗护
        giftVo = new ListBean();
        giftVo.name = "洗护";
        giftVo.targetId = "193";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //鞋袜
        giftVo = new ListBean();
        giftVo.name = "鞋袜";
        giftVo.targetId = "89";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //餐厨
        giftVo = new ListBean();
        giftVo.name = "餐厨";
        giftVo.targetId = "208";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //美妆
        giftVo = new ListBean();
        giftVo.name = "美妆";
        giftVo.targetId = "202";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //数码
        giftVo = new ListBean();
        giftVo.name = "数码";
        giftVo.targetId = "143";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //配饰
        giftVo = new ListBean();
        giftVo.name = "配饰";
        giftVo.targetId = "43";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //箱包
        giftVo = new ListBean();
        giftVo.name = "箱包";
        giftVo.targetId = "96";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //办公
        giftVo = new ListBean();
        giftVo.name = "办公";
        giftVo.targetId = "172";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //出行
        giftVo = new ListBean();
        giftVo.name = "出行";
        giftVo.targetId = "5";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        //保税 直邮
        giftVo = new ListBean();
        giftVo.name = "保税/直邮";
        giftVo.targetId = "3";
        giftVo.type = "PRODUCT_CATE";
        moduleBeans.add(giftVo);

        return moduleBeans;
    }

    /**
     * One tab entry. All three fields are strings and stay null unless they are set.
     */
    public static class ListBean {

        /**
         * type : BANNER
         * targetId : 1
         */

        public String name;
        public String type;
        public String targetId;
    }
}
