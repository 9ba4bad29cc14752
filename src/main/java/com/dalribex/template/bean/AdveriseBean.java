/*
 * Read-only holder of the advertisement list reply: a code, and under data a list of entries, each
 * with an image path, a caption and a link. Only getters exist, so nothing in the class sets a
 * value.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /advertisement/advertisementList.
 */
public class AdveriseBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * This entry is Serializable, unlike its enclosing DataBean, so a single entry can be
         * passed on by itself.
         */
        public static class ListBean implements Serializable {

            private String imagesPath;
            private String imagesCaption;
            private String imglink;

            public String getImagesPath() {
                return imagesPath;
            }

            public String getImagesCaption() {
                return imagesCaption;
            }

            public String getImglink() {
                return imglink;
            }
        }
    }
}
