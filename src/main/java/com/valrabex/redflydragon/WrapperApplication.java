package com.valrabex.redflydragon;

import com.valrabex.mvp.MainApplication;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;

/**
 * The application; it holds the signed-in member.
 */
public class WrapperApplication extends MainApplication {
    private static MemberVo member;

    public static boolean isLogin() {
        return member != null;
    }

    public static MemberVo getMember() {
        return member;
    }

    /**
     * Null signs the member out.
     */
    public static void setMember(MemberVo memberVo) {
        member = memberVo;
    }
}
