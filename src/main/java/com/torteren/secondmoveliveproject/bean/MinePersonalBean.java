package com.torteren.secondmoveliveproject.bean;

/** The signed-in user's own data, as UserInfoPresenter fetches it afresh. */
public class MinePersonalBean extends UserInfoBean {
}
