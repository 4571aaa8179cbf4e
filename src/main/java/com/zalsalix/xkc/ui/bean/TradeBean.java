/*
 * Holds a response with an activate flag and its isactivate_url, the doubles hcg_wa and price, a
 * url, a list of area entries, and a list of entries with name, number, status and url. There are
 * no setters, so field names, odd ones included, must stay as they are. An absent number reads as
 * 0.0 and an absent activate as false.
 */
package com.zalsalix.xkc.ui.bean;

import java.util.List;

public class TradeBean {
    private boolean activate;
    private String isactivate_url;
    private double hcg_wa;
    private double price;
    private String url;
    private List<AreaBean> area;
    private List<ListBean> list;

    public boolean isActivate() {
        return activate;
    }

    public String getIsactivate_url() {
        return isactivate_url;
    }

    public double getHcg_wa() {
        return hcg_wa;
    }

    public double getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public List<AreaBean> getArea() {
        return area;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class AreaBean {
        private String areaid;
        private String areaname;
        /**
         * min, max and mulriple are plain doubles read as given; nothing here relates them to each
         * other or checks a range.
         */
        private double min;
        private double max;
        private double mulriple;
        private String tip;

        public String getAreaid() {
            return areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public double getMulriple() {
            return mulriple;
        }

        public String getTip() {
            return tip;
        }
    }

    public static class ListBean {
        private String name;
        private String number;
        private String status;
        private String url;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
