/*
 * Holds the reply to a phone-number login as plain data: a numeric code, a success flag and one
 * nested UserBean with the account's fields. Nothing here parses, validates or fills values; every
 * member is reached only through getter and setter pairs that read or write a single field.
 * Whatever builds an instance calls the setters, or writes the fields reflectively, and readers
 * then call the getters. Both the outer class and UserBean implement Serializable, so an instance
 * can be written out and read back by Java serialization as long as the class shapes still match.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;

public class PhoneLoginResponse implements Serializable{


    /**
     * Fixing this value keeps the outer class readable after a field change that stays compatible;
     * changing it makes earlier serialized forms fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5233230387175987834L;

    /**
     * Stays 0 if nothing sets it, so a 0 here cannot be told apart from a missing code.
     */
    private int code;
    /**
     * Defaults to false, so an instance that was never filled reads as a failed login.
     */
    private boolean success;
    /**
     * Null until setUser is called; read it only after checking for null, since getUser hands back
     * the field as is.
     */
    private UserBean user;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The boolean getter takes the "is" prefix, so bean-based mapping sees a property named
     * "success", matching the field.
     */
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
     * No serialVersionUID is declared here, so the runtime computes one from the class's
     * structure; adding, removing or retyping any field changes it and breaks reading of earlier
     * serialized instances.
     */
    public static class UserBean implements Serializable {

        /**
         * Kept as int, not boolean, and the setter checks nothing, so values other than 0 and 1
         * pass through unchanged.
         */
        private int isMember;//是否是VIP会员 :0没有购买VIP 1：已经购买为VIP
        private String remarks;
        private String endTimeStr;//会员到期时间
        /**
         * Stored and returned as the same String reference, with no handling of its content in
         * this class.
         */
        private String token;//获取token
        /**
         * Fields typed Object take any runtime type, so a reader has to check or cast the value,
         * and a null can mean either absent or explicitly empty.
         */
        private Object age;
        private Object alipayAccount;
        private Object alipayName;
        private Object area;
        private Object autograph;
        private Object city;
        /**
         * Held as long, not int; a 13-digit value such as 1538186045000 is far above the int limit
         * of 2147483647.
         */
        private long createTime;
        private int dataId;
        private Object down;
        private Object exceptionalCount;
        /**
         * Both prices are doubles and keep no fixed number of decimals, so 30.00 and 30 become the
         * same value.
         */
        private double exceptionalPrice;
        private double exceptionalPriceMin;
        private int exceptionalSum;
        private Object headImg;
        private Object height;
        private int id;
        private Object identityAttribute;
        private Object imgList;
        private int inviteNumber;
        private int isCertification;
        private Object isNew;
        private int isOne;
        private Object label;
        private Object labelName;
        /**
         * Unlike createTime and updateTime this is an int, so it cannot hold a 13-digit value.
         */
        private int lastLogin;
        private Object meetTime;
        /**
         * Kept apart from the Object field meetTime; setting one never updates the other.
         */
        private String meetTimeStr;
        private Object microSignal;
        private Object money;
        private Object name;
        private Object portraiturl;
        private Object position;
        private Object properties;
        private Object province;
        private Object qq;
        private Object qqHeadImg;
        private Object qqName;
        private Object qqid;
        private Object recommendOpenid;
        private Object reward;
        /**
         * A plain int with no range check in its setter; an unset bean reads as 0.
         */
        private int sex;
        private int state;
        private String tel;
        private Object up;
        private long updateTime;
        private Object videourl;
        private Object weight;
        private Object wxHeadImg;
        private Object wxName;
        private Object wxopenid;

        /**
         * Named getIsMember rather than isMember, so bean mapping sees a property called
         * "isMember", the same as the field name.
         */
        public int getIsMember() {
            return isMember;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Object getAge() {
            return age;
        }

        public void setAge(Object age) {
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

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        /**
         * Returns the raw long exactly as set; no unit or time zone is applied here.
         */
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

        public Object getExceptionalCount() {
            return exceptionalCount;
        }

        public void setExceptionalCount(Object exceptionalCount) {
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

        public Object getHeadImg() {
            return headImg;
        }

        public void setHeadImg(Object headImg) {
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

        public Object getLabelName() {
            return labelName;
        }

        public void setLabelName(Object labelName) {
            this.labelName = labelName;
        }

        /**
         * Returns 0 when never set, the same as any other int field.
         */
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

        public Object getMicroSignal() {
            return microSignal;
        }

        public void setMicroSignal(Object microSignal) {
            this.microSignal = microSignal;
        }

        public Object getMoney() {
            return money;
        }

        public void setMoney(Object money) {
            this.money = money;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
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

        public Object getQq() {
            return qq;
        }

        public void setQq(Object qq) {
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
         * Returns whatever int was stored, with no check against a fixed set of values.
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

        /**
         * Like createTime, returned as the stored long without conversion.
         */
        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public Object getVideourl() {
            return videourl;
        }

        public void setVideourl(Object videourl) {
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

        /**
         * Last of the Object-typed getters; like the rest it hands back the stored reference
         * unchanged.
         */
        public Object getWxopenid() {
            return wxopenid;
        }

        public void setWxopenid(Object wxopenid) {
            this.wxopenid = wxopenid;
        }
    }
}
