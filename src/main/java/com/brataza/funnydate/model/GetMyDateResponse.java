/*
 * Read-only model of the reply listing the caller's own date posts: a success flag plus a list of
 * posts. Each post holds text fields, five image strings and a list of messages, and each message
 * can hold a nested list of the same message type. There are no setters or constructors, so every
 * field keeps its Java default (false, 0, null) unless a reflective JSON reader fills it. Callers
 * should check isSuccess and null lists before walking the tree.
 */
package com.brataza.funnydate.model;

import java.util.List;

/**
 * 我发布的约会广播，每条带有收到的留言及回复
 */
public class GetMyDateResponse {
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
        private String meetTimeDay2Str;
        private String meetCity;
        private String meetContent;
        /**
         * There are five fixed image slots instead of a list, and unused slots can be null, so
         * test each one before loading it.
         */
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;
        /**
         * This is null when the payload leaves out the key, so check it before iterating.
         */
        private List<MsgListBean> msgList;

        public int getId() {
            return id;
        }

        public String getMeetTimeDay2Str() {
            return meetTimeDay2Str;
        }

        public String getMeetCity() {
            return meetCity;
        }

        public String getMeetContent() {
            return meetContent;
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
         * One message entry. The same type is used at every nesting level, so a reply chain of any
         * depth deserializes into it.
         */
        public static class MsgListBean {
            private int id;
            private int meetId;
            private int userId;
            private int type;
            private int replyUserId;
            private int replyId;
            private String content;
            private String headImg;
            private String name;
            private String createTimeStr;
            private String replyUserName;
            /**
             * Child entries of the same type make this structure recursive, so code that walks it
             * must stop at a null or empty list.
             */
            private List<MsgListBean> list;

            public int getId() {
                return id;
            }

            public int getMeetId() {
                return meetId;
            }

            public int getUserId() {
                return userId;
            }

            public int getType() {
                return type;
            }

            public int getReplyUserId() {
                return replyUserId;
            }

            public int getReplyId() {
                return replyId;
            }

            public String getContent() {
                return content;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getName() {
                return name;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public List<MsgListBean> getList() {
                return list;
            }
        }
    }
}
