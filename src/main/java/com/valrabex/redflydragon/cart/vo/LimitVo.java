package com.valrabex.redflydragon.cart.vo;

import com.valrabex.redflydragon.sort.vo.GoodListVo;

/**
 * Goods others also bought, shown after payment (api/product_product/otherBuy): a goods list,
 * list : [{"id":42,"img":"SPU352527PR641363659.jpg","name":"商品","salePrice":12.5}]
 */
public class LimitVo extends GoodListVo {
}
