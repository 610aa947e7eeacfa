package com.valrabex.redflydragon.me.bean;

/**
 * Draft review for one purchased item: the constructor copies the product details and starts score
 * at 5, while content stays null and anonymous stays false until set.
 */
public class TempCommentBean {
    public int id;
    public String pic;//src="/Public/Admin/images/default_pic.gif"
    public String name;
    public double price;
    public int num;
    public int score;
    public String content;
    public boolean anonymous;

    public TempCommentBean(int id, String pic, String name, double price, int num) {
        this.id = id;
        this.pic = pic;
        this.name = name;
        this.price = price;
        this.num = num;
        score = 5;
    }
}
