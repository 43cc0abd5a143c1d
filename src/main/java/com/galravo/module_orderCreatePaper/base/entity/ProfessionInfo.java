/*
 * Holds one node of a profession tree: a code, a description and an optional list of child nodes,
 * so a whole hierarchy can be passed around as one Serializable root.
 */
package com.galravo.module_orderCreatePaper.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 职业（行业）信息：代码、名称与下级职业，最多四级
 */
public class ProfessionInfo implements Serializable {
    // 职业代码
    private String professionCode;
    // 职业名称
    private String professionDesc;
    // 下级职业，第四级为 null
    private List<ProfessionInfo> childArray;

    /**
     * Setters here return void, so unlike the other beans in this package they cannot be chained.
     */
    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public void setProfessionDesc(String professionDesc) {
        this.professionDesc = professionDesc;
    }

    public void setChildArray(List<ProfessionInfo> childArray) {
        this.childArray = childArray;
    }

    public String getProfessionCode() {
        return professionCode;
    }

    public String getProfessionDesc() {
        return professionDesc;
    }

    /**
     * Callers walking the tree must check for null before iterating, since leaf nodes carry no
     * list.
     */
    public List<ProfessionInfo> getChildArray() {
        return childArray;
    }
}
