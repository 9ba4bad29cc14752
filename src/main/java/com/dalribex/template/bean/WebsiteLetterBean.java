/*
 * Holds the message-list reply: a code and a DataEntity wrapping a list of ListEntity, one per
 * message, with id, content, send date and read state as Strings. Only ListEntity implements
 * Serializable. A single message can therefore go into a Bundle or Intent extra, while the reply
 * and its DataEntity cannot.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the message list: the user's messages.
 */
public class WebsiteLetterBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One message. state "0" is unread.
         */
        public static class ListEntity implements Serializable {

            private String id;
            private String content;
            private String sendDate;
            private String state;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getSendDate() {
                return sendDate;
            }

            public String getState() {
                return state;
            }
        }
    }
}
