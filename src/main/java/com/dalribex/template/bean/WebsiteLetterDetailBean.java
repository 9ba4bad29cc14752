/*
 * Holds the message-detail reply: a code, a server message and a DataEntity whose list carries
 * title and content. Because of the list shape, a reader takes entry 0 and must first check that
 * the list is neither null nor empty.
 */
package com.dalribex.template.bean;

import java.util.List;

/**
 * Reply of /message/detail: the message, as a one-entry list.
 */
public class WebsiteLetterDetailBean {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
