/*
 * Holds a list of verifications, each with public fields and plain getters.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** A user's verifications (real person, car, education): each one's name, status (2 passed) and logos. */
public class UserAuth {
    /**
     * Has no default, so it is null until set.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String authName;
        public int status;
        public String logo;
        public String blackLogo;

        public String getAuthName() {
            return authName;
        }

        public int getStatus() {
            return status;
        }

        public String getLogo() {
            return logo;
        }

        public String getBlackLogo() {
            return blackLogo;
        }
    }
}
