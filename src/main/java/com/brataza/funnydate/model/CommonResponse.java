/*
 * Holds one response as plain serializable data: a numeric code, a success flag and one user
 * record, where the user record carries profile fields plus a list of media entries. Values move
 * in and out only through getter and setter pairs; no method checks, converts or links them, so
 * any field read before it is set gives 0, false or null. The three classes nest, so serializing a
 * CommonResponse walks into its UserBean and every ImgListBean in that user's list. getFakeData
 * returns a fixed JSON text whose nesting mirrors the three classes.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the nesting. Serializing an instance also writes the UserBean it points to, which is why
 * UserBean and ImgListBean implement Serializable too: if a field holds a non-serializable object,
 * ObjectOutputStream throws NotSerializableException.
 */
public class CommonResponse implements Serializable {
    /**
     * Version stamp for Java serialization. If this value changes, bytes written with the old
     * value fail to read back with InvalidClassException, even when the fields are unchanged.
     */
    private static final long serialVersionUID = 5213230387156987834L;

    /**
     * No rule links code to success. The sample pairs code 0 with success true, and setting one
     * leaves the other untouched.
     */
    private int code;
    private boolean success;
    /**
     * Null until setUser is called, so callers of getUser must handle null. Nothing clears it when
     * success is set to false.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The boolean getter uses the is prefix, so tools that follow JavaBeans naming see a property
     * named success, not isSuccess.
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

    /**
     * Stores the reference as given, so later changes made through the caller's UserBean also show
     * up through getUser.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    // Sample response JSON used as placeholder data
    public static String getFakeData() {
        // The JSON text is one constant. Tabs and newlines are only for layout, since JSON parsing
        // ignores whitespace between tokens. Keys match the field names here, so renaming a field
        // means editing this text too.
        return "{\n" +
                "\t\"code\": 0,\n" +
                "\t\"success\": true,\n" +
                "\t\"user\": {\n" +
                "\t\t\"age\": 25,\n" +
                "\t\t\"alipayAccount\": null,\n" +
                "\t\t\"alipayName\": null,\n" +
                "\t\t\"area\": null,\n" +
                "\t\t\"autograph\": null,\n" +
                "\t\t\"city\": \"长沙\",\n" +
                "\t\t\"content\": null,\n" +
                "\t\t\"createTime\": 1537949656000,\n" +
                "\t\t\"dataId\": 0,\n" +
                "\t\t\"down\": null,\n" +
                "\t\t\"exceptionalCount\": 1,\n" +
                "\t\t\"exceptionalPrice\": 30.00,\n" +
                "\t\t\"exceptionalPriceMin\": 30.00,\n" +
                "\t\t\"exceptionalSum\": 0,\n" +
                "\t\t\"headImg\": \"http://res.example/2018/08/21/37748f4e702540b086a5cb5927b32215.jpg\",\n" +
                "\t\t\"height\": null,\n" +
                "\t\t\"id\": 144,\n" +
                "\t\t\"identityAttribute\": \"学生\",\n" +
                "\t\t\"imgList\": [{\n" +
                "\t\t\t\"choose\": 1,\n" +
                "\t\t\t\"createTime\": 1534348800000,\n" +
                "\t\t\t\"dataId\": 144,\n" +
                "\t\t\t\"id\": 376,\n" +
                "\t\t\t\"microSignal\": \"sample_wx\",\n" +
                "\t\t\t\"name\": null,\n" +
                "\t\t\t\"note\": null,\n" +
                "\t\t\t\"qq\": 10001,\n" +
                "\t\t\t\"state\": 1,\n" +
                "\t\t\t\"tel\": null,\n" +
                "\t\t\t\"url\": \"https://media.example/2018/08/21/12.mp4\",\n" +
                "\t\t\t\"urlType\": 2,\n" +
                "\t\t\t\"userId\": 144\n" +
                "\t\t}, {\n" +
                "\t\t\t\"choose\": 1,\n" +
                "\t\t\t\"createTime\": 1534348800000,\n" +
                "\t\t\t\"dataId\": 144,\n" +
                "\t\t\t\"id\": 377,\n" +
                "\t\t\t\"microSignal\": null,\n" +
                "\t\t\t\"name\": null,\n" +
                "\t\t\t\"note\": null,\n" +
                "\t\t\t\"qq\": null,\n" +
                "\t\t\t\"state\": 1,\n" +
                "\t\t\t\"tel\": null,\n" +
                "\t\t\t\"url\": \"https://media.example/2018/08/21/13.mp4\",\n" +
                "\t\t\t\"urlType\": 2,\n" +
                "\t\t\t\"userId\": 144\n" +
                "\t\t}, {\n" +
                "\t\t\t\"choose\": 1,\n" +
                "\t\t\t\"createTime\": 1534348800000,\n" +
                "\t\t\t\"dataId\": 144,\n" +
                "\t\t\t\"id\": 378,\n" +
                "\t\t\t\"microSignal\": null,\n" +
                "\t\t\t\"name\": null,\n" +
                "\t\t\t\"note\": null,\n" +
                "\t\t\t\"qq\": null,\n" +
                "\t\t\t\"state\": 1,\n" +
                "\t\t\t\"tel\": null,\n" +
                "\t\t\t\"url\": \"https://media.example/2018/08/21/14.mp4\",\n" +
                "\t\t\t\"urlType\": 2,\n" +
                "\t\t\t\"userId\": 144\n" +
                "\t\t}, {\n" +
                "\t\t\t\"choose\": 1,\n" +
                "\t\t\t\"createTime\": 1534348800000,\n" +
                "\t\t\t\"dataId\": 144,\n" +
                "\t\t\t\"id\": 379,\n" +
                "\t\t\t\"microSignal\": null,\n" +
                "\t\t\t\"name\": null,\n" +
                "\t\t\t\"note\": null,\n" +
                "\t\t\t\"qq\": null,\n" +
                "\t\t\t\"state\": 1,\n" +
                "\t\t\t\"tel\": null,\n" +
                "\t\t\t\"url\": \"https://media.example/2018/08/21/15.mp4\",\n" +
                "\t\t\t\"urlType\": 2,\n" +
                "\t\t\t\"userId\": 144\n" +
                "\t\t}],\n" +
                "\t\t\"inviteNumber\": 0,\n" +
                "\t\t\"isCertification\": 0,\n" +
                "\t\t\"isNew\": null,\n" +
                "\t\t\"isOne\": 1,\n" +
                "\t\t\"label\": \"5,6\",\n" +
                "\t\t\"labelName\": \"大家闺秀,温柔可人\",\n" +
                "\t\t\"lastLogin\": 0,\n" +
                "\t\t\"meetTime\": null,\n" +
                "\t\t\"meetTimeStr\": \"\",\n" +
                "\t\t\"microSignal\": \"sample_user01\",\n" +
                "\t\t\"money\": null,\n" +
                "\t\t\"name\": \"示例用户\",\n" +
                "\t\t\"portraiturl\": null,\n" +
                "\t\t\"position\": null,\n" +
                "\t\t\"properties\": \"0\",\n" +
                "\t\t\"province\": null,\n" +
                "\t\t\"qq\": \"10000001\",\n" +
                "\t\t\"qqHeadImg\": null,\n" +
                "\t\t\"qqName\": null,\n" +
                "\t\t\"qqid\": null,\n" +
                "\t\t\"recommendOpenid\": null,\n" +
                "\t\t\"reward\": null,\n" +
                "\t\t\"sex\": 2,\n" +
                "\t\t\"state\": 0,\n" +
                "\t\t\"tel\": \"13800000000\",\n" +
                "\t\t\"up\": null,\n" +
                "\t\t\"updateTime\": 1537949656000,\n" +
                "\t\t\"videourl\": null,\n" +
                "\t\t\"weight\": null,\n" +
                "\t\t\"wxHeadImg\": null,\n" +
                "\t\t\"wxName\": null,\n" +
                "\t\t\"wxopenid\": null,\n" +
                "\t\t\"isMember\": 1,\n" +
                "\t\t\"endTimeStr\": \"2019-05-05\"\n" +
                "\t}\n" +
                "}";
    }

    /**
     * Flat profile record with one field for each key of the sample's user object. It adds six
     * fields (lock, msgCount, meetCount, meet, identityAttributeId, remarks) that the sample never
     * sends. When nothing sets them, primitive fields stay at 0 and reference fields stay null.
     */
    public static class UserBean implements Serializable {
        /**
         * UserBean's stream compatibility is checked against this value alone, not against the
         * outer class's stamp, so the two can differ freely.
         */
        private static final long serialVersionUID = 5213230387556987834L;

        private int age;
        /**
         * Many fields below are typed Object, and the sample sends null for all of them except
         * properties, which carries the text "0". An Object field accepts any value, so readers
         * must check the type before casting. Java serialization of the record fails if such a
         * field holds a non-serializable object.
         */
        private Object alipayAccount;
        private Object alipayName;
        private Object area;
        private Object autograph;
        private String city;
        private Object content;
        /**
         * A long rather than an int, because the sample value 1537949656000 is more than 700 times
         * the int maximum 2147483647 and would not fit.
         */
        private long createTime;
        /**
         * The sample gives 0 here for the user, while each image entry's dataId is 144, the user's
         * id. These are separate values, and nothing copies one to the other.
         */
        private int dataId;
        private Object down;
        private int exceptionalCount;
        /**
         * The sample sends 30.00, which a double holds as 30.0, so the two written decimals are
         * not kept. Amounts such as 0.10 are only approximated in binary floating point.
         */
        private double exceptionalPrice;
        private double exceptionalPriceMin;
        private int exceptionalSum;
        private String headImg;
        private Object height;
        private int id;
        private String identityAttribute;
        /**
         * Null until set. The sample fills it with four entries whose ids run from 376 to 379. For
         * Java serialization, the concrete list object must itself be serializable, as ArrayList
         * is.
         */
        private List<ImgListBean> imgList;
        private int inviteNumber;
        private int isCertification;
        private Object isNew;
        private int isOne;
        /**
         * The sample holds two comma-separated items, "5,6", and labelName also holds two
         * comma-separated items. This class keeps both as single strings and never splits them or
         * matches one against the other.
         */
        private String label;
        private String labelName;
        private int lastLogin;
        private Object meetTime;
        /**
         * The sample pairs a null meetTime with this text field. The two are stored independently,
         * and no method derives one from the other.
         */
        private String meetTimeStr;
        private String microSignal;
        private Object money;
        private String name;
        private Object portraiturl;
        private Object position;
        /**
         * The only Object field whose sample value is not null: it arrives as the quoted text "0",
         * so a reader gets a String there, not a number.
         */
        private Object properties;
        private Object province;
        /**
         * A String here, matching the quoted sample value. ImgListBean.qq is typed Object instead,
         * which lets it hold both the bare number 10001 and the nulls its sample entries send.
         */
        private String qq;
        private Object qqHeadImg;
        private Object qqName;
        private Object qqid;
        private Object recommendOpenid;
        private Object reward;
        /**
         * Like the other int codes here (state, isOne, isCertification, isMember), any int is
         * accepted with no range check. The sample gives 2.
         */
        private int sex;
        private int state;
        private String tel;
        private Object up;
        /**
         * A long for the same reason as createTime. The sample sets both to the same value, but no
         * method keeps them in step.
         */
        private long updateTime;
        private Object videourl;
        private Object weight;
        private Object wxHeadImg;
        private String wxName;
        private Object wxopenid;
        private int isMember;
        /**
         * Kept as text and never parsed, so any formatting or comparison is left to the reader of
         * the value.
         */
        private String endTimeStr;
        /**
         * This field and the five after it have no key in getFakeData's text. A record filled from
         * that text leaves them at 0 or null.
         */
        private int lock;
        private int msgCount;
        private int meetCount;
        private int meet;
        private String identityAttributeId;
        private String remarks;

        public int getMeetCount() {
            return meetCount;
        }

        public void setMeetCount(int meetCount) {
            this.meetCount = meetCount;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }

        public int getMeet() {
            return meet;
        }

        public void setMeet(int meet) {
            this.meet = meet;
        }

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

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public int getAge() {
            return age;
        }

        /**
         * Stores any int unchecked, including negative values.
         */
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

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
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

        /**
         * The user's own id. The sample repeats it as userId and dataId in each image entry, but
         * changing it here does not update those entries.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdentityAttribute() {
            return identityAttribute;
        }

        public void setIdentityAttribute(String identityAttribute) {
            this.identityAttribute = identityAttribute;
        }

        public String getIdentityAttributeId() {
            return identityAttributeId;
        }

        public void setIdentityAttributeId(String identityAttributeId) {
            this.identityAttributeId = identityAttributeId;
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

        public String getLabel() {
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

        public Object getWxHeadImg() {
            return wxHeadImg;
        }

        public void setWxHeadImg(Object wxHeadImg) {
            this.wxHeadImg = wxHeadImg;
        }

        public String getWxName() {
            return wxName;
        }

        public void setWxName(String wxName) {
            this.wxName = wxName;
        }

        public Object getWxopenid() {
            return wxopenid;
        }

        public void setWxopenid(Object wxopenid) {
            this.wxopenid = wxopenid;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result alter
         * this record. Returns null if the list was never set.
         */
        public List<ImgListBean> getImgList() {
            return imgList;
        }

        /**
         * Keeps the caller's list object, so adding or removing entries through that reference
         * later changes this record too.
         */
        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        /**
         * One media entry in a user's imgList. In the sample, every entry has urlType 2, choose 1
         * and state 1, and its userId and dataId both equal the owning user's id 144. Nothing in
         * this class checks or enforces those links.
         */
        public static class ImgListBean implements Serializable {
            /**
             * Separate version stamp, checked only when ImgListBean objects are read back from a
             * stream.
             */
            private static final long serialVersionUID = 5213230387156987823L;

            private int choose;
            /**
             * A long for the same reason as the user's createTime: the sample value 1534348800000
             * is far above the int maximum 2147483647. All four sample entries share it.
             */
            private long createTime;
            private int dataId;
            private int id;
            /**
             * Declared Object because the sample sends null here.
             */
            private Object microSignal;
            /**
             * name, note and tel are typed Object and are null in all four sample entries, so
             * readers should expect null before anything else.
             */
            private Object name;
            private Object note;
            /**
             * In the sample, the first entry carries the bare number 10001 and the other three
             * carry null. A reader therefore gets a Number or null, not a String as with
             * UserBean.qq.
             */
            private Object qq;
            private int state;
            private Object tel;
            /**
             * A String, and the only media reference in the entry. Each sample entry points at a
             * different file.
             */
            private String url;
            private int urlType;
            /**
             * Duplicates the owner's id inside each entry, so the list can be read without the
             * enclosing UserBean. Nothing updates it when UserBean.id changes.
             */
            private int userId;

            public int getChoose() {
                return choose;
            }

            public void setChoose(int choose) {
                this.choose = choose;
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

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getMicroSignal() {
                return microSignal;
            }

            public void setMicroSignal(Object microSignal) {
                this.microSignal = microSignal;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public Object getNote() {
                return note;
            }

            public void setNote(Object note) {
                this.note = note;
            }

            public Object getQq() {
                return qq;
            }

            public void setQq(Object qq) {
                this.qq = qq;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public Object getTel() {
                return tel;
            }

            public void setTel(Object tel) {
                this.tel = tel;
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

            public int getUserId() {
                return userId;
            }

            /**
             * A plain store like every setter here. It does not check that the value matches the
             * enclosing UserBean's id.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
