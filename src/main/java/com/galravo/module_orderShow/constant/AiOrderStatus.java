/*
 * Lists the order status filters, each carrying the integer sent to the server. DEFAULT carries 0
 * and the others carry 1 to 5.
 */
package com.galravo.module_orderShow.constant;

/**
 * 双录订单状态，value 为查询订单列表时传给服务器的状态值
 */
public enum AiOrderStatus {
    /**
     * 全部
     */
    DEFAULT(0),
    /**
     * 待录制
     */
    WAIT2RECORD(1),
    /**
     * 待审核
     */
    WAIT2AUDIT(2),
    /**
     * 已驳回
     */
    REJECTED(3),
    /**
     * 已完成
     */
    COMPLETED(4),
    /**
     * 已撤销
     */
    REVOKED(5);

    private final int value;

    AiOrderStatus(int value) {
        this.value = value;
    }

    /**
     * This returns the wire value, not ordinal(), although the two currently coincide.
     */
    public int getValue() {
        return value;
    }
}
