/*
 * Holds a configuration reply: code and success at the top level and one DataBean of settings
 * under data. Every setting except aUDIT, aUDITIPHONE and outTradeNo is a String, including those
 * whose names end in MONEY or PRICE. Callers therefore parse numbers themselves and must handle
 * null or non-numeric text. Nothing here validates, converts or links settings, so setters can be
 * called in any order.
 */
package com.brataza.funnydate.model;

import java.io.Serializable;

public class GetConfigResponse implements Serializable {

    /**
     * A single object rather than a list; it stays null when the reply has no data key, so check
     * it before reading any setting.
     */
    private DataBean data;
    private int code;
    /**
     * Fixed so that serialized instances remain loadable after recompiles; changing it makes older
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5213230387875457834L;

    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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
     * Most fields start with a lowercase letter followed by capitals (aUDIT), while their
     * accessors use all capitals (getAUDIT). The accessors getmEET, getmEETCOUNT, getmSGCOUNT, getsHARE
     * and gettXMONEYCOST keep the lowercase letter instead. Mappers that read fields and mappers that read accessors
     * therefore see different property names, so renaming either side changes the mapping.
     */
    public static class DataBean implements Serializable {

        /**
         * The only field whose name is all capitals, so the field name and the property name
         * derived from getWORK are the same string, WORK.
         */
        private String WORK;
        /**
         * aUDIT and aUDITIPHONE are the only int settings; a missing key leaves them at 0, which
         * reads the same as a sent 0.
         */
        private int aUDIT;
        private int aUDITIPHONE;
        private String iNVITATIONMONEY;
        private String lOCKMONEY;
        /**
         * The only Object-typed setting, so its runtime type depends on what the mapper makes of
         * the JSON value; check the type before casting.
         */
        private Object outTradeNo;
        private String rEGISTETMONEY;
        private String rEWARD;
        private String rEWARDMONEY;
        private String sENDPRICE;
        private String sHARECON;
        private String sHAREIMG;
        private String sHAREMONEY;
        private String sHARETIT;
        private String sHAREURL;
        private String sYSQQ;
        private String sYSWX;
        private String tXMONEY;
        /**
         * tXMONEYCOST and tXMONEY are separate strings; nothing here derives one from the other or
         * checks that either parses as a number.
         */
        private String tXMONEYCOST;
        private String sHARE; 
        /**
         * mSGCOUNT and mEETCOUNT hold counts as text, and compared as strings "10" sorts before
         * "9", so parse them before comparing.
         */
        private String mSGCOUNT; 
        private String mEETCOUNT; 
        private String mEET;

        public String getmEET() {
            return mEET;
        }

        public void setmEET(String mEET) {
            this.mEET = mEET;
        }

        public String getmEETCOUNT() {
            return mEETCOUNT;
        }

        public void setmEETCOUNT(String mEETCOUNT) {
            this.mEETCOUNT = mEETCOUNT;
        }

        public String getmSGCOUNT() {
            return mSGCOUNT;
        }

        public void setmSGCOUNT(String mSGCOUNT) {
            this.mSGCOUNT = mSGCOUNT;
        }

        public String getsHARE() {
            return sHARE;
        }

        public void setsHARE(String sHARE) {

            this.sHARE = sHARE;
        }

        public String gettXMONEYCOST() {
            return tXMONEYCOST;
        }

        public void settXMONEYCOST(String tXMONEYCOST) {
            this.tXMONEYCOST = tXMONEYCOST;
        }

        public String getWORK() {
            return WORK;
        }

        public void setWORK(String WORK) {
            this.WORK = WORK;
        }
        public int getAUDIT() {
            return aUDIT;
        }

        public void setAUDIT(int aUDIT) {
            this.aUDIT = aUDIT;
        }

        public int getAUDITIPHONE() {
            return aUDITIPHONE;
        }

        public void setAUDITIPHONE(int aUDITIPHONE) {
            this.aUDITIPHONE = aUDITIPHONE;
        }

        public String getINVITATIONMONEY() {
            return iNVITATIONMONEY;
        }

        public void setINVITATIONMONEY(String iNVITATIONMONEY) {
            this.iNVITATIONMONEY = iNVITATIONMONEY;
        }

        public String getLOCKMONEY() {
            return lOCKMONEY;
        }

        public void setLOCKMONEY(String lOCKMONEY) {
            this.lOCKMONEY = lOCKMONEY;
        }

        public Object getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(Object outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getREGISTETMONEY() {
            return rEGISTETMONEY;
        }

        public void setREGISTETMONEY(String rEGISTETMONEY) {
            this.rEGISTETMONEY = rEGISTETMONEY;
        }

        public String getREWARD() {
            return rEWARD;
        }

        public void setREWARD(String rEWARD) {
            this.rEWARD = rEWARD;
        }

        public String getREWARDMONEY() {
            return rEWARDMONEY;
        }

        public void setREWARDMONEY(String rEWARDMONEY) {
            this.rEWARDMONEY = rEWARDMONEY;
        }

        public String getSENDPRICE() {
            return sENDPRICE;
        }

        public void setSENDPRICE(String sENDPRICE) {
            this.sENDPRICE = sENDPRICE;
        }

        public String getSHARECON() {
            return sHARECON;
        }

        public void setSHARECON(String sHARECON) {
            this.sHARECON = sHARECON;
        }

        public String getSHAREIMG() {
            return sHAREIMG;
        }

        public void setSHAREIMG(String sHAREIMG) {
            this.sHAREIMG = sHAREIMG;
        }

        public String getSHAREMONEY() {
            return sHAREMONEY;
        }

        public void setSHAREMONEY(String sHAREMONEY) {
            this.sHAREMONEY = sHAREMONEY;
        }

        public String getSHARETIT() {
            return sHARETIT;
        }

        public void setSHARETIT(String sHARETIT) {
            this.sHARETIT = sHARETIT;
        }

        public String getSHAREURL() {
            return sHAREURL;
        }

        public void setSHAREURL(String sHAREURL) {
            this.sHAREURL = sHAREURL;
        }

        public String getSYSQQ() {
            return sYSQQ;
        }

        public void setSYSQQ(String sYSQQ) {
            this.sYSQQ = sYSQQ;
        }

        public String getSYSWX() {
            return sYSWX;
        }

        public void setSYSWX(String sYSWX) {
            this.sYSWX = sYSWX;
        }

        public String getTXMONEY() {
            return tXMONEY;
        }

        /**
         * Stores the text as given, null or empty included; no parsing happens until a caller does
         * it.
         */
        public void setTXMONEY(String tXMONEY) {
            this.tXMONEY = tXMONEY;
        }
    }
}
