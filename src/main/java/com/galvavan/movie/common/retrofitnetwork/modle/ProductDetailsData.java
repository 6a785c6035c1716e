/*
 * Gson maps the JSON key default onto defaultX, because default is a Java keyword. DefaultBean
 * gives what to show before any choice is made, and SkuAttrBean lists each attribute with
 * ValueBean ids. Each ProductSkuBean describes one value combination through key and keyName, with
 * its own smallImg and images.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product: share texts, the default sku, the sku attributes with their values, and every sku,
 * whose key is its value ids joined with "-".
 */
public class ProductDetailsData {
    /**
     * This resolves to the nested ShareBean declared below, not the package-level one, because a
     * member type shadows a same-named type in the package. Its getters are title, img, url and
     * desc.
     */
    private ShareBean share;
    /**
     * Without this annotation Gson would look for a JSON key named defaultX and leave the field
     * null.
     */
    @SerializedName("default")
    private DefaultBean defaultX;
    private List<SkuAttrBean> skuAttr;
    private List<ProductSkuBean> productSku;

    public ShareBean getShare() {
        return share;
    }

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public List<SkuAttrBean> getSkuAttr() {
        return skuAttr;
    }

    public List<ProductSkuBean> getProductSku() {
        return productSku;
    }

    public static class ShareBean {
        private String title;
        private String img;
        private String url;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class DefaultBean {
        private String title;
        private String price;
        private String webUrl;
        private String smallImg;
        private String keyName;
        /**
         * DefaultBean and each ProductSkuBean both carry a single smallImg and an images list, so
         * choosing a sku can replace both image sets.
         */
        private List<String> images;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public String getKeyName() {
            return keyName;
        }

        public List<String> getImages() {
            return images;
        }
    }

    /**
     * One attribute row holds showName plus its selectable ValueBean entries; each entry's id is
     * what goes into a sku key.
     */
    public static class SkuAttrBean {
        private String showName;
        private List<ValueBean> value;

        public String getShowName() {
            return showName;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class ProductSkuBean {
        /**
         * A lookup builds this key from one chosen ValueBean id per attribute, joined with "-" as
         * the class comment describes, so ids 12 and 30 give "12-30". Since the key is a String,
         * match it with equals.
         */
        private String key;
        private String keyName;
        private String smallImg;
        private List<String> images;

        public String getKey() {
            return key;
        }

        public String getKeyName() {
            return keyName;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
