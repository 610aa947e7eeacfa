/*
 * Article response holding a subject, a description and a subhead as plain strings; the
 * description may be empty, as in the sample.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

/**
 * 直播间(文章)
 *
 */
public class ArticleVo extends BaseVo {

    /**
     * subject : 【硬核测评】公约10条健康贴士，余承东：一夜火遍全网，10年前就有了...
     * description :
     * subhead : 【硬核测评】公约10条健康贴士
     */

    public String subject;
    public String description;
    public String subhead;
}
