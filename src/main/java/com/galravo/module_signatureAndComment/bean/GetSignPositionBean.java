/*
 * Read-only tree of signing positions for three roles. It has no setters, so its values are filled
 * only by code that writes the private fields directly. Each role holds a sign block and a comment
 * block of the same shape. riskType selects between the two ways of placing a mark: "1" means the
 * keyword block, and any other value means the coordinate box. Every leaf value is a String, so
 * callers must parse numbers themselves. Any level can be null when the data leaves it out.
 */
package com.galravo.module_signatureAndComment.bean;

import com.galravo.module_base.result.RootResult;

import java.io.Serializable;

/**
 * 签字位置信息(signature/getSignPosition 的 result)，业务员、投保人、被保人各有签字和备注的位置。
 */
public class GetSignPositionBean extends RootResult implements Serializable {

    private String businessId;//业务id
    private String channel;//渠道
    private String encryptionMode;//加密方式

    /**
     * The comment impls call getComment on these role blocks without a null check, so the role
     * block a caller selects must be present. The comment block inside it may be null, because
     * that case is checked.
     */
    private GetSignPositionBeanRoleData agent;//业务员
    private GetSignPositionBeanRoleData appnt;//投保人
    private GetSignPositionBeanRoleData insured;//被保人

    public String getBusinessId() {
        return businessId;
    }

    public String getChannel() {
        return channel;
    }

    public String getEncryptionMode() {
        return encryptionMode;
    }

    public GetSignPositionBeanRoleData getAgent() {
        return agent;
    }

    public GetSignPositionBeanRoleData getAppnt() {
        return appnt;
    }

    public GetSignPositionBeanRoleData getInsured() {
        return insured;
    }

    /**
     * 一个角色的签字位置和备注位置
     */
    public static class GetSignPositionBeanRoleData implements Serializable {
        /**
         * This is null when the data has no signing position for the role.
         */
        private GetSignPositionBeanSignData sign;
        private GetSignPositionBeanCommentData comment;

        public GetSignPositionBeanSignData getSign() {
            return sign;
        }

        public GetSignPositionBeanCommentData getComment() {
            return comment;
        }
    }

    /**
     * 签字位置。riskType 为 "1" 时按关键字定位，否则按坐标定位
     */
    public static class GetSignPositionBeanSignData implements Serializable {
        /**
         * Callers call equals("1") on this value, so it must be non-null whenever this block
         * exists.
         */
        private String riskType;
        private GetSignPositionBeanKeyWord keyWord;
        private GetSignPositionBeanXYOffset XYOffset;

        public String getRiskType() {
            return riskType;
        }

        public GetSignPositionBeanKeyWord getKeyWord() {
            return keyWord;
        }

        public GetSignPositionBeanXYOffset getXYOffset() {
            return XYOffset;
        }
    }

    /**
     * 备注位置，与签字位置同构
     */
    public static class GetSignPositionBeanCommentData implements Serializable {
        private String riskType;
        private GetSignPositionBeanKeyWord keyWord;
        private GetSignPositionBeanXYOffset XYOffset;

        public String getRiskType() {
            return riskType;
        }

        public GetSignPositionBeanKeyWord getKeyWord() {
            return keyWord;
        }

        public GetSignPositionBeanXYOffset getXYOffset() {
            return XYOffset;
        }
    }

    /**
     * 关键字定位
     */
    public static class GetSignPositionBeanKeyWord implements Serializable {
        private String keyWord;//关键字
        private String pageNo;//pdf页码
        /**
         * The index starts at zero, so "1" picks the second match of keyWord on the page.
         */
        private String KWIndex;//第几个关键字,0开始
        private String xOffset;//关键字x轴偏移量
        private String yOffset;//关键字y轴偏移量

        public String getKeyWord() {
            return keyWord;
        }

        public String getPageNo() {
            return pageNo;
        }

        public String getKWIndex() {
            return KWIndex;
        }

        public String getXOffset() {
            return xOffset;
        }

        public String getYOffset() {
            return yOffset;
        }
    }

    /**
     * 坐标定位
     */
    public static class GetSignPositionBeanXYOffset implements Serializable {
        private String pageNo;//pdf页码
        private String left;//左边与页面左边的距离
        private String top;//上边与页面顶边的距离
        /**
         * right and left are both measured from the page's left edge, so left "100" with right
         * "300" gives a box 200 wide.
         */
        private String right;//右边与页面左边的距离
        /**
         * bottom and top are both measured from the top edge, so the height is bottom minus top:
         * top "50" with bottom "120" gives 70.
         */
        private String bottom;//底边与页面顶边的距离

        public String getPageNo() {
            return pageNo;
        }

        public String getLeft() {
            return left;
        }

        public String getTop() {
            return top;
        }

        public String getRight() {
            return right;
        }

        public String getBottom() {
            return bottom;
        }
    }
}
