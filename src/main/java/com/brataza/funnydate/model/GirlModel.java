/*
 * Models a list reply: a status code and a success flag wrap data, a list of DataBean records,
 * each a flat set of profile fields matched by key name. DataBean declares many fields as Object,
 * so the declared type places no limit on what such a key holds, and callers must test the runtime
 * type. Several keys also appear in GirlDetailModel.UserBean with different Java types, so values
 * cannot be copied between the two models without conversion.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;
import java.util.List;

public class GirlModel implements Serializable {

    /**
     * Fixed serialization identity; keep it while the fields are unchanged so that earlier
     * serialized GirlModel streams still read back.
     */
    private static final long serialVersionUID = 5225230387175987834L;

    private int code;
    private boolean success;
    /**
     * The getter returns this list itself, not a copy, so edits made through it change the model;
     * it stays null until set or bound.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record in data. No constructor is declared, so the implicit no-arg one leaves numeric
     * fields at 0 and references null until setters or a binder fill them.
     */
    public static class DataBean implements Serializable {

        /**
         * A plain int, so a record that never sets it reads 0, which cannot be told apart from an
         * age that was set to 0.
         */
        private int age;
        /**
         * The fields from alipayAccount through autograph are Object, so each holds whatever value
         * was set, and reading one needs an instanceof check before any cast.
         */
        private Object alipayAccount;
        private Object alipayName;
        private Object area;
        private Object autograph;
        private String city;
        /**
         * Declared long, like updateTime, so 13-digit values such as 1530340932000 from the detail
         * sample fit; an int tops out at 2147483647.
         */
        private long createTime;
        private int dataId;
        private Object down;
        /**
         * An int here, while GirlDetailModel.UserBean declares exceptionalCount as double, so this
         * field cannot store a fractional value.
         */
        private int exceptionalCount;
        /**
         * exceptionalPrice and exceptionalPriceMin are separate doubles. No code here keeps one
         * above or below the other, so any ordering between them is up to whoever sets them.
         */
        private double exceptionalPrice;
        private double exceptionalPriceMin;
        /**
         * An int, so it holds whole values only, unlike the double price fields beside it.
         */
        private int exceptionalSum;
        private String headImg;
        private Object height;
        private int id;
        private Object identityAttribute;
        /**
         * Object here, whereas UserBean types imgList as List<ImgListBean>; callers of getImgList
         * must check what it holds before treating it as a list.
         */
        private Object imgList;
        private int inviteNumber;
        /**
         * An int rather than a boolean, so callers compare numbers; this class gives no meaning to
         * any particular value.
         */
        private int isCertification;
        private Object isNew;
        private Object isOne;
        private Object label;
        private String labelName;
        /**
         * An int, unlike the long createTime and updateTime, so it is limited to the int range of
         * at most 2147483647.
         */
        private int lastLogin;
        /**
         * meetTime is untyped while meetTimeStr is a String; the two are set independently, and
         * nothing here keeps them consistent.
         */
        private Object meetTime;
        private String meetTimeStr;
        private String microSignal;
        private Object money;
        private String name;
        /**
         * Object here but a String in UserBean, so the same key needs different handling in the
         * two models.
         */
        private Object portraiturl;
        private Object position;
        private Object properties;
        private Object province;
        private String qq;
        private String qqHeadImg;
        private String qqName;
        private String qqid;
        private Object recommendOpenid;
        private Object reward;
        /**
         * sex and state are raw ints; the class checks no range, so any int that is set or bound
         * is kept as it is.
         */
        private int sex;
        private int state;
        private String tel;
        private Object up;
        private long updateTime;
        /**
         * A String here as in UserBean; the detail sample shows this key can arrive as an empty
         * string, so check for empty as well as null.
         */
        private String videourl;
        private Object weight;
        /**
         * The three wx fields, like the qq ones, are Strings stored as given, with no format
         * check.
         */
        private String wxHeadImg;
        private String wxName;
        private String wxopenid;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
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

        public int getExceptionalCount() {
            return exceptionalCount;
        }

        public void setExceptionalCount(int exceptionalCount) {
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

        /**
         * Returns the stored Object unchanged; a caller that expects a list has to test it with
         * instanceof List before casting.
         */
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

        public Object getIsOne() {
            return isOne;
        }

        public void setIsOne(Object isOne) {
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

        public String getQqHeadImg() {
            return qqHeadImg;
        }

        public void setQqHeadImg(String qqHeadImg) {
            this.qqHeadImg = qqHeadImg;
        }

        public String getQqName() {
            return qqName;
        }

        public void setQqName(String qqName) {
            this.qqName = qqName;
        }

        public String getQqid() {
            return qqid;
        }

        public void setQqid(String qqid) {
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

        public String getWxHeadImg() {
            return wxHeadImg;
        }

        public void setWxHeadImg(String wxHeadImg) {
            this.wxHeadImg = wxHeadImg;
        }

        public String getWxName() {
            return wxName;
        }

        public void setWxName(String wxName) {
            this.wxName = wxName;
        }

        public String getWxopenid() {
            return wxopenid;
        }

        /**
         * Last accessor pair of DataBean; like the others, the getter returns the stored field
         * directly and the setter replaces it with no check.
         */
        public void setWxopenid(String wxopenid) {
            this.wxopenid = wxopenid;
        }
    }
}
