/*
 * Holds one response's data: banners, a plan value, wallet entries, a list of entries, one news
 * item and a search_all string. There are no setters or constructors, so values can only arrive
 * reflectively, and field names such as search_all must stay exactly as they are. A key missing
 * from the response leaves the Java default: null for lists and objects, 0.0 for plan, and false
 * for the booleans.
 */
package com.zalsalix.xkc.ui.bean;

import java.util.List;

public class HomeDataBean {
    private List<BannerBean> banner;
    private double plan;
    private List<WalletBean> wallet;
    private List<ListBean> list;
    private NewsBean news;
    private String search_all;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public double getPlan() {
        return plan;
    }

    public List<WalletBean> getWallet() {
        return wallet;
    }

    public List<ListBean> getList() {
        return list;
    }

    public NewsBean getNews() {
        return news;
    }

    public String getSearch_all() {
        return search_all;
    }

    /**
     * Each banner is only an image string and a name.
     */
    public static class BannerBean {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }

    public static class WalletBean {
        private String name;
        private String value;
        private String img;
        /**
         * clickable defaults to false, so an entry whose response lacks it counts as not
         * clickable. Its getter is named getClickable, not isClickable.
         */
        private boolean clickable;
        private String url;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getImg() {
            return img;
        }

        public boolean getClickable() {
            return clickable;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * MinerBean and TradeBean have nested ListBean classes with the same simple name, so refer to
     * this one as HomeDataBean.ListBean to keep them apart.
     */
    public static class ListBean {
        private String username;
        private String number;
        /**
         * number and status arrive as strings, not as numbers.
         */
        private String status;
        private boolean buy;
        private String url;

        public String getUsername() {
            return username;
        }

        public String getNumber() {
            return number;
        }

        public String getStatus() {
            return status;
        }

        public boolean isBuy() {
            return buy;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * news is a single object, unlike the list-valued parts.
     */
    public static class NewsBean {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
