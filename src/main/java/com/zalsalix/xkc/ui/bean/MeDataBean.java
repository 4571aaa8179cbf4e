/*
 * Holds a username, a grade and a meunlist of entries, each with a name, a menu_icon string and a
 * url. There are no setters, so field names must match the keys they are read from. An absent
 * meunlist stays null.
 */
package com.zalsalix.xkc.ui.bean;

import java.util.List;

public class MeDataBean {
    private String username;
    private String grade;
    private List<MeunlistBean> meunlist;

    public String getUsername() {
        return username;
    }

    public String getGrade() {
        return grade;
    }

    public List<MeunlistBean> getMeunlist() {
        return meunlist;
    }

    public static class MeunlistBean {
        private String name;
        private String menu_icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getMenu_icon() {
            return menu_icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
