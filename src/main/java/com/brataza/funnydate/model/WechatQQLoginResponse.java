/*
 * Holds the reply to a login call as a serializable bean: a numeric code, a success flag and one
 * nested UserBean carrying profile fields, each exposed through plain get/set pairs. getFakeData
 * returns JSON text whose keys match the property names of both classes, so a binder that maps
 * keys to bean properties can turn it into a filled instance. Nothing here validates or links
 * fields: each setter stores its argument as given. A default-constructed reply has code 0,
 * success false and user null until something sets them.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;

public class WechatQQLoginResponse implements Serializable{

    /**
     * Fixed stream identifier for Java serialization; keeping it unchanged lets previously written
     * instances be read back after field changes, while altering it makes those streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1477609349364366116L;
    /**
     * Status value kept beside success; nothing here ties the two together, so a reply may hold
     * code 0 with success false. The sample pairs 0 with true.
     */
    private int code;
    private boolean success;
    /**
     * Stays null unless set or filled by a binder, for example when the JSON has no "user" key, so
     * readers of profile data must check it first.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the held reference rather than a copy, so edits made through the returned bean show
     * up in this reply.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The boolean getter uses the "is" prefix, which JavaBeans introspection maps to the property
     * "success", matching the JSON key of that name.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Builds a two-level JSON object: top-level code and success, plus a "user" object whose keys
     * mirror UserBean's properties, including a one-element imgList array and a null label. Every
     * piece is a string literal, so the whole concatenation is a compile-time constant and each
     * call returns the same interned String. Several lines have spaces after the comma, which JSON
     * treats as ignorable whitespace. Values such as age, qq and meetTime land in Object fields,
     * so their Java type comes from the binder rather than from this class.
     */
    public static String getFakeData () {
        return "{\n" +
                "    \"code\": 0,\n" +
                "    \"success\": true,\n" +
                "    \"user\": {\n" +
                "        \"age\": 18,                        \n" +
                "        \"alipayAccount\": 620,\n" +
                "        \"alipayName\": \"test\",\n" +
                "        \"area\": \"长沙\",\n" +
                "        \"autograph\": \"长沙\",\n" +
                "        \"city\": \"长沙\",                       \n" +
                "        \"createTime\": 1537428870000,\n" +
                "        \"dataId\": 0,\n" +
                "        \"down\": \"长沙\",\n" +
                "        \"exceptionalCount\": 10,\n" +
                "        \"exceptionalPrice\": 30.00,         \n" +
                "        \"exceptionalPriceMin\": 30.00,       \n" +
                "        \"exceptionalSum\": 0,\n" +
                "        \"headImg\": \"http://media.example/images/avatar.png\",                   \n" +
                "        \"height\": 180,\n" +
                "        \"id\": 111,                        \n" +
                "        \"identityAttribute\": \"\",        \n" +
                "        \"imgList\": [{\"createTime\":1530288000000,\"dataId\":2,\"id\":151,\"url\":\"http://media.example/videos/intro.mp4\",\"urlType\":2,\"userId\":\"\"}],\n" +
                "        \"inviteNumber\": 0,\n" +
                "        \"isCertification\": 0,             \n" +
                "        \"isNew\": true,\n" +
                "        \"isOne\": 1,                     \n" +
                "        \"label\": null,                                \n" +
                "        \"labelName\": \"长沙\",                \n" +
                "        \"lastLogin\": 0,\n" +
                "        \"meetTime\": 1537428870000,\n" +
                "        \"meetTimeStr\": \"\",\n" +
                "        \"microSignal\": null,              \n" +
                "        \"money\": 30.00,\n" +
                "        \"name\": \"name\",                    \n" +
                "        \"portraiturl\": \"http://media.example/images/avatar.png\",\n" +
                "        \"position\": \"长沙\",\n" +
                "        \"properties\": \"长沙\",\n" +
                "        \"province\": \"长沙\",\n" +
                "        \"qq\": 123456,                    \n" +
                "        \"qqHeadImg\": \"http://media.example/images/avatar.png\",          \n" +
                "        \"qqName\": \"长沙\",\n" +
                "        \"qqid\": 123456,\n" +
                "        \"recommendOpenid\": \"dfg\",\n" +
                "        \"reward\": 5.00,\n" +
                "        \"sex\": 0,                        \n" +
                "        \"state\": 0,\n" +
                "        \"tel\": \"10000000000\",            \n" +
                "        \"up\": \"dfg\",\n" +
                "        \"updateTime\": 1537429074291,\n" +
                "        \"videourl\": \"http://media.example/videos/intro.mp4\",                \n" +
                "        \"weight\": 60,\n" +
                "        \"wxHeadImg\": \"http://media.example/images/avatar.png\",          \n" +
                "        \"wxName\": \"dsa\",\n" +
                "        \"wxopenid\": \"EXAMPLE_OPENID\"\n" +
                "    }\n" +
                "}\n";
    }

    /**
     * Also Serializable, so a whole reply can be written out; Java serialization then walks each
     * Object field, and any value stored there must itself be Serializable or writing fails with
     * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the
     * class shape, and adding or removing a member changes it.
     */
    public static class UserBean implements Serializable {

        /**
         * Fields typed Object accept whatever a binder produces for the matching key: number,
         * string, boolean, list, map or null. Readers must check the runtime type before casting;
         * age, for instance, holds whatever numeric class the binder chose for 18.
         */
        private Object age;
        private Object alipayAccount;
        private Object alipayName;
        private Object area;
        private Object autograph;
        private Object city;
        /**
         * A primitive long, so a missing or null key leaves 0 rather than null; the sample's
         * 13-digit value fits in long but is larger than int's maximum of 2147483647.
         */
        private long createTime;
        /**
         * The sample has no "content" key, so after binding it this stays null.
         */
        private Object content;
        private int dataId;
        private Object down;
        private Object exceptionalCount;
        /**
         * exceptionalPrice and exceptionalPriceMin are doubles, so the sample's 30.00 is held as
         * 30.0 and the written decimals are not kept. exceptionalCount beside them is an Object
         * and may hold any numeric type.
         */
        private double exceptionalPrice;
        private double exceptionalPriceMin;
        private Object height;
        /**
         * Primitive int: the sample's 111 fits, but a missing key also yields 0, which looks the
         * same as a real id of 0.
         */
        private int id;
        private Object identityAttribute;
        /**
         * The sample puts an array of objects here, each with createTime, dataId, id, url, urlType
         * and userId. No element type is declared, so the stored shape is whatever the binder
         * builds for a JSON array.
         */
        private Object imgList;
        private int inviteNumber;
        private int isCertification;
        /**
         * Unlike the int fields isCertification and isOne, this is an Object and the sample gives
         * the boolean true, so it cannot be read as 0 or 1 like its neighbours.
         */
        private Object isNew;
        private int isOne;
        /**
         * The sample sets label to null explicitly, so getLabel returns null even after a
         * successful parse.
         */
        private Object label;
        private Object labelName;
        private int lastLogin;
        private Object meetTime;
        /**
         * The sample gives "" here, which differs from null, so an emptiness check must test both.
         */
        private String meetTimeStr;
        private Object microSignal;
        private Object money;
        private String name;
        /**
         * No "note" key exists in the sample, so this keeps null after binding.
         */
        private Object note;
        private Object portraiturl;
        private Object position;
        private Object properties;
        private Object province;
        /**
         * qq is an Object while qqid below is a String, though the sample gives both as the bare
         * number 123456. Whether qqid binds depends on the binder accepting a number for a string
         * property.
         */
        private Object qq;
        private String qqHeadImg;
        private String qqName;
        private String qqid;
        private Object recommendOpenid;
        private Object reward;
        /**
         * sex and state are primitive ints; the sample's 0 and a missing key both leave 0.
         */
        private int sex;
        private int state;
        /**
         * A String keeps the digits exactly as sent, leading zeros included. The sample's
         * eleven-digit value also exceeds int's range.
         */
        private String tel;
        private Object up;
        /**
         * Primitive long like createTime: a missing key gives 0, never null.
         */
        private long updateTime;
        private Object videourl;
        private Object weight;
        private Object wxHeadImg;
        private Object wxName;
        private Object wxopenid;
        /**
         * isMember, remarks, isImport, endTimeStr, createTimeStr, lock and token have no key in
         * getFakeData. When that sample is parsed by a binder that ignores absent keys, they keep
         * null or 0.
         */
        private int isMember;
        private String remarks;
        private int isImport;
        private String endTimeStr;
        /**
         * Unlike the fields named in the comment above, exceptionalSum and headImg do have keys in
         * the sample.
         */
        private int exceptionalSum;
        private String createTimeStr;
        private Object lock;
        /**
         * Typed String while the similar wxHeadImg and portraiturl are Object, even though the
         * sample supplies text for all three.
         */
        private String headImg;
        private String token;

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

        /**
         * Stores the reference as given: passing null clears it, and no trimming or format check
         * takes place.
         */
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

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        /**
         * Returns the raw long; any conversion to a date or text is left to callers. createTimeStr
         * is a separate field, not derived from this one, so the two can disagree.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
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

        /**
         * Returns 0 both for an unset bean and for an explicit id of 0; callers cannot tell which
         * without other fields.
         */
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
         * Callers must cast the result to the structure the binder produced; nothing here
         * guarantees it is a List.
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

        public int getIsImport() {
            return isImport;
        }

        public void setIsImport(int isImport) {
            this.isImport = isImport;
        }

        /**
         * Returns an Object, so testing it as a condition requires an instanceof Boolean check
         * before unboxing.
         */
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

        public int getLastLogin() {
            return lastLogin;
        }

        public void setLastLogin(int lastLogin) {
            this.lastLogin = lastLogin;
        }

        public Object getLock() {
            return lock;
        }

        public void setLock(Object lock) {
            this.lock = lock;
        }

        public Object getMeetTime() {
            return meetTime;
        }

        public void setMeetTime(Object meetTime) {
            this.meetTime = meetTime;
        }

        /**
         * Not computed from meetTime; each field is set on its own, so they can hold unrelated
         * values.
         */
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

        /**
         * The sample gives 30.00, yet the Object type means the held value may be Integer, Long,
         * Double or BigDecimal depending on the binder.
         */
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

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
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

        /**
         * Returns whatever runtime type was stored, so a cast to String throws ClassCastException
         * when a number was stored, as the sample's 123456 would typically produce.
         */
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

        /**
         * Returns a String only if one was stored; for the sample's numeric 123456 that depends on
         * the binder converting it.
         */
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

        /**
         * Same rule as getCreateTime: the raw long is returned, and 0 means it was never set.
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
         * Callers needing text must convert it, for example with String.valueOf, which turns a
         * null field into the four-letter text "null" rather than returning null.
         */
        public Object getWxopenid() {
            return wxopenid;
        }

        /**
         * Accepts any object; nothing restricts the value to text, so a later cast by a reader may
         * fail.
         */
        public void setWxopenid(Object wxopenid) {
            this.wxopenid = wxopenid;
        }
    }
}
