/*
 * Gson target for broadcasts together with their message threads. Each DataBean is one broadcast
 * with five image slots and a msgList. Each MsgListBean is a message that can hold its own nested
 * list of MsgListBean, so replies form a tree of any depth. Field names must match the JSON keys,
 * and missing keys give null or 0.
 */
package com.brataza.funnydate.model;

import java.util.List;

/**
 * 约会广播列表，每条带有我的留言及回复
 */
public class GetBroastcastMessageResponse {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int userId;
        /**
         * Raw ints whose values are not interpreted anywhere in this class.
         */
        private int sex;
        private int check;
        private String headImg;
        private String name;
        private String meetContent;
        private String meetCity;
        /**
         * Stored as a number, unlike the ready-made text times in BroatcastListResponse, so
         * formatting is left to the caller.
         */
        private long meetTime;
        private int num;
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;
        /**
         * Null when the key is absent, so check it before iterating.
         */
        private List<MsgListBean> msgList;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getSex() {
            return sex;
        }

        public int getCheck() {
            return check;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getMeetContent() {
            return meetContent;
        }

        public String getMeetCity() {
            return meetCity;
        }

        public long getMeetTime() {
            return meetTime;
        }

        public int getNum() {
            return num;
        }

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }

        public String getImg3() {
            return img3;
        }

        public String getImg4() {
            return img4;
        }

        public String getImg5() {
            return img5;
        }

        public List<MsgListBean> getMsgList() {
            return msgList;
        }

        /**
         * One message, in which the reply fields name another user by id and name, and getList
         * holds the messages nested under this one.
         */
        public static class MsgListBean {
            private int meetId;
            private int userId;
            private int replyUserId;
            private int replyId;
            private String name;
            private String replyUserName;
            private String content;
            /**
             * Has the same type as the outer message, so recursing over list walks the whole reply
             * tree, and a null list ends a branch.
             */
            private List<MsgListBean> list;

            public int getMeetId() {
                return meetId;
            }

            public int getUserId() {
                return userId;
            }

            public int getReplyUserId() {
                return replyUserId;
            }

            public int getReplyId() {
                return replyId;
            }

            public String getName() {
                return name;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public String getContent() {
                return content;
            }

            public List<MsgListBean> getList() {
                return list;
            }
        }
    }
}
