package com.valrabex.redflydragon.home.vo;

/**
 * 首单福利vo
 */
public class UserGiftVo {

    /**
     * Display texts built in GiftData; giftPrice is not always a price (for example "300D币").
     */
    private String giftPrice;
    private String giftDesc;

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }
}
