/*
 * Every field is public and also has a getter that returns it unchanged, so both forms read the
 * same value.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** A user's details and the gifts the user has received (the profile tab's info rows and gift grid). */
public class PersonalDataGiftBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The only number among the details, so a missing age reads 0 while a missing text field
         * reads null.
         */
        public int age;
        public String xueli;
        public String address;
        public String nianshouru;
        public String xingzuo;
        public String shengao;
        public String zhiye;
        public String accountNumber;
        public String biaoqian;
        /**
         * Has no default, so it is null until set, and reading it must allow for that.
         */
        public List<GiftListBean> giftList;

        public int getAge() {
            return age;
        }

        public String getXueli() {
            return xueli;
        }

        public String getAddress() {
            return address;
        }

        public String getNianshouru() {
            return nianshouru;
        }

        public String getXingzuo() {
            return xingzuo;
        }

        public String getShengao() {
            return shengao;
        }

        public String getZhiye() {
            return zhiye;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBiaoqian() {
            return biaoqian;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        /**
         * One gift: its picture and its count in giftnum.
         */
        public static class GiftListBean {
            public String picture;
            public int giftnum;

            public String getPicture() {
                return picture;
            }

            public int getGiftnum() {
                return giftnum;
            }
        }
    }
}
