/*
 * Models a response made of a numeric code, a success flag and one user record, which in turn
 * holds profile fields and a list of media entries. The classes hold no logic: every getter and
 * setter only reads or writes one private field, so nothing is checked and whoever fills them, a
 * JSON mapper or a caller, decides every value. getFakeData returns a fixed JSON document of
 * exactly this shape, with one user and one media entry, which can be parsed into these classes.
 * All three classes implement Serializable, so the whole object graph can go through Java
 * serialization as long as the list stored in imgList is itself serializable.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;
import java.util.List;

/**
 * The field names here and in the nested classes match the keys of the JSON returned by
 * getFakeData one to one, so that document maps straight onto this class. A renamed field must
 * also be renamed in that string.
 */
public class MineInfoResponse implements Serializable{

    /**
     * Java serialization compares this id when reading an object back, so keeping it fixed lets
     * data written before a recompile still load. Without it the id would be computed from the
     * class shape, and any change to the fields would make data written earlier fail to read.
     */
    private static final long serialVersionUID = 5543230387175987834L;
    /**
     * Held as a primitive int, so a document without a code key leaves it at 0, the same value the
     * sample document carries; a missing key and an explicit 0 can't be told apart.
     */
    private int code;
    /**
     * Defaults to false when the key is absent, so an unparsed or partly parsed response reads as
     * unsuccessful.
     */
    private boolean success;
    /**
     * Null until set; callers that read getUser().getX() must handle a response whose user key was
     * absent or null.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Bean conventions name a boolean getter with the is prefix, so the property still resolves to
     * success and matches the key in the document.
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
     * Stores the reference as given, with no copy, so later changes to the passed UserBean show
     * through this response.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Nested as a static class so it can be created and deserialized on its own, without an
     * enclosing MineInfoResponse instance.
     */
    public static class UserBean implements Serializable {

        private int age;
        /**
         * Fields typed as Object take whatever value the parser produces for that key (a string, a
         * number wrapper, a map or null; the sample has null for all of them), so callers must
         * check the runtime type before casting.
         */
        private Object alipayAccount;
        private Object alipayName;
        private Object area;
        private Object autograph;
        private String city;
        private Object content;
        /**
         * A long because millisecond timestamps such as the sample's 1537932519000 are far beyond
         * the int limit of 2147483647 and would overflow an int.
         */
        private long createTime;
        private int dataId;
        private Object down;
        private Object exceptionalCount;
        /**
         * Parsed from a decimal such as the sample's 30.00, which becomes the double 30.0; the
         * trailing zeros of the text are not kept.
         */
        private double exceptionalPrice;
        private double exceptionalPriceMin;
        private int exceptionalSum;
        private String headImg;
        private Object height;
        /**
         * In the sample this id (136) equals the userId of the single imgList entry, which is how
         * that entry points back to this user.
         */
        private int id;
        private String identityAttribute;
        private int inviteNumber;
        /**
         * An int rather than a boolean, so its getter below is getIsCertification and the bean
         * property name stays isCertification, matching the key.
         */
        private int isCertification;
        private Object isNew;
        private int isOne;
        /**
         * The sample sends this as the quoted string "21", so it is typed String; code that needs
         * it as a number must parse it and handle text that isn't numeric.
         */
        private String label;
        private String labelName;
        /**
         * Unlike createTime and updateTime this is an int, so it can't hold a millisecond
         * timestamp; the sample only sends 0.
         */
        private int lastLogin;
        private Object meetTime;
        private String meetTimeStr;
        private Object microSignal;
        private Object money;
        private String name;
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
        private int sex;
        private int state;
        private String tel;
        private Object up;
        /**
         * Another millisecond timestamp held as a long; the sample value 1538204839435 is later
         * than createTime, as an update time would be.
         */
        private long updateTime;
        private Object videourl;
        private Object weight;
        private Object wxHeadImg;
        private Object wxName;
        private Object wxopenid;
        /**
         * Null when the key is missing; the sample holds a list with exactly one entry, so code
         * that loops over it must check for null first.
         */
        private List<ImgListBean> imgList;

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

        public int getInviteNumber() {
            return inviteNumber;
        }

        public void setInviteNumber(int inviteNumber) {
            this.inviteNumber = inviteNumber;
        }

        /**
         * Uses the get prefix because the field is an int; an is prefix is only recognised by bean
         * conventions for boolean properties.
         */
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

        public Object getWxName() {
            return wxName;
        }

        public void setWxName(Object wxName) {
            this.wxName = wxName;
        }

        public Object getWxopenid() {
            return wxopenid;
        }

        public void setWxopenid(Object wxopenid) {
            this.wxopenid = wxopenid;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller change this
         * bean.
         */
        public List<ImgListBean> getImgList() {
            return imgList;
        }

        /**
         * Whether the bean stays serializable depends on the list passed here: Java serialization
         * throws NotSerializableException if the List implementation is not Serializable.
         */
        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        /**
         * Holds one media entry of a user; it is nested inside UserBean because the document nests
         * imgList inside user.
         */
        public static class ImgListBean implements Serializable {

            private int choose;
            /**
             * A long for the same reason as UserBean.createTime: a millisecond value such as
             * 1538150400000 overflows an int.
             */
            private long createTime;
            private int dataId;
            private int id;
            private Object microSignal;
            private Object name;
            private Object note;
            private Object qq;
            private int state;
            private Object tel;
            /**
             * The only String field here; every other nullable key of an entry is typed Object
             * because the sample only ever carries null for it.
             */
            private String url;
            private int urlType;
            /**
             * An int foreign key to UserBean.id; in the sample both are 136, but nothing in these
             * classes checks that they agree.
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

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }


    /**
     * Static and free of parameters, so it can be called with no instance; its result is raw text
     * that still has to be parsed before the bean getters can be used.
     */
    public static String getFakeData() {
        // A string literal is interned, so every call returns the same String instance with the
        // same content. The newlines and tabs only pretty-print the document and are ignored by a
        // JSON parser. Non-ASCII text in the literal is only kept intact if the compiler reads
        // this source file in its real encoding.
        return "{\n\t\"code\": 0,\n\t\"success\": true,\n\t\"user\": {\n\t\t\"age\": 25,\n\t\t\"alipayAccount\": null,\n\t\t\"alipayName\": null,\n\t\t\"area\": null,\n\t\t\"autograph\": null,\n\t\t\"city\": \"北京\",\n\t\t\"content\": null,\n\t\t\"createTime\": 1537932519000,\n\t\t\"dataId\": 0,\n\t\t\"down\": null,\n\t\t\"exceptionalCount\": null,\n\t\t\"exceptionalPrice\": 30.00,\n\t\t\"exceptionalPriceMin\": 30.00,\n\t\t\"exceptionalSum\": 0,\n\t\t\"headImg\": \"http://img.example/2018/08/21/a3291dbc19404eb781315828a344f595.jpg\",\n\t\t\"height\": null,\n\t\t\"id\": 136,\n\t\t\"identityAttribute\": \"白领\",\n\t\t\"imgList\": [{\n\t\t\t\"choose\": 0,\n\t\t\t\"createTime\": 1538150400000,\n\t\t\t\"dataId\": 0,\n\t\t\t\"id\": 386,\n\t\t\t\"microSignal\": null,\n\t\t\t\"name\": null,\n\t\t\t\"note\": null,\n\t\t\t\"qq\": null,\n\t\t\t\"state\": 0,\n\t\t\t\"tel\": null,\n\t\t\t\"url\": \"http://media.example/2018/09/29/99ec30a89de047b08d1cea0503d73193.mp4\",\n\t\t\t\"urlType\": 2,\n\t\t\t\"userId\": 136\n\t\t}],\n\t\t\"inviteNumber\": 0,\n\t\t\"isCertification\": 0,\n\t\t\"isNew\": null,\n\t\t\"isOne\": 1,\n\t\t\"label\": \"21\",\n\t\t\"labelName\": \"稳重睿智\",\n\t\t\"lastLogin\": 0,\n\t\t\"meetTime\": null,\n\t\t\"meetTimeStr\": \"\",\n\t\t\"microSignal\": null,\n\t\t\"money\": null,\n\t\t\"name\": \"测试男用户1\",\n\t\t\"portraiturl\": null,\n\t\t\"position\": null,\n\t\t\"properties\": null,\n\t\t\"province\": null,\n\t\t\"qq\": null,\n\t\t\"qqHeadImg\": null,\n\t\t\"qqName\": null,\n\t\t\"qqid\": null,\n\t\t\"recommendOpenid\": null,\n\t\t\"reward\": null,\n\t\t\"sex\": 1,\n\t\t\"state\": 0,\n\t\t\"tel\": \"10000000000\",\n\t\t\"up\": null,\n\t\t\"updateTime\": 1538204839435,\n\t\t\"videourl\": null,\n\t\t\"weight\": null,\n\t\t\"wxHeadImg\": null,\n\t\t\"wxName\": null,\n\t\t\"wxopenid\": null\n\t}\n}";
    }
}
