/*
 * Response model for one product page. The top-level fields describe the product as a whole:
 * images, description, origin and warehouse, prices, points, stock and favourite flag. spec
 * describes its variants twice: specToSpec as groups of choices and specToProduct as the sellable
 * combinations, linked by the value ids that make up each combination's key.
 */
package com.valrabex.redflydragon.sort.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 商品详情 api/product_product/index
 */
public class GoodDetailVo extends BaseVo {
    /**
     * Field names are the JSON keys as sent, mixing camelCase and snake_case with no annotations,
     * so renaming a field changes the key it maps from.
     */
    private int id;
    /**
     * 商家 id
     */
    private int oid;
    private String name;
    /**
     * A list of images here, where a GoodListVo row carries a single img string.
     */
    private List<String> img;
    private String description;
    private String sellingPoint;
    private String warehouseName;
    private String countryName;
    private String countryFlag;
    /**
     * Activity type name and activity name come as two separate strings; either is null when the
     * reply leaves it out.
     */
    private String activity_type_name;
    private String activity_name;
    /**
     * NORMAL, BAOSHUI, or another overseas type
     */
    private String originType;
    /**
     * Prices are doubles; rounding for display is left to whoever formats them, as with the
     * "%1$.2f" used elsewhere for money.
     */
    private double salePrice;
    private double marketPrice;
    /**
     * Tax comes as its own figure, apart from salePrice and marketPrice.
     */
    private double taxPrice;
    /**
     * 兑换所需积分
     */
    private int point;
    /**
     * A single stock figure; each variant in specToProduct also has its own stockQty, and
     * totalStockQty sums them over all specs.
     */
    private int stockQty;
    /**
     * 所有规格的总库存
     */
    private int totalStockQty;
    /**
     * The doubled "isIs" in the accessors comes from a boolean field that already starts with
     * "is"; keep the field name, since that is the key it maps from.
     */
    private boolean isVipPrice;
    /**
     * Favourite state as of this reply; it changes only when a new reply is parsed or the setter
     * is called.
     */
    private boolean is_favorite;
    /**
     * Null when the reply has no spec object, so check it before reading either list.
     */
    private SpecBean spec;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getActivity_type_name() {
        return activity_type_name;
    }

    public void setActivity_type_name(String activity_type_name) {
        this.activity_type_name = activity_type_name;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getStockQty() {
        return stockQty;
    }

    public void setStockQty(int stockQty) {
        this.stockQty = stockQty;
    }

    public int getTotalStockQty() {
        return totalStockQty;
    }

    public void setTotalStockQty(int totalStockQty) {
        this.totalStockQty = totalStockQty;
    }

    public boolean isIsVipPrice() {
        return isVipPrice;
    }

    public void setIsVipPrice(boolean isVipPrice) {
        this.isVipPrice = isVipPrice;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    /**
     * Holds a product's variants as choice groups in specToSpec and the combinations they form in
     * specToProduct; the two are linked only through value ids and keys.
     */
    public static class SpecBean {
        /**
         * 规格组，每组若干规格值
         */
        private List<SpecToSpecBean> specToSpec;
        /**
         * 规格组合对应的商品，key 为各组所选值 id 以 "_" 相连
         */
        private List<SpecToProductBean> specToProduct;

        public List<SpecToSpecBean> getSpecToSpec() {
            return specToSpec;
        }

        public void setSpecToSpec(List<SpecToSpecBean> specToSpec) {
            this.specToSpec = specToSpec;
        }

        public List<SpecToProductBean> getSpecToProduct() {
            return specToProduct;
        }

        public void setSpecToProduct(List<SpecToProductBean> specToProduct) {
            this.specToProduct = specToProduct;
        }

        /**
         * One sellable combination with its own id, price, point cost and stock, the variant-level
         * counterparts of salePrice, point and stockQty on the product.
         */
        public static class SpecToProductBean {
            private int id;
            /**
             * Built from ValueBean.value ids: with groups holding ids {12, 13} and {30, 31},
             * picking 12 and 30 gives a key such as "12_30", and only a row with that exact key
             * matches.
             */
            private String key;
            private double price;
            private int point;
            private int stockQty;
            /**
             * Per-variant flag, so one combination of a product can allow point exchange while
             * another does not.
             */
            private boolean can_point_exchange;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public int getStockQty() {
                return stockQty;
            }

            public void setStockQty(int stockQty) {
                this.stockQty = stockQty;
            }

            public boolean isCan_point_exchange() {
                return can_point_exchange;
            }

            public void setCan_point_exchange(boolean can_point_exchange) {
                this.can_point_exchange = can_point_exchange;
            }
        }

        /**
         * One group of choices: name labels the group and value lists the choices offered in it.
         */
        public static class SpecToSpecBean {
            private String name;
            private List<ValueBean> value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public void setValue(List<ValueBean> value) {
                this.value = value;
            }

            /**
             * One choice in a group: name is what is shown, value is the id that goes into
             * SpecToProductBean keys.
             */
            public static class ValueBean {
                private String name;
                /**
                 * 规格值 id
                 */
                private int value;
                /**
                 * 客户端选中状态，服务端不返回
                 */
                private boolean onclic;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getValue() {
                    return value;
                }

                public void setValue(int value) {
                    this.value = value;
                }

                /**
                 * Reads false on every freshly parsed reply, so a reloaded detail starts with no
                 * value selected.
                 */
                public boolean isOnclic() {
                    return onclic;
                }

                public void setOnclic(boolean onclic) {
                    this.onclic = onclic;
                }
            }
        }
    }
}
