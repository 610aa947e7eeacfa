package com.valrabex.mvp.result;

/**
 * 用来封装读取缓存的数据
 * 如果有读取过来的数据封装到cacheData中
 * isValid true 表示缓存有效
 */

public class CacheResult {
    public boolean isValid=true;  //用来表示缓存是否命中
    public String cacheData;// 读取的缓存
}
