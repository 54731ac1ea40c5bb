/*
 * Carries the reply to a profile upload: a numeric code, a success flag and a nested UserBean that
 * shares most field names with the login reply's user but gives several of them concrete types.
 * getFakeData returns a fixed JSON object whose keys follow UserBean's fields, so it can be mapped
 * onto a UserBean without a server round trip. All other members are getter and setter pairs over
 * single fields with no checks. Both classes implement Serializable, with an explicit version
 * number only on the outer class.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;

public class UploadPersonInfoResponse implements Serializable {


    /**
     * Differs from the login reply's value, so a serialized instance of one class can never be
     * read back as the other.
     */
    private static final long serialVersionUID = -1474509349345966116L;

    /**
     * Starts at 0 and stays there until set.
     */
    private int code;
    /**
     * Starts false, so an unfilled instance reads as a failed upload.
     */
    private boolean success;
    /**
     * Null until setUser is called; getUser returns the field without a null check.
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
     * Returns the same fixed text on every call: one JSON object shaped like UserBean alone, not
     * like this outer class, since it has no "code", "success" or "user" keys. Its keys follow
     * UserBean's field names except "content", which has no field here. The value for createTime,
     * 1538186045000, needs the long field, as it exceeds 2147483647. meetTimeStr, microSignal and
     * qq are given as empty strings rather than null, so a mapped bean holds "" for them.
     */
    public static String getFakeData() {
        return  "{\n" +
                "\t\"age\": null,\n" +
                "\t\"alipayAccount\": null,\n" +
                "\t\"alipayName\": null,\n" +
                "\t\"area\": null,\n" +
                "\t\"autograph\": null,\n" +
                "\t\"city\": null,\n" +
                "\t\"content\": null,\n" +
                "\t\"createTime\": 1538186045000,\n" +
                "\t\"dataId\": 0,\n" +
                "\t\"down\": null,\n" +
                "\t\"exceptionalCount\": null,\n" +
                "\t\"exceptionalPrice\": 30.00,\n" +
                "\t\"exceptionalPriceMin\": 30.00,\n" +
                "\t\"exceptionalSum\": 0,\n" +
                "\t\"headImg\": \"http://images.example/2018/09/29/avatar.jpg\",\n" +
                "\t\"height\": null,\n" +
                "\t\"id\": 157,\n" +
                "\t\"identityAttribute\": null,\n" +
                "\t\"imgList\": null,\n" +
                "\t\"inviteNumber\": 0,\n" +
                "\t\"isCertification\": 0,\n" +
                "\t\"isNew\": null,\n" +
                "\t\"isOne\": 1,\n" +
                "\t\"label\": null,\n" +
                "\t\"labelName\": null,\n" +
                "\t\"lastLogin\": 0,\n" +
                "\t\"meetTime\": null,\n" +
                "\t\"meetTimeStr\": \"\",\n" +
                "\t\"microSignal\": \"\",\n" +
                "\t\"money\": null,\n" +
                "\t\"name\": \"张三\",\n" +
                "\t\"portraiturl\": null,\n" +
                "\t\"position\": null,\n" +
                "\t\"properties\": null,\n" +
                "\t\"province\": null,\n" +
                "\t\"qq\": \"\",\n" +
                "\t\"qqHeadImg\": null,\n" +
                "\t\"qqName\": null,\n" +
                "\t\"qqid\": null,\n" +
                "\t\"recommendOpenid\": null,\n" +
                "\t\"reward\": null,\n" +
                "\t\"sex\": 1,\n" +
                "\t\"state\": 0,\n" +
                "\t\"tel\": \"10000000000\",\n" +
                "\t\"up\": null,\n" +
                "\t\"updateTime\": 1538186369617,\n" +
                "\t\"videourl\": null,\n" +
                "\t\"weight\": null,\n" +
                "\t\"wxHeadImg\": null,\n" +
                "\t\"wxName\": null,\n" +
                "\t\"wxopenid\": null\n" +
                "}";
    }

    /**
     * A separate type from PhoneLoginResponse.UserBean despite the shared simple name; moving data
     * between the two means copying field by field, and several types differ, as age and city are
     * Strings here.
     */
    public static class UserBean implements Serializable {

        /**
         * A String here, whereas the login reply keeps age as Object, so a value that maps into
         * one may need conversion for the other.
         */
        private String age;//非必选
        private Object alipayAccount;
        private Object alipayName;
        private Object area;
        private Object autograph;
        private String city;
        private long createTime;
        private int dataId;
        private Object down;
        /**
         * A double here, while the login reply types this field as Object.
         */
        private double exceptionalCount;
        private double exceptionalPrice;
        private double exceptionalPriceMin;
        private int exceptionalSum;
        /**
         * Marked as required, yet the setter accepts any String including null; nothing in this
         * class enforces it.
         */
        private String headImg;//必传
        private Object height;
        private int id;
        private Object identityAttribute;
        private Object imgList;
        private int inviteNumber;
        private int isCertification;
        private Object isNew;
        private int isOne;
        private Object label;
        /**
         * Typed String here while label stays Object; the two fields are set separately.
         */
        private String labelName;
        private int lastLogin;
        private Object meetTime;
        private String meetTimeStr;
        private String microSignal;//非必传
        private Object money;
        /**
         * Required like headImg, with the same lack of a check in its setter.
         */
        private String name;//必传
        private Object portraiturl;
        private Object position;
        private Object properties;
        private Object province;
        private String qq;
        private Object qqHeadImg;
        private Object qqName;
        private Object qqid;
        private Object recommendOpenid;
        private Object reward;
        /**
         * Because sex is a primitive int, a bean where it was never set reads as 0, which cannot
         * be told apart from an explicit 0.
         */
        private int sex;//必传
        private int state;
        private String tel;//非必传
        private Object up;
        private long updateTime;
        /**
         * A plain String; its content is not checked in this class.
         */
        private String videourl;//非必传
        private Object weight;
        private Object wxHeadImg;
        private Object wxName;
        private Object wxopenid;

        /**
         * Returns the String as stored; null means it was never set.
         */
        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public Object getAlipayAccount() {
            return alipayAccount;
        }

        public void setAlipayAccount(Object alipayAccount) {
            this.alipayAccount = alipayAccount;
        }

        public Object getAlipayName() {
            return alipayName;
        }

        public void setAlipayName(Object alipayName) {
            this.alipayName = alipayName;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public Object getAutograph() {
            return autograph;
        }

        public void setAutograph(Object autograph) {
            this.autograph = autograph;
        }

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

        public Object getDown() {
            return down;
        }

        public void setDown(Object down) {
            this.down = down;
        }

        /**
         * Returns 0.0 for a bean where this field was never set.
         */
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

        public double getExceptionalPriceMin() {
            return exceptionalPriceMin;
        }

        public void setExceptionalPriceMin(double exceptionalPriceMin) {
            this.exceptionalPriceMin = exceptionalPriceMin;
        }

        public int getExceptionalSum() {
            return exceptionalSum;
        }

        public void setExceptionalSum(int exceptionalSum) {
            this.exceptionalSum = exceptionalSum;
        }

        /**
         * Hands back the stored reference; a required value that was never set comes back as null.
         */
        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public Object getHeight() {
            return height;
        }

        public void setHeight(Object height) {
            this.height = height;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getIdentityAttribute() {
            return identityAttribute;
        }

        public void setIdentityAttribute(Object identityAttribute) {
            this.identityAttribute = identityAttribute;
        }

        public Object getImgList() {
            return imgList;
        }

        public void setImgList(Object imgList) {
            this.imgList = imgList;
        }

        public int getInviteNumber() {
            return inviteNumber;
        }

        public void setInviteNumber(int inviteNumber) {
            this.inviteNumber = inviteNumber;
        }

        public int getIsCertification() {
            return isCertification;
        }

        public void setIsCertification(int isCertification) {
            this.isCertification = isCertification;
        }

        public Object getIsNew() {
            return isNew;
        }

        public void setIsNew(Object isNew) {
            this.isNew = isNew;
        }

        public int getIsOne() {
            return isOne;
        }

        public void setIsOne(int isOne) {
            this.isOne = isOne;
        }

        public Object getLabel() {
            return label;
        }

        public void setLabel(Object label) {
            this.label = label;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public int getLastLogin() {
            return lastLogin;
        }

        public void setLastLogin(int lastLogin) {
            this.lastLogin = lastLogin;
        }

        public Object getMeetTime() {
            return meetTime;
        }

        public void setMeetTime(Object meetTime) {
            this.meetTime = meetTime;
        }

        public String getMeetTimeStr() {
            return meetTimeStr;
        }

        public void setMeetTimeStr(String meetTimeStr) {
            this.meetTimeStr = meetTimeStr;
        }

        public String getMicroSignal() {
            return microSignal;
        }

        public void setMicroSignal(String microSignal) {
            this.microSignal = microSignal;
        }

        public Object getMoney() {
            return money;
        }

        public void setMoney(Object money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getPortraiturl() {
            return portraiturl;
        }

        public void setPortraiturl(Object portraiturl) {
            this.portraiturl = portraiturl;
        }

        public Object getPosition() {
            return position;
        }

        public void setPosition(Object position) {
            this.position = position;
        }

        public Object getProperties() {
            return properties;
        }

        public void setProperties(Object properties) {
            this.properties = properties;
        }

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public Object getQqHeadImg() {
            return qqHeadImg;
        }

        public void setQqHeadImg(Object qqHeadImg) {
            this.qqHeadImg = qqHeadImg;
        }

        public Object getQqName() {
            return qqName;
        }

        public void setQqName(Object qqName) {
            this.qqName = qqName;
        }

        public Object getQqid() {
            return qqid;
        }

        public void setQqid(Object qqid) {
            this.qqid = qqid;
        }

        public Object getRecommendOpenid() {
            return recommendOpenid;
        }

        public void setRecommendOpenid(Object recommendOpenid) {
            this.recommendOpenid = recommendOpenid;
        }

        public Object getReward() {
            return reward;
        }

        public void setReward(Object reward) {
            this.reward = reward;
        }

        /**
         * Returns 0 when unset, the same as an explicit 0, which matters for a field marked as
         * required.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public Object getUp() {
            return up;
        }

        public void setUp(Object up) {
            this.up = up;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public Object getWeight() {
            return weight;
        }

        public void setWeight(Object weight) {
            this.weight = weight;
        }

        public Object getWxHeadImg() {
            return wxHeadImg;
        }

        public void setWxHeadImg(Object wxHeadImg) {
            this.wxHeadImg = wxHeadImg;
        }

        public Object getWxName() {
            return wxName;
        }

        public void setWxName(Object wxName) {
            this.wxName = wxName;
        }

        public Object getWxopenid() {
            return wxopenid;
        }

        /**
         * Stores any Object as given, with no type check, like the other Object setters in this
         * class.
         */
        public void setWxopenid(Object wxopenid) {
            this.wxopenid = wxopenid;
        }
    }
}
