/*
 * Comment page from the server, whose entries show directly as comment rows in CampDetailsAdapter.
 */
package com.valrabex.redflydragon.camp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.mvp.model.BaseVo;

import java.util.List;

public class CampCommentListVo extends BaseVo {

    /**
     * Server count: the article's comment total, which CampDetailsAdapter shows in its header.
     */
    public int count;
    /**
     * May be null; CampDetailsAdapter checks for that before adding.
     */
    public List<ListBean> list;

    public static class ListBean implements MultiItemEntity {

        public String avatar;
        public String name;
        public String comment_time;
        public String content;
        public int is_vip;

        @Override
        public int getItemType() {
            // Type 3 selects the comment layout and branch in CampDetailsAdapter.
            return 3;
        }
    }
}
