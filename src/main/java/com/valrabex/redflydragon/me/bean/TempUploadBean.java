/*
 * Review upload payload: the constructor sets the product, score, text and anonymity, and starts
 * pic as an empty list so that picture paths can be appended without a null check.
 */
package com.valrabex.redflydragon.me.bean;

import java.util.ArrayList;
import java.util.List;

public class TempUploadBean {

    /**
     * content : 用户输入的内容
     * product_id : 1439
     * eval_store : 商品评分(初始设置5分)
     * is_anonymous : false
     * pic : []   上传图片不为空时采用uploadList的返回值
     */
    public int product_id;
    public int eval_store;
    public String content;
    public boolean is_anonymous;
    public List<String> pic;

    public TempUploadBean(int product_id, int eval_store, String content, boolean is_anonymous) {
        this.product_id = product_id;
        this.eval_store = eval_store;
        this.content = content;
        this.is_anonymous = is_anonymous;
        this.pic = new ArrayList<>();
    }
}
