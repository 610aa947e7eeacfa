/*
 * One region entry: name, level, code, parent and id.
 */
package com.valrabex.redflydragon.me.bean.vo;

public class RegionVo {
    public String name;
    public int level;//根据这个字段判断是省 市 区
    public String code;
    public Object parent;
    public int id;

    @Override
    public String toString() {
        // With every field at its default this prints RegionVo{name='null', level=0, code='null',
        // parent=null, id=0}.
        return "RegionVo{" +
                "name='" + name + '\'' +
                ", level=" + level +
                ", code='" + code + '\'' +
                ", parent=" + parent +
                ", id=" + id +
                '}';
    }
}
