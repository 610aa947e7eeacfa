/*
 * Login response with one flag, isBind, read as a plain boolean.
 */
package com.valrabex.redflydragon.me.bean.vo;

import com.valrabex.mvp.model.BaseVo;

public class LoginVo extends BaseVo {
    public boolean isBind;
}
