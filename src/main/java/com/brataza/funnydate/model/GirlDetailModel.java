/*
 * Models the reply for one user's detail view: a status code and a success flag wrap a UserBean,
 * and that bean's imgList holds one ImgListBean per media item. getFakeData returns a sample reply
 * in the same key shape, so the sample can be bound onto these classes just as a real reply is.
 * Every class here is Serializable, and the two classes that declare serialVersionUID keep a fixed
 * stream identity while their fields stay the same.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for one user's details. Field names equal the keys of the sample JSON returned
 * by getFakeData, so renaming a field breaks its match with that key.
 */
public class GirlDetailModel implements Serializable {

    /**
     * Fixed serialization identity: changing it makes streams written with the old value fail to
     * deserialize, even when the fields themselves are unchanged.
     */
    private static final long serialVersionUID = 5213230387555987834L;

    /**
     * Status value of the reply; the sample from getFakeData carries 0 together with success true.
     */
    private int code;
    private boolean success;
    /**
     * Stays null until it is set or bound, and every per-user field is read through it, so check
     * it before dereferencing when a reply may lack the user key.
     */
    private UserBean user;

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

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Sample detail response used as placeholder data.
     */
    public static String getFakeData() {
        // The text is one JSON object built from concatenated escaped lines; the tab and newline
        // escapes only lay it out and carry no data. Its user object lists nine imgList entries,
        // and in each of them urlType 0 goes with a .png url and urlType 2 goes with an .mp4 url.
        return "{\n" +
                "\t\"code\": 0,\n" +
                "\t\"success\": true,\n" +
                "\t\"user\": {\n" +
                "\t\t\"city\": \"长沙\",\n" +
                "\t\t\"createTime\": 1530340932000,\n" +
                "\t\t\"dataId\": 2,\n" +
                "\t\t\"exceptionalPrice\": 2.88,\n" +
                "\t\t\"id\": 26,\n" +
                "\t\t\"imgList\": [{\n" +
                "\t\t\t\"createTime\": 1530288000000,\n" +
                "\t\t\t\"dataId\": 2,\n" +
                "\t\t\t\"id\": 112,\n" +
                "\t\t\t\"url\": \"http://media.example/ajy/2018/06/30/e100cca5d4614f99abca3904a5a28afb.png\",\n" +
                "\t\t\t\"urlType\": 0,\n" +
                "\t\t\t\"userId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"createTime\": 1530288000000,\n" +
                "\t\t\t\"dataId\": 2,\n" +
                "\t\t\t\"id\": 113,\n" +
                "\t\t\t\"url\": \"http://media.example/ajy/2018/06/30/649948d1e5e84ff6baeea63a15472339.png\",\n" +
                "\t\t\t\"urlType\": 0,\n" +
                "\t\t\t\"userId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"createTime\": 1530288000000,\n" +
                "\t\t\t\"dataId\": 2,\n" +
                "\t\t\t\"id\": 115,\n" +
                "\t\t\t\"url\": \"http://media.example/ajy/2018/06/30/4c9f6004192646da8fdf8832c0894cc6.mp4\",\n" +
                "\t\t\t\"urlType\": 2,\n" +
                "\t\t\t\"userId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"createTime\": 1530288000000,\n" +
                "\t\t\t\"dataId\": 2,\n" +
                "\t\t\t\"id\": 130,\n" +
                "\t\t\t\"url\": \"http://media.example/ajy/2018/06/30/a34f1e1f59124c63a85ad54ae2b5a860.png\",\n" +
                "\t\t\t\"urlType\": 0,\n" +
                "\t\t\t\"userId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"createTime\": 1530288000000,\n" +
                "\t\t\t\"dataId\": 2,\n" +
                "\t\t\t\"id\": 131,\n" +
                "\t\t\t\"url\": \"http://media.example/ajy/2018/06/30/dba35865b6d8497b85d406c00eef8eb5.png\",\n" +
                "\t\t\t\"urlType\": 0,\n" +
                "\t\t\t\"userId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"createTime\": 1530288000000,\n" +
                "\t\t\t\"dataId\": 2,\n" +
                "\t\t\t\"id\": 133,\n" +
                "\t\t\t\"url\": \"http://media.example/ajy/2018/06/30/41be606844e043ef86298e2b7c1d4ac7.mp4\",\n" +
                "\t\t\t\"urlType\": 2,\n" +
                "\t\t\t\"userId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"createTime\": 1530288000000,\n" +
                "\t\t\t\"dataId\": 2,\n" +
                "\t\t\t\"id\": 148,\n" +
                "\t\t\t\"url\": \"http://media.example/ajy/2018/06/30/17e45bd38ed942b884423b9a2e5e1f81.png\",\n" +
                "\t\t\t\"urlType\": 0,\n" +
                "\t\t\t\"userId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"createTime\": 1530288000000,\n" +
                "\t\t\t\"dataId\": 2,\n" +
                "\t\t\t\"id\": 149,\n" +
                "\t\t\t\"url\": \"http://media.example/ajy/2018/06/30/3a9c6e3b15704e1fbde2ee0298d7f897.png\",\n" +
                "\t\t\t\"urlType\": 0,\n" +
                "\t\t\t\"userId\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"createTime\": 1530288000000,\n" +
                "\t\t\t\"dataId\": 2,\n" +
                "\t\t\t\"id\": 151,\n" +
                "\t\t\t\"url\": \"http://media.example/ajy/2018/06/30/310fbda4172d4abdad5e73e2cd85e2b1.mp4\",\n" +
                "\t\t\t\"urlType\": 2,\n" +
                "\t\t\t\"userId\": \"\"\n" +
                "\t\t}],\n" +
                "\t\t\"microSignal\": \"we\",\n" +
                "\t\t\"name\": \"貂蝉\",\n" +
                "\t\t\"portraiturl\": \"\",\n" +
                "\t\t\"videourl\": \"\"\n" +
                "\t}\n" +
                "}";
    }

    /**
     * Per-user payload of the detail reply. exceptionalCount and isCertification have no key in
     * the sample, so reading only the sample leaves them at 0.0 and 0.
     */
    public static class UserBean implements Serializable {

        /**
         * A double here, while GirlModel.DataBean declares a field of the same name as int, so a
         * value moved between the two models needs conversion.
         */
        private double exceptionalCount;
        private int isCertification;

        private String city;
        /**
         * Declared long rather than int because values such as the sample's 1530340932000 exceed
         * the int maximum of 2147483647.
         */
        private long createTime;
        private int dataId;
        /**
         * Decimal amount stored as a double, so the sample's 2.88 is kept as the nearest binary
         * value rather than exactly.
         */
        private double exceptionalPrice;
        private int id;
        private String microSignal;
        private String name;
        /**
         * The sample sends an empty string for both portraiturl and videourl, so a key that is
         * present does not mean a usable url; check for empty as well as null.
         */
        private String portraiturl;
        private String videourl;
        /**
         * Bound from the JSON array of the same name. The getter hands back this same list, so
         * changes made through it show up in the bean.
         */
        private List<ImgListBean> imgList;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getDataId() {
            return dataId;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        public double getExceptionalCount() {
            return exceptionalCount;
        }

        public void setExceptionalCount(double exceptionalCount) {
            this.exceptionalCount = exceptionalCount;
        }

        public double getExceptionalPrice() {
            return exceptionalPrice;
        }

        public void setExceptionalPrice(double exceptionalPrice) {
            this.exceptionalPrice = exceptionalPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsCertification() {
            return isCertification;
        }

        public void setIsCertification(int isCertification) {
            this.isCertification = isCertification;
        }

        public String getMicroSignal() {
            return microSignal;
        }

        public void setMicroSignal(String microSignal) {
            this.microSignal = microSignal;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortraiturl() {
            return portraiturl;
        }

        public void setPortraiturl(String portraiturl) {
            this.portraiturl = portraiturl;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        /**
         * One media entry of a user. Each sample entry repeats the user's dataId of 2, while id
         * differs from entry to entry.
         */
        public static class ImgListBean implements Serializable {
            /**
             * Its own fixed serialization identity, separate from the outer class's value.
             */
            private static final long serialVersionUID = 5213230342555987834L;

            /**
             * Declared long for the same range reason as UserBean.createTime; every sample entry
             * holds 1530288000000.
             */
            private long createTime;
            private int dataId;
            private int id;
            private String url;
            private int urlType;
            /**
             * Declared Object because the key arrives as null in eight sample entries and as a
             * string in the last one, so one declared type admits both; callers must check the
             * runtime type before casting.
             */
            private Object userId;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getDataId() {
                return dataId;
            }

            public void setDataId(int dataId) {
                this.dataId = dataId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getUrlType() {
                return urlType;
            }

            public void setUrlType(int urlType) {
                this.urlType = urlType;
            }

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }
        }
    }
}
