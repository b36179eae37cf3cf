/*
 * Response wrapper for the user center call, where code and msg sit beside data, a list of
 * DataEntity entries holding profile values. Only data has an accessor. Because it has no
 * initialiser it stays null until populated, so callers must check it before iterating.
 */
package com.bririzo.ehp.model;

import java.util.List;

/**
 * 个人中心（/user/center），由 Gson 填充
 */
public class UserCenterBean {

    private String code;
    private String msg;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * The fields have getters but no setters, so they are filled by whatever populates the object,
     * not by callers; the statuses are kept as text codes rather than numbers.
     */
    public static class DataEntity {
        private String name;
        private String headerImageUrl;
        /** 认证状态：0 认证中，1 已认证，2 未通过，4 未认证 */
        private String status;
        private String recordable;
        /**
         * The only int field, so if the source omits it, it reads as 0.
         */
        private int titleRecord;
        /** 多点执业备案状态：0 未备案，1 备案中，2 已备案，3 未通过 */
        private String recordStatus;
        private String title;
        private String isPublic;
        private String realnameStatus;
        private String totalPoint;

        public String getName() {
            return name;
        }

        public String getHeaderImageUrl() {
            return headerImageUrl;
        }

        public String getStatus() {
            return status;
        }

        public String getRecordable() {
            return recordable;
        }

        public int getTitleRecord() {
            return titleRecord;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public String getTitle() {
            return title;
        }

        public String getIsPublic() {
            return isPublic;
        }

        public String getRealnameStatus() {
            return realnameStatus;
        }

        public String getTotalPoint() {
            return totalPoint;
        }
    }
}
