/*
 * Models the preview reply as a tree of plain beans: orders holds a count and a list of per-order
 * entries, each with its totals, freight, payment, warehouse and product lines, while coupons and
 * cashes share one coupon-list shape. No method computes anything; each getter returns the stored
 * field and each setter replaces it, so a client-side change such as a coupon's select flag lives
 * only in this object. Object fields and lists are null until set, so callers walk the tree with
 * null checks.
 */
package com.valrabex.redflydragon.cart.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * Reply of sales/order/preview: the orders the purchase splits into, with the coupons and cash
 * vouchers that can be used on it.
 */
public class ConfirmOrderVo extends BaseVo {
    /**
     * orders : {"count":1,"list":[{"type":"MALL_ORDER","freight":{...},"payment":{...},"productList":[...]}]}
     * coupons : {"count":0,"list":[]}
     * cashes : {"count":0,"list":[]}
     */
    private OrdersBean orders;
    /**
     * Both fields use CouponsBean, so code written for one list can handle the other; which list a
     * voucher came from is told only by the field it sits in.
     */
    private CouponsBean coupons;
    private CouponsBean cashes;

    public OrdersBean getOrders() {
        return orders;
    }

    public void setOrders(OrdersBean orders) {
        this.orders = orders;
    }

    public CouponsBean getCoupons() {
        return coupons;
    }

    public void setCoupons(CouponsBean coupons) {
        this.coupons = coupons;
    }

    public CouponsBean getCashes() {
        return cashes;
    }

    public void setCashes(CouponsBean cashes) {
        this.cashes = cashes;
    }

    public static class OrdersBean {
        /**
         * count is stored apart from list and nothing keeps them equal, so code that loops should
         * go by list.size() rather than count.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order of the preview; goods from different warehouses make separate orders.
         */
        public static class ListBean {
            /**
             * The order kind as a plain string, such as "MALL_ORDER" in the sample; no enum limits
             * its values.
             */
            private String type;
            /**
             * Stored as given and not derived from productList or productListTotal here.
             */
            private double totalTaxPrice;
            /**
             * The goods total and its discount; freight and payment sit beside it as siblings, not
             * inside it.
             */
            private ProductListTotalBean productListTotal;
            private FreightBean freight;
            private PaymentBean payment;
            private WarehouseBean warehouse;
            private List<ProductListBean> productList;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public double getTotalTaxPrice() {
                return totalTaxPrice;
            }

            public void setTotalTaxPrice(double totalTaxPrice) {
                this.totalTaxPrice = totalTaxPrice;
            }

            public ProductListTotalBean getProductListTotal() {
                return productListTotal;
            }

            public void setProductListTotal(ProductListTotalBean productListTotal) {
                this.productListTotal = productListTotal;
            }

            public FreightBean getFreight() {
                return freight;
            }

            public void setFreight(FreightBean freight) {
                this.freight = freight;
            }

            public PaymentBean getPayment() {
                return payment;
            }

            public void setPayment(PaymentBean payment) {
                this.payment = payment;
            }

            public WarehouseBean getWarehouse() {
                return warehouse;
            }

            public void setWarehouse(WarehouseBean warehouse) {
                this.warehouse = warehouse;
            }

            public List<ProductListBean> getProductList() {
                return productList;
            }

            public void setProductList(List<ProductListBean> productList) {
                this.productList = productList;
            }

            /**
             * Keeps the total and the discount as separate doubles; nothing here subtracts one
             * from the other.
             */
            public static class ProductListTotalBean {
                private double totalPrice;
                private double totalDiscountAmount;

                public double getTotalPrice() {
                    return totalPrice;
                }

                public void setTotalPrice(double totalPrice) {
                    this.totalPrice = totalPrice;
                }

                public double getTotalDiscountAmount() {
                    return totalDiscountAmount;
                }

                public void setTotalDiscountAmount(double totalDiscountAmount) {
                    this.totalDiscountAmount = totalDiscountAmount;
                }
            }

            public static class FreightBean {
                /**
                 * consignee holds the delivery address and express carries the shipping charge as
                 * price.
                 */
                private ConsigneeBean consignee;
                private ExpressBean express;

                public ConsigneeBean getConsignee() {
                    return consignee;
                }

                public void setConsignee(ConsigneeBean consignee) {
                    this.consignee = consignee;
                }

                public ExpressBean getExpress() {
                    return express;
                }

                public void setExpress(ExpressBean express) {
                    this.express = express;
                }

                /**
                 * A regionId of 0 means the buyer has no address on file yet.
                 */
                public static class ConsigneeBean {
                    /**
                     * An int, so an absent value reads as 0, the same as the no-address case.
                     */
                    private int regionId;
                    private String name;
                    private String mobile;
                    private String regionName;
                    private String address;

                    public int getRegionId() {
                        return regionId;
                    }

                    public void setRegionId(int regionId) {
                        this.regionId = regionId;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getRegionName() {
                        return regionName;
                    }

                    public void setRegionName(String regionName) {
                        this.regionName = regionName;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }
                }

                public static class ExpressBean {
                    /**
                     * Each order in the list has its own FreightBean, so this price belongs to
                     * that one order only.
                     */
                    private double price;

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }
                }
            }

            public static class PaymentBean {
                /**
                 * needAmount is a double and needPoint an int, read and shown separately; none of
                 * the other amounts feed into them here.
                 */
                private double needAmount;
                private int needPoint;

                public double getNeedAmount() {
                    return needAmount;
                }

                public void setNeedAmount(double needAmount) {
                    this.needAmount = needAmount;
                }

                public int getNeedPoint() {
                    return needPoint;
                }

                public void setNeedPoint(int needPoint) {
                    this.needPoint = needPoint;
                }
            }

            /**
             * Two warehouses in one purchase give two ListBeans, each carrying its own
             * WarehouseBean with id and name.
             */
            public static class WarehouseBean {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class ProductListBean {
                private String pic;
                private String name;
                private String spec;
                /**
                 * itemQty, salesPrice and needPoint are per-line values; no line total is stored,
                 * so any sum over productList is built by the caller.
                 */
                private int itemQty;
                private double salesPrice;
                private int needPoint;

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSpec() {
                    return spec;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                public int getItemQty() {
                    return itemQty;
                }

                public void setItemQty(int itemQty) {
                    this.itemQty = itemQty;
                }

                public double getSalesPrice() {
                    return salesPrice;
                }

                public void setSalesPrice(double salesPrice) {
                    this.salesPrice = salesPrice;
                }

                public int getNeedPoint() {
                    return needPoint;
                }

                public void setNeedPoint(int needPoint) {
                    this.needPoint = needPoint;
                }
            }
        }
    }

    /** The coupons and the cash vouchers of a preview come in this one shape. */
    public static class CouponsBean {
        /**
         * Holds either the coupons or the cash vouchers of one preview; like OrdersBean, count and
         * list are stored independently.
         */
        private int count;
        private List<CouponBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<CouponBean> getList() {
            return list;
        }

        public void setList(List<CouponBean> list) {
            this.list = list;
        }
    }

    /**
     * A coupon, or a cash voucher when amount is above 0. startTime and validTime are in
     * seconds; a validTime of 0 means no expiry. select is set on the client only.
     */
    public static class CouponBean {
        private int id;
        /**
         * Decides the kind, e.g. 5.0 makes a cash voucher while 0.0, the default when the field is
         * absent, makes a plain coupon.
         */
        private double amount;
        private String name;
        private String promo;
        private String range;
        /**
         * Seconds as an int; multiply by 1000L, not 1000, before building a Date, since 1412000000
         * * 1000 overflows an int.
         */
        private int startTime;
        /**
         * Test for 0 before comparing with the current time, or every coupon without expiry would
         * look expired.
         */
        private int validTime;
        /**
         * Starts false and is not part of the reply; only setSelect changes it, and the value
         * lives in this object alone.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPromo() {
            return promo;
        }

        public void setPromo(String promo) {
            this.promo = promo;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getValidTime() {
            return validTime;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
