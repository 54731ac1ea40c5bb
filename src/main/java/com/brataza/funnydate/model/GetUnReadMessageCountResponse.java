/*
 * Holds an unread-message reply: code, success and a list of CountBean message records under the
 * key count. getFakeData returns a fixed three-entry sample in that shape. The list holds full
 * records rather than a number, so a caller wanting a total takes its size after checking for
 * null. CountBean fields are independent, and nothing here sorts, filters or checks them.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;
import java.util.List;

public class GetUnReadMessageCountResponse implements Serializable{


    /**
     * Fixed so that serialized instances stay loadable after recompiles; changing it breaks
     * reading older streams.
     */
    private static final long serialVersionUID = 5213230387255237834L;

    private int code;
    private boolean success;
    /**
     * Null when the key is absent and empty when the array is empty, so callers must handle both
     * before calling size.
     */
    private List<CountBean> count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<CountBean> getCount() {
        return count;
    }

    public void setCount(List<CountBean> count) {
        this.count = count;
    }

    /**
     * Returns the same text on every call: three entries with ids 955, 966 and 954 in that order,
     * so the sample is not sorted by id. They share content, title, createTime, pushTime,
     * pushState 1, state 0, type 0 and userId 203, and differ only in id and url.
     */
    public static String getFakeData(){
        return "{\n" +
                "\t\"code\": 0,\n" +
                "\t\"success\": true,\n" +
                "\t\"count\": [{\n" +
                "\t\t\t\"content\": \"5Y+I5piv5L2g77yM5aKe\",\n" +
                "\t\t\t\"createTime\": 1557139881000,\n" +
                "\t\t\t\"id\": 955,\n" +
                "\t\t\t\"pusLogs\": null,\n" +
                "\t\t\t\"pushState\": 1,\n" +
                "\t\t\t\"pushTime\": 1558529940000,\n" +
                "\t\t\t\"state\": 0,\n" +
                "\t\t\t\"title\": \"您有一条新的约会留言哦\",\n" +
                "\t\t\t\"type\": 0,\n" +
                "\t\t\t\"url\": \"https://storage.example/2019/05/05/video/481.jpg\",\n" +
                "\t\t\t\"userId\": 203\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"content\": \"5Y+I5piv5L2g77yM5aKe\",\n" +
                "\t\t\t\"createTime\": 1557139881000,\n" +
                "\t\t\t\"id\": 966,\n" +
                "\t\t\t\"pusLogs\": null,\n" +
                "\t\t\t\"pushState\": 1,\n" +
                "\t\t\t\"pushTime\": 1558529940000,\n" +
                "\t\t\t\"state\": 0,\n" +
                "\t\t\t\"title\": \"您有一条新的约会留言哦\",\n" +
                "\t\t\t\"type\": 0,\n" +
                "\t\t\t\"url\": \"https://storage.example/2019/05/05/video/534.jpg\",\n" +
                "\t\t\t\"userId\": 203\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"content\": \"5Y+I5piv5L2g77yM5aKe\",\n" +
                "\t\t\t\"createTime\": 1557139881000,\n" +
                "\t\t\t\"id\": 954,\n" +
                "\t\t\t\"pusLogs\": null,\n" +
                "\t\t\t\"pushState\": 1,\n" +
                "\t\t\t\"pushTime\": 1558529940000,\n" +
                "\t\t\t\"state\": 0,\n" +
                "\t\t\t\"title\": \"您有一条新的约会留言哦\",\n" +
                "\t\t\t\"type\": 0,\n" +
                "\t\t\t\"url\": \"https://storage.example/2019/05/14/video/722/722.jpg\",\n" +
                "\t\t\t\"userId\": 203\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}";
    }

    /**
     * The key list above the fields omits url, which this class still maps through the url field
     * and getUrl.
     */
    public static class CountBean implements Serializable {
        /**
         * content : 5Y+I5piv5L2g77yM5aKe
         * createTime : 1557139881000
         * id : 955
         * pusLogs : null
         * pushState : 1
         * pushTime : 1558529940000
         * state : 0
         * title : 您有一条新的约会留言哦
         * type : 0
         * userId : 203
         */

        private String content;
        /**
         * Typed long because 13-digit sample values such as 1557139881000 exceed the int maximum
         * of 2147483647; pushTime is long for the same reason.
         */
        private long createTime;
        private int id;
        /**
         * Object-typed and null in every sample entry, so the sample does not show what kind of
         * value a reply may put here.
         */
        private Object pusLogs;
        private int pushState;
        /**
         * In the sample, pushTime exceeds createTime by 1390059000; nothing here enforces that
         * order.
         */
        private long pushTime;
        private int state;
        private String title;
        private int type;
        private String url;
        /**
         * An int, unlike the long time fields. All three sample entries share userId 203, so the
         * sample cannot catch records attributed to the wrong user.
         */
        private int userId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getPusLogs() {
            return pusLogs;
        }

        public void setPusLogs(Object pusLogs) {
            this.pusLogs = pusLogs;
        }

        public int getPushState() {
            return pushState;
        }

        public void setPushState(int pushState) {
            this.pushState = pushState;
        }

        public long getPushTime() {
            return pushTime;
        }

        public void setPushTime(long pushTime) {
            this.pushTime = pushTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Stores any int, including 0, which is also what a missing key leaves.
         */
        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
