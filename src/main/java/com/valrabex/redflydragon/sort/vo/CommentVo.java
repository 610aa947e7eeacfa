/*
 * Response model for a product's reviews: a count plus a list of ListBean rows, each one review
 * with author avatar and name, text, time and score. Values map from JSON by field name; numbers
 * left unset read 0 and an absent list stays null, so check list before iterating.
 */
package com.valrabex.redflydragon.sort.vo;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * 商品评价 api/product_product/evaluate
 */
public class CommentVo extends BaseVo {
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
     * One review row; avatar holds an image reference and name the reviewer's display name.
     */
    public static class ListBean {
        private String avatar;
        private String name;
        private String content;
        /**
         * Kept as the server's text; nothing here parses it into a date.
         */
        private String createTime;
        /**
         * float because StarBar.setStarMark takes a float.
         */
        private float score;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
