/*
 * Public fields with plain getters; data and its list have no default, so they are null until set.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** The withdrawal amounts on offer and the balance that can be withdrawn. */
public class WithDrawMoneyListBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<ListBean> list;
        /**
         * Also a string, like each option's money.
         */
        public String withdrawMoney;

        public List<ListBean> getList() {
            return list;
        }

        public String getWithdrawMoney() {
            return withdrawMoney;
        }

        public static class ListBean {
            public int id;
            /**
             * Each option pairs a money amount, kept as a string, with a gold count kept as a
             * number.
             */
            public String money;
            public int gold;

            public int getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public int getGold() {
                return gold;
            }
        }
    }
}
