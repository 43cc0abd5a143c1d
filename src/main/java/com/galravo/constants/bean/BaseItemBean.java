/*
 * Describes one configurable item as a manage flag, an item name, a list of values and a single
 * base value, all readable and replaceable through plain accessors. The two config holders in this
 * package store one instance per item.
 */
package com.galravo.constants.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseItemBean implements Serializable {
    /**
     * These initializers never survive construction, because each of the four constructors assigns
     * both isNeedManage and itemName from its arguments.
     */
    private boolean isNeedManage = false;
    private String itemName = "item";
    private List<String> valueList;
    private String baseValue;

    /**
     * Starts with a fresh empty list and the fixed default base text.
     */
    public BaseItemBean(boolean isNeedManage, String itemName) {
        this.isNeedManage = isNeedManage;
        this.itemName = itemName;
        this.valueList = new ArrayList<>();
        // 默认基础值
        this.baseValue = "示例名称";
    }
    /**
     * Keeps the caller's list reference as given, so later changes to that list show up here, and
     * a null list stays null.
     */
    public BaseItemBean(boolean isNeedManage, String itemName,List<String> valueList) {
        this.isNeedManage = isNeedManage;
        this.itemName = itemName;
        this.valueList = valueList;
        // 默认基础值
        this.baseValue = "示例名称";
    }
    public BaseItemBean(boolean isNeedManage, String itemName,String baseValue) {
        this.isNeedManage = isNeedManage;
        this.itemName = itemName;
        this.valueList = new ArrayList<>();
        this.baseValue = baseValue;
    }
    public BaseItemBean(boolean isNeedManage, String itemName,List<String> valueList, String baseValue) {
        this.isNeedManage = isNeedManage;
        this.itemName = itemName;
        this.valueList = valueList;
        this.baseValue = baseValue;
    }

    public String getBaseValue() {
        return baseValue;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getValueList() {
        return valueList;
    }

    public boolean isNeedManage() {
        return isNeedManage;
    }

    public void setBaseValue(String baseValue) {
        this.baseValue = baseValue;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setNeedManage(boolean needManage) {
        isNeedManage = needManage;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }
}
