/*
 * Holds the parsed form of a list reply: a status code, a success flag and a list of nested
 * DataBean records. Each DataBean is a plain bean of 51 private properties, reached through its
 * getters and setters. getFakeData returns a fixed JSON text in the same shape, with two records,
 * that a caller can hand to a JSON mapper instead of a live reply. The classes keep no mutable
 * static state and need no call order: each getter returns whatever was last stored in its field,
 * by the matching setter or by a mapper writing the field directly.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response holding a list of DataBean records, with code, success and data at the top level of the
 * JSON, as in the getFakeData sample. Fields that are never set keep their Java defaults: code 0,
 * success false and data null. A missing data key therefore gives null, not an empty list.
 */
public class DateAssisstanceListResponse implements Serializable {

    /**
     * Fixed value so that Java serialization still accepts previously written instances after a
     * recompile; changing it makes those older streams fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 5213230386575987834L;

    /**
     * Carried as sent and never checked here; in the sample it is 0 together with success true,
     * and callers decide what any other value means.
     */
    private int code;
    private boolean success;
    /**
     * Entries keep the JSON array order, so the sample yields the record with id 118 before the
     * one with id 117.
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

    /**
     * Returns the stored list itself rather than a copy, so changes made through the result are
     * seen by every later getData call.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns the same text on every call. Both records have equal createTime, updateTime,
     * exceptionalPrice, content and sex, and differ in id, tel, meetTimeStr and the short numbered
     * strings. The sample can therefore show that two records are mapped separately, but not that
     * those shared fields are read from the right record.
     */
    public static final String getFakeData(){
        return "{\n" +
                "    \"code\": 0,\n" +
                "    \"data\": [{\n" +
                "        \"age\": null,                               \n" +
                "        \"alipayAccount\": null,\n" +
                "        \"alipayName\": null,\n" +
                "        \"area\": null,\n" +
                "        \"autograph\": null,\n" +
                "        \"city\": null,\n" +
                "        \"createTime\": 1537428870000,\n" +
                "        \"content\": \"Hello，欢迎来撩哦！\",       \n" +
                "        \"dataId\": 0,\n" +
                "        \"down\": null,\n" +
                "        \"exceptionalCount\": null,\n" +
                "        \"exceptionalPrice\": 30.00,\n" +
                "        \"exceptionalPriceMin\": 30.00,\n" +
                "        \"exceptionalSum\": 0,\n" +
                "        \"headImg\": \"3\",                        \n" +
                "        \"height\": null,\n" +
                "        \"id\": 118,\n" +
                "        \"identityAttribute\": null,\n" +
                "        \"imgList\": null,\n" +
                "        \"inviteNumber\": 0,\n" +
                "        \"isCertification\": 0,\n" +
                "        \"isNew\": null,\n" +
                "        \"isOne\": null,\n" +
                "        \"label\": null,\n" +
                "        \"labelName\": null,                \n" +
                "        \"lastLogin\": 0,\n" +
                "        \"meetTime\": null,\n" +
                "        \"microSignal\": null,\n" +
                "        \"money\": null,\n" +
                "        \"name\": \"3\",                          \n" +
                "        \"meetTimeStr\": \"09-20\",              \n" +
                "        \"portraiturl\": null,\n" +
                "        \"position\": null,\n" +
                "        \"properties\": null,\n" +
                "        \"province\": null,\n" +
                "        \"qq\": null,\n" +
                "        \"qqHeadImg\": \"3\",\n" +
                "        \"qqName\": \"3\",\n" +
                "        \"qqid\": \"3\",\n" +
                "        \"recommendOpenid\": null,\n" +
                "        \"reward\": null,\n" +
                "        \"sex\": 2,\n" +
                "        \"state\": 0,\n" +
                "        \"tel\": \"13800000003\",\n" +
                "        \"up\": null,\n" +
                "        \"updateTime\": 1537432572000,\n" +
                "        \"videourl\": null,\n" +
                "        \"weight\": null,\n" +
                "        \"wxHeadImg\": \"3\",\n" +
                "        \"wxName\": \"3\",\n" +
                "        \"wxopenid\": \"3\"\n" +
                "    }, {\n" +
                "        \"age\": null,\n" +
                "        \"alipayAccount\": null,\n" +
                "        \"alipayName\": null,\n" +
                "        \"area\": null,\n" +
                "        \"autograph\": null,\n" +
                "        \"city\": null,\n" +
                "        \"createTime\": 1537428870000,\n" +
                "        \"content\": \"Hello，欢迎来撩哦！\",\n" +
                "        \"dataId\": 0,\n" +
                "        \"down\": null,\n" +
                "        \"exceptionalCount\": null,\n" +
                "        \"exceptionalPrice\": 30.00,\n" +
                "        \"exceptionalPriceMin\": 30.00,\n" +
                "        \"exceptionalSum\": 0,\n" +
                "        \"headImg\": \"2\",\n" +
                "        \"height\": null,\n" +
                "        \"id\": 117,\n" +
                "        \"identityAttribute\": null,\n" +
                "        \"imgList\": null,\n" +
                "        \"inviteNumber\": 0,\n" +
                "        \"isCertification\": 0,\n" +
                "        \"isNew\": null,\n" +
                "        \"isOne\": null,\n" +
                "        \"label\": null,\n" +
                "        \"labelName\": null,\n" +
                "        \"lastLogin\": 0,\n" +
                "        \"meetTime\": null,\n" +
                "        \"meetTimeStr\": \"\",\n" +
                "        \"microSignal\": null,\n" +
                "        \"money\": null,\n" +
                "        \"name\": \"2\",\n" +
                "        \"portraiturl\": null,\n" +
                "        \"position\": null,\n" +
                "        \"properties\": null,\n" +
                "        \"province\": null,\n" +
                "        \"qq\": null,\n" +
                "        \"qqHeadImg\": \"2\",\n" +
                "        \"qqName\": \"2\",\n" +
                "        \"qqid\": \"2\",\n" +
                "        \"recommendOpenid\": null,\n" +
                "        \"reward\": null,\n" +
                "        \"sex\": 2,\n" +
                "        \"state\": 0,\n" +
                "        \"tel\": \"13800000002\",\n" +
                "        \"up\": null,\n" +
                "        \"updateTime\": 1537432572000,\n" +
                "        \"videourl\": null,\n" +
                "        \"weight\": null,\n" +
                "        \"wxHeadImg\": \"2\",\n" +
                "        \"wxName\": \"2\",\n" +
                "        \"wxopenid\": \"2\"\n" +
                "    }],\n" +
                "    \"success\": true\n" +
                "}";
    }

    /**
     * One record of the list. Every field typed Object holds null in both sample records, so the
     * sample never shows what JSON kind fills them. Code that casts such a getter's result to a
     * specific type can fail with ClassCastException when a reply carries a different kind.
     */
    public static class DataBean implements Serializable {

        private int age;
        private Object alipayAccount;
        private Object alipayName;
        private Object area;
        private Object autograph;
        private Object city;
        /**
         * Typed long because the sample's 13-digit values, such as 1537428870000, exceed the int
         * maximum of 2147483647; narrowing this or updateTime to int would overflow.
         */
        private long createTime;
        private String content;
        /**
         * dataId is 0 in both sample records, so in that data only id and the per-record strings
         * tell them apart.
         */
        private int dataId;
        private Object down;
        private Object exceptionalCount;
        /**
         * Stored as a binary double, so the JSON 30.00 reads back as 30.0. Trailing zeros are
         * lost, and many decimal fractions such as 0.1 are held only approximately, which matters
         * when prices are summed or compared for equality.
         */
        private double exceptionalPrice;
        private double exceptionalPriceMin;
        /**
         * An int count, 0 in the sample; a missing key also leaves 0, so absence and a sent zero
         * look the same.
         */
        private int exceptionalSum;
        /**
         * In each sample record, headImg, name and all qq- and wx-prefixed String fields carry the
         * same short value: "3" in the first record, "2" in the second. A test using the sample
         * therefore cannot detect two of these fields being swapped.
         */
        private String headImg;
        private Object height;
        /**
         * Nothing here enforces uniqueness, so two records with the same id are both kept in data.
         */
        private int id;
        private Object identityAttribute;
        private Object imgList;
        private int inviteNumber;
        /**
         * Held as int rather than boolean. The sample only shows 0, and nothing here restricts the
         * range, so any int a reply sends is kept.
         */
        private int isCertification;
        private Object isNew;
        private Object isOne;
        private Object label;
        private String labelName;
        /**
         * Typed int, so it holds values only up to 2147483647, unlike the long createTime and
         * updateTime; the sample only shows 0.
         */
        private int lastLogin;
        private Object meetTime;
        private Object microSignal;
        private Object money;
        private String name;
        /**
         * A text form kept apart from the Object-typed meetTime. Nothing links the two, so setting
         * one leaves the other unchanged; the first sample record has "09-20" while its meetTime
         * is null.
         */
        private String meetTimeStr;
        private Object portraiturl;
        private Object position;
        private Object properties;
        private Object province;
        private Object qq;
        private String qqHeadImg;
        private String qqName;
        private String qqid;
        private Object recommendOpenid;
        private Object reward;
        /**
         * Both sample records carry 2; the class attaches no meaning to the number and accepts any
         * int.
         */
        private int sex;
        private int state;
        /**
         * Held as a String, so leading zeros survive and an 11-digit value like the samples' fits,
         * whereas an int stops at 2147483647.
         */
        private String tel;
        private Object up;
        /**
         * In the sample, updateTime exceeds createTime by 3702000 (1537432572000 minus
         * 1537428870000); nothing here enforces that order.
         */
        private long updateTime;
        private Object videourl;
        private Object weight;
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

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Takes any long, negative values included; no check ties it to updateTime.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        /**
         * Accepts any double, including NaN and infinities. The value is not compared with
         * exceptionalPriceMin either, so a price below the minimum is stored unchanged.
         */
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

        /**
         * Returns Object while setLabel takes a String, so a value set through the setter needs a
         * cast to String when read back.
         */
        public Object getLabel() {
            return label;
        }

        public void setLabel(String label) {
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMeetTimeStr() {
            return meetTimeStr;
        }

        public void setMeetTimeStr(String meetTimeStr) {
            this.meetTimeStr = meetTimeStr;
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

        /**
         * Returns the field as stored, so null when the key was absent or sent as JSON null.
         */
        public String getWxopenid() {
            return wxopenid;
        }

        public void setWxopenid(String wxopenid) {
            this.wxopenid = wxopenid;
        }
    }
}
