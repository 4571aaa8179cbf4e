/*
 * Holds a url and a list of entries with id, name, output, life, price and img. All of these are
 * strings even where they carry numbers, so callers must parse them. There are no setters, so
 * field names must match the keys they are read from.
 */
package com.zalsalix.xkc.ui.bean;

import java.util.List;

public class MinerBean {
    private String url;
    private List<ListBean> list;

    public String getUrl() {
        return url;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String output;
        private String life;
        /**
         * price is a String here, while TradeBean's price is a double, so the two values cannot be
         * used interchangeably.
         */
        private String price;
        private String img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOutput() {
            return output;
        }

        public String getLife() {
            return life;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }
    }
}
