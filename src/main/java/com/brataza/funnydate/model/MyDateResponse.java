/*
 * Holds the decoded form of a reply made of an integer code, a success flag and a list of entries,
 * each entry being a flat set of profile and message fields reached through plain getters and
 * setters. MyDateResponse is the envelope and its data list holds DataBean items. Both types are
 * Serializable, so a whole reply can travel as one object graph. getFakeData returns a fixed JSON
 * text laid out the same way, with four entries, code 0 and success true. No state is shared
 * between instances and no call order is required, because each setter just replaces one field and
 * nothing validates or converts values.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 约定的数据
 */
public class MyDateResponse implements Serializable
{
    /**
     * Pins the serialization stream version of the envelope, so objects written with Java
     * serialization still read back after compatible edits to the class. Changing this number
     * makes envelopes written earlier fail to deserialize against this class.
     */
    private static final long serialVersionUID = -1477609349366966116L;

    /**
     * data : [{"age":24,"alipayAccount":null,"alipayName":null,"area":null,"autograph":null,"city":null,"content":"你现在有空吗","createTime":null,"dataId":null,"down":null,"exceptionalCount":null,"exceptionalPrice":null,"exceptionalPriceMin":null,"exceptionalSum":null,"headImg":null,"height":null,"id":139,"identityAttribute":null,"imgList":null,"inviteNumber":null,"isCertification":null,"isNew":null,"isOne":null,"label":null,"labelName":null,"lastLogin":null,"meetTime":null,"meetTimeStr":" 09-28","microSignal":null,"money":null,"name":null,"portraiturl":null,"position":null,"properties":null,"province":null,"qq":null,"qqHeadImg":null,"qqName":null,"qqid":null,"recommendOpenid":null,"reward":null,"sex":null,"state":null,"tel":null,"up":null,"updateTime":null,"weight":null,"wxHeadImg":null,"wxName":null,"wxopenid":null},{"age":24,"alipayAccount":null,"alipayName":null,"area":null,"autograph":null,"city":null,"content":null,"createTime":null,"dataId":null,"down":null,"exceptionalCount":null,"exceptionalPrice":null,"exceptionalPriceMin":null,"exceptionalSum":null,"headImg":null,"height":null,"id":140,"identityAttribute":null,"imgList":null,"inviteNumber":null,"isCertification":null,"isNew":null,"isOne":null,"label":null,"labelName":null,"lastLogin":null,"meetTime":null,"meetTimeStr":"","microSignal":null,"money":null,"name":null,"portraiturl":null,"position":null,"properties":null,"province":null,"qq":null,"qqHeadImg":null,"qqName":null,"qqid":null,"recommendOpenid":null,"reward":null,"sex":null,"state":null,"tel":null,"up":null,"updateTime":null,"weight":null,"wxHeadImg":null,"wxName":null,"wxopenid":null},{"age":null,"alipayAccount":null,"alipayName":null,"area":null,"autograph":null,"city":null,"content":null,"createTime":null,"dataId":null,"down":null,"exceptionalCount":null,"exceptionalPrice":null,"exceptionalPriceMin":null,"exceptionalSum":null,"headImg":null,"height":null,"id":141,"identityAttribute":null,"imgList":null,"inviteNumber":null,"isCertification":null,"isNew":null,"isOne":null,"label":null,"labelName":null,"lastLogin":null,"meetTime":null,"meetTimeStr":"","microSignal":null,"money":null,"name":null,"portraiturl":null,"position":null,"properties":null,"province":null,"qq":null,"qqHeadImg":null,"qqName":null,"qqid":null,"recommendOpenid":null,"reward":null,"sex":null,"state":null,"tel":null,"up":null,"updateTime":null,"weight":null,"wxHeadImg":null,"wxName":null,"wxopenid":null},{"age":null,"alipayAccount":null,"alipayName":null,"area":null,"autograph":null,"city":null,"content":null,"createTime":null,"dataId":null,"down":null,"exceptionalCount":null,"exceptionalPrice":null,"exceptionalPriceMin":null,"exceptionalSum":null,"headImg":null,"height":null,"id":141,"identityAttribute":null,"imgList":null,"inviteNumber":null,"isCertification":null,"isNew":null,"isOne":null,"label":null,"labelName":null,"lastLogin":null,"meetTime":null,"meetTimeStr":"","microSignal":null,"money":null,"name":null,"portraiturl":null,"position":null,"properties":null,"province":null,"qq":null,"qqHeadImg":null,"qqName":null,"qqid":null,"recommendOpenid":null,"reward":null,"sex":null,"state":null,"tel":null,"up":null,"updateTime":null,"weight":null,"wxHeadImg":null,"wxName":null,"wxopenid":null}]
     * code : 0
     * success : true
     */

    private int code;
    /**
     * Paired with code in the reply, and the sample pairs success true with code 0. Nothing here
     * ties the two together, so each caller has to test the one its logic actually depends on.
     */
    private boolean success;
    /**
     * Entries in the order of the JSON array. It has no initializer, so a freshly built response
     * holds null here until setData runs, and callers that iterate it must handle null as well as
     * an empty list.
     */
    private List<DataBean> data;

    /**
     * Returns 0 on a new instance, which is the same value the sample sends, so a reply whose code
     * was never filled cannot be told apart from one that reported 0.
     */
    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * Uses the is-prefix bean convention for a boolean property, so bean-based tools see this as
     * the property named success, matching the JSON key.
     */
    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    /**
     * Returns the stored list reference itself rather than a copy, so edits a caller makes to the
     * returned list change this response and anything else sharing that list.
     */
    public List<DataBean> getData()
    {
        return data;
    }

    /**
     * Keeps the caller's list as given, with no copy and no null check. Later changes the caller
     * makes to that list are visible through getData.
     */
    public void setData(List<DataBean> data)
    {
        this.data = data;
    }

    /**
     * One element of the data array. Fields that the sample only ever shows as null are typed
     * Object, and readers must check the runtime type before casting. Fields typed int, long or
     * double are primitives that cannot hold null, yet the sample sends null for several of them,
     * for example dataId, sex and state in every entry. Whatever fills an entry must therefore
     * leave or set a number there, so a 0 may mean either a real zero or an absent value.
     */
    public static class DataBean implements Serializable
    {
        /**
         * Separate stream version for entries, which must stay stable for the same reason as the
         * envelope's. Every entry is serialized inside the envelope's list, so a mismatch here
         * breaks reading the whole reply.
         */
        private static final long serialVersionUID = -1472209349366966116L;
        /**
         * age : 24
         * alipayAccount : null
         * alipayName : null
         * area : null
         * autograph : null
         * city : null
         * content : 你现在有空吗
         * createTime : null
         * dataId : null
         * down : null
         * exceptionalCount : null
         * exceptionalPrice : null
         * exceptionalPriceMin : null
         * exceptionalSum : null
         * headImg : null
         * height : null
         * id : 139
         * identityAttribute : null
         * imgList : null
         * inviteNumber : null
         * isCertification : null
         * isNew : null
         * isOne : null
         * label : null
         * labelName : null
         * lastLogin : null
         * meetTime : null
         * meetTimeStr :  09-28
         * microSignal : null
         * money : null
         * name : null
         * portraiturl : null
         * position : null
         * properties : null
         * province : null
         * qq : null
         * qqHeadImg : null
         * qqName : null
         * qqid : null
         * recommendOpenid : null
         * reward : null
         * sex : null
         * state : null
         * tel : null
         * up : null
         * updateTime : null
         * weight : null
         * wxHeadImg : null
         * wxName : null
         * wxopenid : null
         */

        private int age;
        /**
         * Typed Object because no non-null value appears in the sample. Callers that need text
         * must test with instanceof before casting, or a ClassCastException follows if another
         * type was stored.
         */
        private Object alipayAccount;
        private Object alipayName;
        private Object area;
        private Object autograph;
        private Object city;
        /**
         * The only entry field in the sample that holds free text. It is set in the first entry
         * and null in the other three, so display code must handle null.
         */
        private String content;
        /**
         * A long, so values beyond the int range (about 2.1 billion) still fit. It is 0 on a new
         * instance until setCreateTime runs, and the sample sends null here in every entry.
         */
        private long createTime;
        /**
         * An int, so it cannot keep the null that every sample entry sends for dataId. It reads
         * back as 0 unless something sets it.
         */
        private int dataId;
        private Object down;
        private Object exceptionalCount;
        /**
         * A binary floating-point amount, so arithmetic on it rounds. For example 0.1 + 0.2 gives
         * 0.30000000000000004, so exact comparisons of amounts built by addition can fail.
         */
        private double exceptionalPrice;
        /**
         * Kept independently of exceptionalPrice. No check anywhere here keeps this value at or
         * below that one.
         */
        private double exceptionalPriceMin;
        /**
         * A count stored as an int. It starts at 0 and has no range check, so negative values are
         * stored as given.
         */
        private int exceptionalSum;
        private String headImg;
        private Object height;
        /**
         * Entry identifier. In getFakeData the last two entries both carry 141, so code that
         * collects entries into a map keyed by id keeps only one of them.
         */
        private int id;
        private Object identityAttribute;
        private Object imgList;
        private int inviteNumber;
        /**
         * Kept as a number rather than a boolean. Any int is accepted, and 0 is both the default
         * of a new instance and a value a reply could send.
         */
        private int isCertification;
        private Object isNew;
        private Object isOne;
        private Object label;
        private String labelName;
        /**
         * An int like the other counters. The sample always sends null here, so on decoded sample
         * entries this reads as whatever number the filler left, 0 on a fresh instance.
         */
        private int lastLogin;
        private Object meetTime;
        /**
         * Already formatted text rather than a time value. The first sample entry carries a
         * leading space and the others carry an empty string, so callers should trim it and test
         * for empty before showing or parsing it.
         */
        private String meetTimeStr;
        private Object microSignal;
        private Object money;
        private String name;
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
         * A bare int with no mapping of its values here. Every sample entry sends null, so a
         * decoded sample entry shows 0 unless the filler sets something else.
         */
        private int sex;
        /**
         * Same pattern as sex: an unchecked int whose sample value is always null, so 0 can mean
         * absent as well as a sent 0.
         */
        private int state;
        private String tel;
        private Object up;
        /**
         * A long like createTime. Nothing keeps updateTime at or after createTime, and both read
         * as 0 on a fresh instance.
         */
        private long updateTime;
        /**
         * Not listed in the class-level sample, but present in every entry returned by
         * getFakeData. It is typed Object, so readers must cast.
         */
        private Object videourl;
        /**
         * Typed Object like height. Numeric use needs an instanceof Number check first, because a
         * decoder could store a number or text here.
         */
        private Object weight;
        private String wxHeadImg;
        private String wxName;
        /**
         * Last of the plain text identity fields (wxHeadImg, wxName, wxopenid). Each is a String
         * that stays null until set.
         */
        private String wxopenid;

        /**
         * Returns 0 both for an age reported as zero and for one never set. The third and fourth
         * sample entries send null here, so they read back as 0 on a fresh instance.
         */
        public int getAge()
        {
            return age;
        }

        public void setAge(int age)
        {
            this.age = age;
        }

        public Object getAlipayAccount()
        {
            return alipayAccount;
        }

        public void setAlipayAccount(Object alipayAccount)
        {
            this.alipayAccount = alipayAccount;
        }

        public Object getAlipayName()
        {
            return alipayName;
        }

        public void setAlipayName(Object alipayName)
        {
            this.alipayName = alipayName;
        }

        public Object getArea()
        {
            return area;
        }

        public void setArea(Object area)
        {
            this.area = area;
        }

        public Object getAutograph()
        {
            return autograph;
        }

        public void setAutograph(Object autograph)
        {
            this.autograph = autograph;
        }

        public Object getCity()
        {
            return city;
        }

        public void setCity(Object city)
        {
            this.city = city;
        }

        /**
         * Sits out of alphabetical order relative to the field list, but it still pairs with the
         * createTime field through the standard get/set naming.
         */
        public long getCreateTime()
        {
            return createTime;
        }

        public void setCreateTime(long createTime)
        {
            this.createTime = createTime;
        }

        public String getContent()
        {
            return content;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        /**
         * Returns 0 for every sample entry, because the JSON null for dataId has no int form.
         */
        public int getDataId()
        {
            return dataId;
        }

        public void setDataId(int dataId)
        {
            this.dataId = dataId;
        }

        public Object getDown()
        {
            return down;
        }

        public void setDown(Object down)
        {
            this.down = down;
        }

        public Object getExceptionalCount()
        {
            return exceptionalCount;
        }

        public void setExceptionalCount(Object exceptionalCount)
        {
            this.exceptionalCount = exceptionalCount;
        }

        /**
         * Returns the raw double with no rounding. Callers formatting money should round
         * explicitly, for example to two decimals.
         */
        public double getExceptionalPrice()
        {
            return exceptionalPrice;
        }

        public void setExceptionalPrice(double exceptionalPrice)
        {
            this.exceptionalPrice = exceptionalPrice;
        }

        public double getExceptionalPriceMin()
        {
            return exceptionalPriceMin;
        }

        public void setExceptionalPriceMin(double exceptionalPriceMin)
        {
            this.exceptionalPriceMin = exceptionalPriceMin;
        }

        public int getExceptionalSum()
        {
            return exceptionalSum;
        }

        public void setExceptionalSum(int exceptionalSum)
        {
            this.exceptionalSum = exceptionalSum;
        }

        public String getHeadImg()
        {
            return headImg;
        }

        public void setHeadImg(String headImg)
        {
            this.headImg = headImg;
        }

        public Object getHeight()
        {
            return height;
        }

        public void setHeight(Object height)
        {
            this.height = height;
        }

        /**
         * Returns the stored id with no uniqueness guarantee. See the duplicate 141 in the sample
         * when keying collections by it.
         */
        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public Object getIdentityAttribute()
        {
            return identityAttribute;
        }

        public void setIdentityAttribute(Object identityAttribute)
        {
            this.identityAttribute = identityAttribute;
        }

        public Object getImgList()
        {
            return imgList;
        }

        public void setImgList(Object imgList)
        {
            this.imgList = imgList;
        }

        public int getInviteNumber()
        {
            return inviteNumber;
        }

        public void setInviteNumber(int inviteNumber)
        {
            this.inviteNumber = inviteNumber;
        }

        public int getIsCertification()
        {
            return isCertification;
        }

        public void setIsCertification(int isCertification)
        {
            this.isCertification = isCertification;
        }

        public Object getIsNew()
        {
            return isNew;
        }

        public void setIsNew(Object isNew)
        {
            this.isNew = isNew;
        }

        public Object getIsOne()
        {
            return isOne;
        }

        public void setIsOne(Object isOne)
        {
            this.isOne = isOne;
        }

        /**
         * Returns Object, so callers must cast before using string methods on the label.
         */
        public Object getLabel()
        {
            return label;
        }

        /**
         * Accepts only a String even though the field and getLabel are typed Object. A value
         * stored through this setter therefore reads back as a String instance.
         */
        public void setLabel(String label)
        {
            this.label = label;
        }

        public String getLabelName()
        {
            return labelName;
        }

        public void setLabelName(String labelName)
        {
            this.labelName = labelName;
        }

        public int getLastLogin()
        {
            return lastLogin;
        }

        public void setLastLogin(int lastLogin)
        {
            this.lastLogin = lastLogin;
        }

        public Object getMeetTime()
        {
            return meetTime;
        }

        public void setMeetTime(Object meetTime)
        {
            this.meetTime = meetTime;
        }

        public Object getMicroSignal()
        {
            return microSignal;
        }

        public void setMicroSignal(Object microSignal)
        {
            this.microSignal = microSignal;
        }

        public Object getMoney()
        {
            return money;
        }

        public void setMoney(Object money)
        {
            this.money = money;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        /**
         * Returns the text exactly as received, including any leading space such as the one in the
         * first sample entry.
         */
        public String getMeetTimeStr()
        {
            return meetTimeStr;
        }

        public void setMeetTimeStr(String meetTimeStr)
        {
            this.meetTimeStr = meetTimeStr;
        }

        public Object getPortraiturl()
        {
            return portraiturl;
        }

        public void setPortraiturl(Object portraiturl)
        {
            this.portraiturl = portraiturl;
        }

        public Object getPosition()
        {
            return position;
        }

        public void setPosition(Object position)
        {
            this.position = position;
        }

        public Object getProperties()
        {
            return properties;
        }

        public void setProperties(Object properties)
        {
            this.properties = properties;
        }

        public Object getProvince()
        {
            return province;
        }

        public void setProvince(Object province)
        {
            this.province = province;
        }

        public Object getQq()
        {
            return qq;
        }

        public void setQq(Object qq)
        {
            this.qq = qq;
        }

        public String getQqHeadImg()
        {
            return qqHeadImg;
        }

        public void setQqHeadImg(String qqHeadImg)
        {
            this.qqHeadImg = qqHeadImg;
        }

        public String getQqName()
        {
            return qqName;
        }

        public void setQqName(String qqName)
        {
            this.qqName = qqName;
        }

        public String getQqid()
        {
            return qqid;
        }

        public void setQqid(String qqid)
        {
            this.qqid = qqid;
        }

        public Object getRecommendOpenid()
        {
            return recommendOpenid;
        }

        public void setRecommendOpenid(Object recommendOpenid)
        {
            this.recommendOpenid = recommendOpenid;
        }

        public Object getReward()
        {
            return reward;
        }

        public void setReward(Object reward)
        {
            this.reward = reward;
        }

        public int getSex()
        {
            return sex;
        }

        public void setSex(int sex)
        {
            this.sex = sex;
        }

        /**
         * Returns the unchecked int. Any meaning of particular values lives outside this class.
         */
        public int getState()
        {
            return state;
        }

        public void setState(int state)
        {
            this.state = state;
        }

        public String getTel()
        {
            return tel;
        }

        public void setTel(String tel)
        {
            this.tel = tel;
        }

        public Object getUp()
        {
            return up;
        }

        public void setUp(Object up)
        {
            this.up = up;
        }

        public long getUpdateTime()
        {
            return updateTime;
        }

        public void setUpdateTime(long updateTime)
        {
            this.updateTime = updateTime;
        }

        /**
         * Returns Object. In the sample the value is a JSON string, so callers should test with
         * instanceof String before casting. String.valueOf on a null value yields the four-letter
         * text null rather than an empty string.
         */
        public Object getVideourl()
        {
            return videourl;
        }

        public void setVideourl(Object videourl)
        {
            this.videourl = videourl;
        }

        public Object getWeight()
        {
            return weight;
        }

        public void setWeight(Object weight)
        {
            this.weight = weight;
        }

        public String getWxHeadImg()
        {
            return wxHeadImg;
        }

        public void setWxHeadImg(String wxHeadImg)
        {
            this.wxHeadImg = wxHeadImg;
        }

        public String getWxName()
        {
            return wxName;
        }

        public void setWxName(String wxName)
        {
            this.wxName = wxName;
        }

        public String getWxopenid()
        {
            return wxopenid;
        }

        public void setWxopenid(String wxopenid)
        {
            this.wxopenid = wxopenid;
        }
    }

    /**
     * Every piece of the concatenation is a literal, which makes the whole expression a Java
     * compile-time constant. Each call therefore returns the same String instance without building
     * anything at run time.
     */
    public static String getFakeData()
    {
        // Four entries with ids 139, 140, 141 and 141, followed by code 0 and success true. The
        // tabs and newlines are JSON whitespace that parsers skip. Only the first entry has
        // non-null content, and only the first has a non-empty meetTimeStr. Because dataId,
        // createTime, sex, state and other primitive-backed fields are null here, decoding this
        // text shows how a given decoder treats null for primitives.
        return "{\n" +
                "\t\"data\": [{\n" +
                "\t\t\t\"age\": 24,\n" +
                "\t\t\t\"alipayAccount\": null,\n" +
                "\t\t\t\"alipayName\": null,\n" +
                "\t\t\t\"area\": null,\n" +
                "\t\t\t\"autograph\": null,\n" +
                "\t\t\t\"city\": null,\n" +
                "\t\t\t\"content\": \"你现在有空吗\",\n" +
                "\t\t\t\"createTime\": null,\n" +
                "\t\t\t\"dataId\": null,\n" +
                "\t\t\t\"down\": null,\n" +
                "\t\t\t\"exceptionalCount\": null,\n" +
                "\t\t\t\"exceptionalPrice\": null,\n" +
                "\t\t\t\"exceptionalPriceMin\": null,\n" +
                "\t\t\t\"exceptionalSum\": null,\n" +
                "\t\t\t\"headImg\": null,\n" +
                "\t\t\t\"height\": null,\n" +
                "\t\t\t\"id\": 139,\n" +
                "\t\t\t\"identityAttribute\": null,\n" +
                "\t\t\t\"imgList\": null,\n" +
                "\t\t\t\"inviteNumber\": null,\n" +
                "\t\t\t\"isCertification\": null,\n" +
                "\t\t\t\"isNew\": null,\n" +
                "\t\t\t\"isOne\": null,\n" +
                "\t\t\t\"label\": null,\n" +
                "\t\t\t\"labelName\": null,\n" +
                "\t\t\t\"lastLogin\": null,\n" +
                "\t\t\t\"meetTime\": null,\n" +
                "\t\t\t\"meetTimeStr\": \" 09-28\",\n" +
                "\t\t\t\"microSignal\": null,\n" +
                "\t\t\t\"money\": null,\n" +
                "\t\t\t\"name\": null,\n" +
                "\t\t\t\"portraiturl\": null,\n" +
                "\t\t\t\"position\": null,\n" +
                "\t\t\t\"properties\": null,\n" +
                "\t\t\t\"province\": null,\n" +
                "\t\t\t\"qq\": null,\n" +
                "\t\t\t\"qqHeadImg\": null,\n" +
                "\t\t\t\"qqName\": null,\n" +
                "\t\t\t\"qqid\": null,\n" +
                "\t\t\t\"recommendOpenid\": null,\n" +
                "\t\t\t\"reward\": null,\n" +
                "\t\t\t\"sex\": null,\n" +
                "\t\t\t\"state\": null,\n" +
                "\t\t\t\"tel\": null,\n" +
                "\t\t\t\"up\": null,\n" +
                "\t\t\t\"updateTime\": null,\n" +
                "\t\t\t\"videourl\": \"https://media.example/2018/08/21/1.mp4\",\n" +
                "\t\t\t\"weight\": null,\n" +
                "\t\t\t\"wxHeadImg\": null,\n" +
                "\t\t\t\"wxName\": null,\n" +
                "\t\t\t\"wxopenid\": null\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"age\": 24,\n" +
                "\t\t\t\"alipayAccount\": null,\n" +
                "\t\t\t\"alipayName\": null,\n" +
                "\t\t\t\"area\": null,\n" +
                "\t\t\t\"autograph\": null,\n" +
                "\t\t\t\"city\": null,\n" +
                "\t\t\t\"content\": null,\n" +
                "\t\t\t\"createTime\": null,\n" +
                "\t\t\t\"dataId\": null,\n" +
                "\t\t\t\"down\": null,\n" +
                "\t\t\t\"exceptionalCount\": null,\n" +
                "\t\t\t\"exceptionalPrice\": null,\n" +
                "\t\t\t\"exceptionalPriceMin\": null,\n" +
                "\t\t\t\"exceptionalSum\": null,\n" +
                "\t\t\t\"headImg\": null,\n" +
                "\t\t\t\"height\": null,\n" +
                "\t\t\t\"id\": 140,\n" +
                "\t\t\t\"identityAttribute\": null,\n" +
                "\t\t\t\"imgList\": null,\n" +
                "\t\t\t\"inviteNumber\": null,\n" +
                "\t\t\t\"isCertification\": null,\n" +
                "\t\t\t\"isNew\": null,\n" +
                "\t\t\t\"isOne\": null,\n" +
                "\t\t\t\"label\": null,\n" +
                "\t\t\t\"labelName\": null,\n" +
                "\t\t\t\"lastLogin\": null,\n" +
                "\t\t\t\"meetTime\": null,\n" +
                "\t\t\t\"meetTimeStr\": \"\",\n" +
                "\t\t\t\"microSignal\": null,\n" +
                "\t\t\t\"money\": null,\n" +
                "\t\t\t\"name\": null,\n" +
                "\t\t\t\"portraiturl\": null,\n" +
                "\t\t\t\"position\": null,\n" +
                "\t\t\t\"properties\": null,\n" +
                "\t\t\t\"province\": null,\n" +
                "\t\t\t\"qq\": null,\n" +
                "\t\t\t\"qqHeadImg\": null,\n" +
                "\t\t\t\"qqName\": null,\n" +
                "\t\t\t\"qqid\": null,\n" +
                "\t\t\t\"recommendOpenid\": null,\n" +
                "\t\t\t\"reward\": null,\n" +
                "\t\t\t\"sex\": null,\n" +
                "\t\t\t\"state\": null,\n" +
                "\t\t\t\"tel\": null,\n" +
                "\t\t\t\"up\": null,\n" +
                "\t\t\t\"updateTime\": null,\n" +
                "\t\t\t\"videourl\": \"https://media.example/2018/08/21/1.mp4\",\n" +
                "\t\t\t\"weight\": null,\n" +
                "\t\t\t\"wxHeadImg\": null,\n" +
                "\t\t\t\"wxName\": null,\n" +
                "\t\t\t\"wxopenid\": null\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"age\": null,\n" +
                "\t\t\t\"alipayAccount\": null,\n" +
                "\t\t\t\"alipayName\": null,\n" +
                "\t\t\t\"area\": null,\n" +
                "\t\t\t\"autograph\": null,\n" +
                "\t\t\t\"city\": null,\n" +
                "\t\t\t\"content\": null,\n" +
                "\t\t\t\"createTime\": null,\n" +
                "\t\t\t\"dataId\": null,\n" +
                "\t\t\t\"down\": null,\n" +
                "\t\t\t\"exceptionalCount\": null,\n" +
                "\t\t\t\"exceptionalPrice\": null,\n" +
                "\t\t\t\"exceptionalPriceMin\": null,\n" +
                "\t\t\t\"exceptionalSum\": null,\n" +
                "\t\t\t\"headImg\": null,\n" +
                "\t\t\t\"height\": null,\n" +
                "\t\t\t\"id\": 141,\n" +
                "\t\t\t\"identityAttribute\": null,\n" +
                "\t\t\t\"imgList\": null,\n" +
                "\t\t\t\"inviteNumber\": null,\n" +
                "\t\t\t\"isCertification\": null,\n" +
                "\t\t\t\"isNew\": null,\n" +
                "\t\t\t\"isOne\": null,\n" +
                "\t\t\t\"label\": null,\n" +
                "\t\t\t\"labelName\": null,\n" +
                "\t\t\t\"lastLogin\": null,\n" +
                "\t\t\t\"meetTime\": null,\n" +
                "\t\t\t\"meetTimeStr\": \"\",\n" +
                "\t\t\t\"microSignal\": null,\n" +
                "\t\t\t\"money\": null,\n" +
                "\t\t\t\"name\": null,\n" +
                "\t\t\t\"portraiturl\": null,\n" +
                "\t\t\t\"position\": null,\n" +
                "\t\t\t\"properties\": null,\n" +
                "\t\t\t\"province\": null,\n" +
                "\t\t\t\"qq\": null,\n" +
                "\t\t\t\"qqHeadImg\": null,\n" +
                "\t\t\t\"qqName\": null,\n" +
                "\t\t\t\"qqid\": null,\n" +
                "\t\t\t\"recommendOpenid\": null,\n" +
                "\t\t\t\"reward\": null,\n" +
                "\t\t\t\"sex\": null,\n" +
                "\t\t\t\"state\": null,\n" +
                "\t\t\t\"tel\": null,\n" +
                "\t\t\t\"up\": null,\n" +
                "\t\t\t\"updateTime\": null,\n" +
                "\t\t\t\"videourl\": \"https://media.example/2018/08/21/1.mp4\",\n" +
                "\t\t\t\"weight\": null,\n" +
                "\t\t\t\"wxHeadImg\": null,\n" +
                "\t\t\t\"wxName\": null,\n" +
                "\t\t\t\"wxopenid\": null\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"age\": null,\n" +
                "\t\t\t\"alipayAccount\": null,\n" +
                "\t\t\t\"alipayName\": null,\n" +
                "\t\t\t\"area\": null,\n" +
                "\t\t\t\"autograph\": null,\n" +
                "\t\t\t\"city\": null,\n" +
                "\t\t\t\"content\": null,\n" +
                "\t\t\t\"createTime\": null,\n" +
                "\t\t\t\"dataId\": null,\n" +
                "\t\t\t\"down\": null,\n" +
                "\t\t\t\"exceptionalCount\": null,\n" +
                "\t\t\t\"exceptionalPrice\": null,\n" +
                "\t\t\t\"exceptionalPriceMin\": null,\n" +
                "\t\t\t\"exceptionalSum\": null,\n" +
                "\t\t\t\"headImg\": null,\n" +
                "\t\t\t\"height\": null,\n" +
                "\t\t\t\"id\": 141,\n" +
                "\t\t\t\"identityAttribute\": null,\n" +
                "\t\t\t\"imgList\": null,\n" +
                "\t\t\t\"inviteNumber\": null,\n" +
                "\t\t\t\"isCertification\": null,\n" +
                "\t\t\t\"isNew\": null,\n" +
                "\t\t\t\"isOne\": null,\n" +
                "\t\t\t\"label\": null,\n" +
                "\t\t\t\"labelName\": null,\n" +
                "\t\t\t\"lastLogin\": null,\n" +
                "\t\t\t\"meetTime\": null,\n" +
                "\t\t\t\"meetTimeStr\": \"\",\n" +
                "\t\t\t\"microSignal\": null,\n" +
                "\t\t\t\"money\": null,\n" +
                "\t\t\t\"name\": null,\n" +
                "\t\t\t\"portraiturl\": null,\n" +
                "\t\t\t\"position\": null,\n" +
                "\t\t\t\"properties\": null,\n" +
                "\t\t\t\"province\": null,\n" +
                "\t\t\t\"qq\": null,\n" +
                "\t\t\t\"qqHeadImg\": null,\n" +
                "\t\t\t\"qqName\": null,\n" +
                "\t\t\t\"qqid\": null,\n" +
                "\t\t\t\"recommendOpenid\": null,\n" +
                "\t\t\t\"reward\": null,\n" +
                "\t\t\t\"sex\": null,\n" +
                "\t\t\t\"state\": null,\n" +
                "\t\t\t\"tel\": null,\n" +
                "\t\t\t\"up\": null,\n" +
                "\t\t\t\"updateTime\": null,\n" +
                "\t\t\t\"videourl\": \"https://media.example/2018/08/21/1.mp4\",\n" +
                "\t\t\t\"weight\": null,\n" +
                "\t\t\t\"wxHeadImg\": null,\n" +
                "\t\t\t\"wxName\": null,\n" +
                "\t\t\t\"wxopenid\": null\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"code\": 0,\n" +
                "\t\"success\": true\n" +
                "}";
    }


}
