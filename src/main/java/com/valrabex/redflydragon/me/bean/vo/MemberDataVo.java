package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

public class MemberDataVo extends BaseVo {

    /**
     * nickName : name
     * name :
     * sex : 1性别 M性别未设置  2M男  3F女
     * birthday : 1996-20-25
     * avatar : /Public/static/image/face.jpg
     */

    public String nickName;
    public String name;
    public String sex;
    public String birthday;
    public String avatar;
}
