/*
 * Holds one entry with string fields such as id, parentid, isleaf and type, plus an isSelected
 * boolean that only setSelected changes. getType substitutes "0" for an empty type, and equality
 * stays on object identity.
 */
package com.elledor.webtv.commonlib.entity.news;

import com.elledor.webtv.basiclib.utils.StringUtils;

import java.io.Serializable;

public class UnionBean implements Serializable{

    private String isleaf;
    private String parentid;
    private String id;
    private String type;
    private String name;
    private String logo;
    private String innercode;
    private String appstyle;
    private String appparam;
    private String logo2;
    /**
     * Defaults to false and is the only boolean field; it is the only field that is not a string.
     */
    private boolean isSelected;

    public String getAppparam() {
        return appparam;
    }

    public String getAppstyle() {
        return appstyle;
    }

    public String getId() {
        return id;
    }

    public String getInnercode() {
        return innercode;
    }

    public String getIsleaf() {
        return isleaf;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo2() {
        return logo2;
    }

    public String getName() {
        return name;
    }

    public String getParentid() {
        return parentid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getType() {
        // 类型为空时按 "0" 处理
        if(StringUtils.isEmpty(type)){
            return "0";
        }
        return type;
    }

    public void setAppparam(String appparam) {
        this.appparam = appparam;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public void setIsleaf(String isleaf) {
        this.isleaf = isleaf;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to Object.equals, so two beans with the same id and name are still unequal,
        // and list.contains or indexOf only find the very same instance.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Object.hashCode matches the identity equals above, so a HashSet or HashMap treats each
        // instance as a distinct key.
        return super.hashCode();
    }
}
