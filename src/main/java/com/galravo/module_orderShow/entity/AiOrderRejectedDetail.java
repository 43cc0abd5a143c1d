/*
 * Immutable pair of a rejected big phase's name and the rejection reason. Both are set once in the
 * constructor and only read afterwards.
 */
package com.galravo.module_orderShow.entity;

/**
 * 订单驳回详情：被驳回的大环节及驳回原因
 */
public class AiOrderRejectedDetail {
    private final String bigPhaseName;
    private final String reason;

    public AiOrderRejectedDetail(String bigPhaseName, String reason) {
        this.bigPhaseName = bigPhaseName;
        this.reason = reason;
    }

    public String getBigPhaseName() {
        return bigPhaseName;
    }

    public String getReason() {
        return reason;
    }
}
