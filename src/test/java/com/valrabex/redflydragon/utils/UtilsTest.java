/*
 * Unit checks for the helper classes: mobile number matching, money rounding and formatting, page
 * counts, date display, and filling an order view object from JSON. Dates are compared as exact
 * strings, so every test runs in the Asia/Shanghai zone and gets the previous zone back
 * afterwards.
 */
package com.valrabex.redflydragon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.valrabex.redflydragon.me.bean.vo.OrderListVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

public class UtilsTest {
    private TimeZone zone;

    @Before
    public void chinaTime() {
        // Kept so restoreTime can put the JVM's own zone back; without it, later tests in the same
        // run would inherit Shanghai time.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void mobileNumberCheck() {
        assertTrue(CommonTools.matcherMobile("13812345678"));
        assertFalse("short", CommonTools.matcherMobile("1381234567"));
        assertFalse("letters", CommonTools.matcherMobile("1381234567a"));
        assertFalse("no such prefix", CommonTools.matcherMobile("12812345678"));
    }

    @Test
    public void moneyAsShownOnAPrice() {
        // Multiplying the doubles 19.9 and 3 does not land exactly on 59.7, so this checks that
        // the product still shows as 59.70.
        assertEquals("59.70", DoubleUtil.decimalToString(DoubleUtil.mul(19.9, 3)));
        // 2.675 is stored as a double just below 2.675, so the expected 2.68 checks that the half
        // still rounds up.
        assertEquals("2.68", DoubleUtil.formatTwo(2.675));
        assertEquals("12.50", DoubleUtil.decimalToString(12.5));
        // 21 items at 10 per page make two full pages plus one item, and that partial page counts
        // as a third.
        assertEquals(3, CommonTools.getTotalPage(21, 10));
    }

    @Test
    public void datesAsDisplayed() {
        int seconds = 1514736000; // 2018-01-01 00:00 in China, a Monday
        // The seconds are widened by 1000L; 1514736000 times 1000 in int arithmetic would
        // overflow.
        assertEquals("2018-01-01", CommonTools.getFormatTime(seconds * 1000L));
        // Adding three zeros to the seconds gives the same instant as a millisecond string.
        assertEquals("2018.01.01 00:00", CommonTools.getFormatTime("yyyy.MM.dd HH:mm", CommonTools.join(seconds, "000")));
        assertEquals("星期一", DateUtils.getWeek(seconds * 1000L));
        // This DateUtils, from the mvp package, is given the raw seconds rather than milliseconds.
        assertEquals("01", com.valrabex.mvp.utils.DateUtils.format(seconds));
        assertTrue(DateUtils.isToday(System.currentTimeMillis()));
        assertTrue(DateUtils.isYesterday(System.currentTimeMillis() - 24 * 3600 * 1000L));
        assertFalse(DateUtils.isSameYear(seconds * 1000L));
    }

    @Test
    public void voFilledFromItsSampleJson() {
        // The sample in OrderListVo's comment, as the presenter parses a payload.
        String sample = "{\"count\":1,\"list\":[{\"id\":232273290,\"no\":\"FD1009244\",\"productListTotal\":{\"totalQty\":1,\"totalActualPrice\":0.1},"
                + "\"product_list\":[{\"pic\":\"/Public/Admin/images/default_pic.gif\",\"name\":\"感胜后句\",\"spec\":\"\",\"itemQty\":1,\"actualPrice\":0.1,\"needPoint\":0}],"
                + "\"warehouse\":null,\"seller\":{\"name\":null},\"buyer\":{\"showName\":\"\"},\"salesCustomer\":{},\"groupBuy\":[],"
                + "\"payment\":{\"needAmount\":0.1,\"needPoint\":0},\"operate\":{\"isCanCancel\":false,\"isCanPay\":true,\"isCanEvaluate\":false,"
                + "\"isCanSeeFreight\":false,\"isCanBarter\":false,\"isCanConfirmAccept\":false},\"commission\":0,\"totalQty\":1,\"type\":\"ShopWechat\",\"statusName\":\"待付款\"}]}";
        OrderListVo vo = JSON.parseObject(sample).toJavaObject(OrderListVo.class);
        assertEquals(1, vo.count);
        OrderListVo.ListBean order = vo.list.get(0);
        assertEquals("FD1009244", order.no);
        assertEquals(0.1, order.productListTotal.totalActualPrice, 0);
        // The sample's key is product_list while the field read is productList, so this also
        // checks that mapping.
        assertEquals("感胜后句", order.productList.get(0).name);
        assertEquals(1, order.productList.get(0).itemQty);
        assertTrue(order.operate.isCanPay);
        assertEquals("待付款", order.statusName);
    }
}
