/*
 * Runs the withdrawal screen: it loads the amount tiles and the available balance from the server,
 * lets the user pick one tile and one of two payout modes, and submits the pair. Data flows one
 * way: tile clicks set `id`, `selectedPosition` and the amount text, and the two option layouts
 * set `payMode`. `tv_queding` then checks `id`, `payMode` and the real-person status, in that
 * order, before posting. Bind prompts open AddCardActivity. On a `RESULT_OK` return the bind state
 * is fetched again. The balance in `withdrawMoney` is written by the list load and reduced after a
 * successful withdrawal.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.bean.PayTypeBean;
import com.torteren.secondmoveliveproject.bean.WithDrawMoneyListBean;
import com.torteren.secondmoveliveproject.dialog.AuthVerifyDialog;
import com.torteren.secondmoveliveproject.presenter.UserInfoPresenter;
import com.torteren.secondmoveliveproject.utils.NumberFormatUtils;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDepositActivity extends BaseActivity {
    private UserInfoPresenter infoPresenter;
    @BindView(R.id.tvBindCard)
    TextView tvBindCard;
    @BindView(R.id.llCard)
    LinearLayout llCard;
    @BindView(R.id.tvBindAli)
    TextView tvBindAli;
    @BindView(R.id.llAliapy)
    LinearLayout llAliapy;

    private static void onPersonalInfo(MinePersonalBean bean) {
    }

    @BindView(R.id.recy_money_view)
    RecyclerView recy_money_view;
    @BindView(R.id.et_money_shuru)
    EditText et_money_shuru;
    @BindView(R.id.tv_alltixian)
    TextView tv_alltixian;
    @BindView(R.id.tv_moneyAll)
    TextView tv_moneyAll;
    @BindView(R.id.et_NameXM)
    EditText et_NameXM;
    @BindView(R.id.et_phoneZFB)
    EditText et_phoneZFB;
    /**
     * Index of the highlighted tile; -1 means none is highlighted, so every tile draws with the
     * plain background.
     */
    private int selectedPosition = -1;
    private int initialIndex = 0;
    BaseRecyclerAdapter baseRVAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    List<WithDrawMoneyListBean.DataBean.ListBean> moneyList = new ArrayList<>();
    /**
     * Available balance as text, taken from the list response; stays null until that response
     * arrives.
     */
    String withdrawMoney;

    private int REQUEST_CODE = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    public void initData() {
        initTitle("提现", "", true);
        infoPresenter = new UserInfoPresenter();
        // The observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        infoPresenter.personalInfo.observe(this, bean -> onPersonalInfo(bean));
    }


    @Override
    public void initView() {
        // Amount tiles are laid out three per row.
        recy_money_view.setLayoutManager(new GridLayoutManager(this, 3));
        tv_alltixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        baseRVAdapter = new BaseRecyclerAdapter<WithDrawMoneyListBean.DataBean.ListBean>(this, moneyList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_tixian_money_item;
            }

            @Override
            public void onBind(RecyclerViewHolder holder, int position) {
                TextView tv_money = holder.getTextView(R.id.tv_money);
                TextView tv_jinbi = holder.getTextView(R.id.tv_jinbi);
                LinearLayout ll_money_item = (LinearLayout) holder.getView(R.id.ll_money_item);
                tv_money.setText(moneyList.get(position).getMoney() + "元");
                tv_jinbi.setText(moneyList.get(position).getGold() + "金币");
                // Highlight depends only on `selectedPosition`, so a full rebind after a click
                // moves the highlight to the new tile and clears the old one.
                if (selectedPosition == position) {
                    ll_money_item.setBackground(getResources().getDrawable(R.drawable.money_item_bg_line));
                    tv_money.setTextColor(getResources().getColor(R.color.money_xuanzhong_text));
                } else {
                    ll_money_item.setBackground(getResources().getDrawable(R.drawable.ling_10dp_bg));
                    tv_money.setTextColor(getResources().getColor(R.color.black));
                }

                ll_money_item.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Called when a view has been clicked.
                     *
                     * @param v The view that was clicked.
                     */
                    @Override
                    public void onClick(View v) {
                        // The tile's id is what gets submitted. The amount text is written only
                        // for display.
                        selectedPosition = position;
                        et_money_shuru.setText(moneyList.get(selectedPosition).getMoney() + "");
                        id = moneyList.get(selectedPosition).getId() + "";
                        // Rebinds every tile so the previously selected one returns to the
                        // unselected style.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recy_money_view.setAdapter(baseRVAdapter);
        // No sign and decimals allowed, so only digits and a decimal point can be typed.
        DigitsKeyListener numericDigitsListener = new DigitsKeyListener(false, true); //设置输入小数点
        et_money_shuru.setKeyListener(numericDigitsListener);
        et_money_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //------------------重点注意-------限制只能输入两位小数----------------------
                if (!TextUtils.isEmpty(s.toString()) && s.toString().contains(".")) {
                    // Counts digits after the point: for "12.345" that is 6 - 2 - 2 = 2, which is
                    // over 1, so the text is cut to index 2 + 3 and becomes "12.34". For "12.34"
                    // the result is 1, and the text is kept.
                    if (s.length() - 2 - s.toString().indexOf(".") > 1) {
                        et_money_shuru.setText(s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3));
                        et_money_shuru.setSelection(s.toString().trim().length() - 1);
                    }
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    // `substring(0)` is the whole string, so this fires only when the text is
                    // exactly ".". It becomes "0." with the cursor placed after the point.
                    if (s.toString().trim().substring(0).equals(".")) {
                        et_money_shuru.setText("0".concat(String.valueOf(s)));
                        et_money_shuru.setSelection(2);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fetches the tiles and the balance with the access token and timestamp attached; on
        // failure only the loading state is cleared.
        EasyHttp.post(BaseNetWorkAllApi.APP_cashMoney)
                .accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // Only code 0 is parsed into tiles; any other code shows the server's
                            // `msg` and leaves the list as it was. A malformed body is only
                            // logged.
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                WithDrawMoneyListBean withDrawMoneyListBean = gson.fromJson(response, WithDrawMoneyListBean.class);
                                List<WithDrawMoneyListBean.DataBean.ListBean> list = withDrawMoneyListBean.getData().getList();
                                moneyList.clear();
                                moneyList.addAll(list);


                                withdrawMoney = withDrawMoneyListBean.getData().getWithdrawMoney() + "";
                                tv_moneyAll.setText("¥" + withdrawMoney);
                                baseRVAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtils.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        refreshBindState();
    }

    /**
     * Shows each bind prompt when its account field in the response is empty and hides it
     * otherwise. A non-zero code or an error leaves both prompts as they were.
     */
    private void refreshBindState() {
        EasyHttp.post(BaseNetWorkAllApi.APP_COLLECTION_GET).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("code") == 0) {
                        Gson gson = new Gson();
                        PayTypeBean payTypeBean = gson.fromJson(data, PayTypeBean.class);
                        PayTypeBean.DataDTO payData = payTypeBean.getData();
                        String bankcard = payData.getBankcard();
                        if (TextUtils.isEmpty(bankcard)) {
                            tvBindCard.setVisibility(View.VISIBLE);
                        } else {
                            tvBindCard.setVisibility(View.GONE);
                        }
                        String aliphonenum = payData.getAliphonenum();
                        if (TextUtils.isEmpty(aliphonenum)) {
                            tvBindAli.setVisibility(View.VISIBLE);
                        } else {
                            tvBindAli.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick(R.id.tv_alltixian)
    public void tv_alltixian() {
        // Copies the full balance into the text field only. The submitted `id` still comes from
        // the tile picked last.
        et_money_shuru.setText(withdrawMoney);
    }

    /**
     * Id of the selected tile, as text; set only by a tile click and sent as the "id" parameter.
     */
    private String id;
    /**
     * "1" or "2", set by tapping one of the two option layouts; sent as the "mode" parameter.
     */
    private String payMode;

    private void refreshUserInfoAndDismiss(Dialog dialog, View view) {
        // Asks the presenter to reload user info and closes the verification dialog.
        infoPresenter.getUserInfo("");
        dialog.dismiss();
    }

    @OnClick(R.id.tv_queding)
    public void tv_queding() {

        // A tile must be chosen first: typing an amount by hand never sets `id`, so this check
        // still fails.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.toastLongMessage("请选择提现金额");
            return;
        }

        if (TextUtils.isEmpty(payMode)) {
            ToastUtil.toastLongMessage("请选择提现方式");
            return;
        }

        int isReal = UserInfoHelper.getUserInfo(this).getData().getIsReal();
        // Any status other than 2 blocks the withdrawal and shows the verification dialog instead
        // of posting.
        if (isReal != 2) {
            AuthVerifyDialog authDialog = new AuthVerifyDialog();
            String desc = "ID: " + userDataBean.usercode;

            String service = UserInfoHelper.getUserInfo(this).getData().promptAuth;

            authDialog.type = 1;
            authDialog.status = isReal;
            authDialog.desc = desc;
            authDialog.contactText = service;
            authDialog.inflate = LayoutInflater.from(this).inflate(R.layout.auth_verfy_woman_dialog_layout, null, false);
            final View inflate = authDialog.inflate;

            TextView confirmBtn = inflate.findViewById(R.id.tvConfirm);
            TextView tvCancel = inflate.findViewById(R.id.tvCancel);
            authDialog.tvInfo = inflate.findViewById(R.id.tv_info);
            TextView tvServer = inflate.findViewById(R.id.tv_contact);
            authDialog.tvRefresh = inflate.findViewById(R.id.tv_refresh);

            if (!TextUtils.isEmpty(authDialog.desc)) {
                authDialog.tvInfo.setVisibility(View.VISIBLE);
                authDialog.tvInfo.setText(authDialog.desc);
            }
            if (!TextUtils.isEmpty(authDialog.contactText)) {
                tvServer.setText(authDialog.contactText);
            }
            TextView tvContent = inflate.findViewById(R.id.tvContent);
            // `type` was set to 1 just above, so the first prompt text is the one shown.
            if (authDialog.type == 1) {
                tvContent.setText("请先完成真人认证");
            } else {
                tvContent.setText("请先完成实名认证");
            }
            // Status 1 disables the confirm button and changes its label; every other non-2 status
            // leaves it enabled.
            if (authDialog.status == 1) {
                confirmBtn.setEnabled(false);
                confirmBtn.setText("审核中");
            } else {
                confirmBtn.setEnabled(true);
                confirmBtn.setText("去认证");
            }
            tvCancel.setOnClickListener(new AuthVerifyDialog.CancelListener(authDialog));

            confirmBtn.setOnClickListener(new AuthVerifyDialog.ConfirmListener(authDialog, this));

            // Neither an outside touch nor the back key closes this dialog, so it closes only
            // through its own buttons or the refresh view.
            authDialog.releaseDialog = new Dialog(this, R.style.ReleaseDialog);
            authDialog.releaseDialog.setContentView(authDialog.inflate);
            Window window = authDialog.releaseDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //点击对话框以外不消失
            authDialog.releaseDialog.setCanceledOnTouchOutside(false);
            //物理返回键
            authDialog.releaseDialog.setCancelable(false);
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            authDialog.releaseDialog.show();
            Dialog releaseDialog = authDialog.releaseDialog;
            authDialog.tvRefresh.setOnClickListener((v) -> refreshUserInfoAndDismiss(releaseDialog, v));
            return;
        }
        // The loading state is cleared in both the error and the success callback.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_addCash)
                .params("mode", payMode)
                .params("id", id)
                .accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // On code 0 the balance is reduced locally, the two text fields are
                            // cleared and the activity finishes.
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();

                                // Local balance minus the withdrawn tile's amount, for example
                                // 100.5 - 20 gives "80.5". The activity finishes right after.
                                withdrawMoney = Double.parseDouble(withdrawMoney) - Double.parseDouble(moneyList.get(selectedPosition).getMoney()) + "";
                                tv_moneyAll.setText("¥" + NumberFormatUtils.formatMoney(withdrawMoney));
                                et_NameXM.setText("");
                                et_phoneZFB.setText("");
                                finish();
                            }
                            // The server's `msg` is shown for both success and failure codes.
                            ToastUtils.showToast(jsonObject.getString("msg"));

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the `@BindView` fields and the `@OnClick` methods through
        // `WithdrawDepositActivity_ViewBinding`.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvBindCard, R.id.llCard, R.id.tvBindAli, R.id.llAliapy})
    public void onClick(View v) {
        switch (v.getId()) {
            // Both bind prompts open the same screen for a result; `onActivityResult` refreshes
            // the prompts when it returns.
            case R.id.tvBindCard:
            case R.id.tvBindAli:
                Intent intent = new Intent(this, AddCardActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            // Highlights this option, resets the other one, and records the matching payout mode.
            case R.id.llAliapy:
                llAliapy.setBackgroundResource(R.drawable.pay_type_select_shape);
                llCard.setBackgroundResource(R.drawable.pay_type_unselect_type);
                payMode = "2";
                break;
            case R.id.llCard:
                llAliapy.setBackgroundResource(R.drawable.pay_type_unselect_type);
                llCard.setBackgroundResource(R.drawable.pay_type_select_shape);
                payMode = "1";
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any `RESULT_OK` return triggers a refresh, whatever the request code.
        if (resultCode == RESULT_OK) {
            refreshBindState();
        }
    }
}
