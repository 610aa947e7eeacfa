package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 *
 */
public class MessageListVo extends BaseVo {
    /**
     * count : 4
     * list : [{"title":"消息通知","content":"参加会议请到346室 参加会议请到346室","time":"2019-06-10 12:00:52","isRead":0},{"title":"消息通知","content":"参加会议请到346室 参加会议请到346室","time":"2019-06-10 12:00:38","isRead":0},{"title":"消息通知","content":"参加会议请到346室 参加会议请到346室","time":"2019-06-10 12:00:21","isRead":0},{"title":"消息通知","content":"参加会议请到346室 参加会议请到346室","time":"2019-06-10 12:00:13","isRead":0}]
     */

    public int count;
    public List<ListBean> list;

    /**
     * Serializable, and every field is a String or a boolean, so one message can be passed on by
     * itself.
     */
    public static class ListBean implements Serializable {
        /**
         * title : 消息通知
         * content : 参加会议请到346室 参加会议请到346室
         * time : 2019-06-10 12:00:52
         * isRead : 0
         */

        public String title;
        public String content;
        public String time;
        public boolean isRead;
    }
}
