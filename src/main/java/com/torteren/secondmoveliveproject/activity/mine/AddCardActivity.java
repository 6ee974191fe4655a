package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

/** Binding a bank card or Alipay account; here the plainest screen. */
public class AddCardActivity extends PlainScreenActivity {
}
