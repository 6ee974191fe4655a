/*
 * Public fields with plain getters; data has no default, so it stays null until set.
 */
package com.torteren.secondmoveliveproject.bean;

/** Where withdrawals can go: the bound bank card and Alipay number (empty when not bound). */
public class PayTypeBean {
    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        public String bankcard;
        /**
         * Both account numbers are held as strings.
         */
        public String aliphonenum;

        public String getBankcard() {
            return bankcard;
        }

        public String getAliphonenum() {
            return aliphonenum;
        }
    }
}
