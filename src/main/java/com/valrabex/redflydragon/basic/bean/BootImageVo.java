package com.valrabex.redflydragon.basic.bean;

import com.valrabex.mvp.model.BaseVo;

import java.util.List;

/**
 * Start-up images (api/common/getStartUpImage).
 * image : ["/upload/boot/1.png"]
 */
public class BootImageVo extends BaseVo {
    public List<String> image;
}
