/*
 * Builds a user's profile page out of four sources: the serialized "data" argument, the host
 * PersonalDetailsActivity, and three network calls. onAttach copies the user id, the source type
 * and sex from the host, which must be a PersonalDetailsActivity. initData then fills the photo
 * strip and circle card and asks for the online status. initView sets up the gift and badge grids
 * and sends the gift and badge requests. Their callbacks refill the shared lists giftListBeans and
 * authList in place and refresh the adapters. The latest gift response is kept in giftBean for the
 * copy-account button.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.adapter.PersonalInfoAdapter;
import com.torteren.secondmoveliveproject.adapter.PhotoAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.bean.PersonalDataGiftBean;
import com.torteren.secondmoveliveproject.bean.UserAuth;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloud.tuikit.timcommon.UserOnlineBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the userid request parameters and getUserOnlines depend on userId and fromType, which
 * onAttach must have set first.
 */
public class PersonalDataFragment extends BaseFragment {


    @BindView(R.id.recy_info)
    RecyclerView recy_info;
    @BindView(R.id.recyc_liwu_view)
    RecyclerView recyc_liwu_view;

    /**
     * Gift grid adapter. It reads giftListBeans directly, so the gift callback changes that list
     * and then calls notifyDataSetChanged instead of creating a new adapter.
     */
    BaseRecyclerAdapter baseRVAdapter;
    /**
     * The same instance is handed to baseRVAdapter, so it must be cleared and refilled, never
     * reassigned.
     */
    List<PersonalDataGiftBean.DataBean.GiftListBean> giftListBeans = new ArrayList<>();

    @BindView(R.id.recyclerviewAuth)
    RecyclerView recyclerviewAuth;
    @BindView(R.id.tvCopyAccount)
    TextView tvCopyAccount;

    /**
     * Same pattern as giftListBeans, for authAdapter.
     */
    List<UserAuth.DataBean> authList = new ArrayList<>();
    BaseRecyclerAdapter authAdapter;
    /**
     * Null until the first successful gift response. The copy-account listener returns early while
     * it is null.
     */
    PersonalDataGiftBean giftBean;

    /**
     * The online-status callback overwrites this with the reported region, or with "" when that
     * request fails.
     */
    String address="未知";

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    private PhotoAdapter photoAdapter;
    private String userId;

    /**
     * "self" sends userDataBean.userId as the user parameter. Any other non-null value sends
     * userId. When it is null, both requests go out with no user parameter.
     */
    private String fromType;
    /**
     * Set in initData. The circle card's click listener reads minGroupId and isJoin from it.
     */
    public GetOtherUserDataBean.DataBean data;
    /**
     * 1 selects the male label in the info list. Any other value selects the female label.
     */
    public int sex;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        PersonalDetailsActivity activity = (PersonalDetailsActivity) context;
        fromType = activity.fromType;
        userId = activity.userid;
        sex = activity.sex;
    }

    @Override
    public void initData() {
        getUserOnlines();
        // The "data" argument is required. Without it, data is null and the next line fails.
        data = (GetOtherUserDataBean.DataBean) getArguments().getSerializable("data");
        if (!TextUtils.isEmpty(data.getXingxiang())) {
            // The photos come as one comma-separated string. For example, "a.jpg,b.jpg" gives two
            // items.
            String[] split = data.getXingxiang().split(",");

            photoAdapter = new PhotoAdapter(requireActivity(), new ArrayList<>(Arrays.asList(split)));
            // isVip is true for every value other than "0", including a null flag, because
            // TextUtils.equals(null, "0") is false.
            photoAdapter.isVip = !TextUtils.equals(UserInfoHelper.getUserInfo(requireActivity()).getData().getVipMap().getIsVip(),"0");
            rvPhoto.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
            rvPhoto.setAdapter(photoAdapter);

        }
        // A null or empty minGroupId hides the whole circle card.
        if (TextUtils.isEmpty(data.minGroupId)) {
            clCircle.setVisibility(View.GONE);
        } else {
            clCircle.setVisibility(View.VISIBLE);
            // For example, trendsNum 12 shows "12条帖子".
            tvCircleDynamic.setText(String.format("%s条帖子", data.trendsNum));
            tvCircleNick.setText(data.minGroupName);
            ImageLoader.loadImage(data.groupHeads, ivCircleCover);
        }
    }

    /**
     * Set only by the online-status callback. It is false when onlinestatus is 2 or the request
     * fails, and true for any other status.
     */
    boolean isOnline;

    @Override
    public void initView() {

        // Gifts are laid out four per row.
        recyc_liwu_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        baseRVAdapter = new BaseRecyclerAdapter(getActivity(), giftListBeans) {
            @Override
            public void onBind(@NonNull RecyclerViewHolder holder, int position) {
                ImageView iv_giftView = holder.getImageView(R.id.iv_giftView);
                TextView tv_giftNum = holder.getTextView(R.id.tv_giftNum);
                ImageLoader2.loadImage(getActivity(), "" + giftListBeans.get(position).getPicture(), iv_giftView);
                // For example, a giftnum of 3 is shown as "x3".
                tv_giftNum.setText("x" + giftListBeans.get(position).getGiftnum());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_liwu_item;
            }
        };
        recyc_liwu_view.setAdapter(baseRVAdapter);


        recyclerviewAuth.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        authAdapter = new BaseRecyclerAdapter(getActivity(), authList) {
            @Override
            public void onBind(@NonNull RecyclerViewHolder holder, int position) {

                holder.getTextView(R.id.tvAuthName).setText(authList.get(position).getAuthName());
                // Status 2 shows the coloured logo. Every other status shows the black variant.
                if (2 == authList.get(position).getStatus()) {
                    ImageLoader2.loadIcon(getActivity(), authList.get(position).getLogo(), holder.getImageView(R.id.ivIcon));
                } else {
                    ImageLoader2.loadIcon(getActivity(), authList.get(position).getBlackLogo(), holder.getImageView(R.id.ivIcon));
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_user_auth_layout;
            }
        };
        recyclerviewAuth.setAdapter(authAdapter);

        HttpParams params = new HttpParams();

        if (fromType != null) {
            if (fromType.equals("self")) {
                params.put("userid", "" + userDataBean.userId);

            } else {
                params.put("userid", "" + userId);
            }
        }
        // One request returns both the profile fields and the gift list. It is sent with the
        // access token and timestamp flags.
        EasyHttp.post(BaseNetWorkAllApi.APP_getTgiftQiang)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // hideLoading runs before the activity check, so the loading state ends
                        // even when the response is then ignored.
                        hideLoading();
                        // Response handling is skipped when the fragment has left its host or
                        // the host activity is already finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            try {

                                // Lines for recy_info, in display order: ID, sex and age,
                                // education, address, income, constellation, height, job,
                                // definition. Each optional field adds a line only when it passes
                                // its check.
                                List<String> small = new ArrayList<>();
                                JSONObject object = new JSONObject(s);
                                // getInt throws JSONException when "code" is missing. The catch
                                // below takes that case, so nothing on the page changes.
                                if (object.getInt("code") == 0) {
                                    Gson gson = new Gson();
                                    giftBean = gson.fromJson(s, PersonalDataGiftBean.class);
                                    List<PersonalDataGiftBean.DataBean.GiftListBean> giftList = giftBean.getData().getGiftList();
                                    // Clearing before the later addAll keeps a repeated response
                                    // from duplicating gifts.
                                    giftListBeans.clear();

                                    // The ID comes from the host activity's data, not from this
                                    // response.
                                    small.add("ID:" + ((PersonalDetailsActivity) getActivity()).data.getUsercode());

                                    // For example, sex 1 and age 25 give "男·25岁". Sex 2 and age 25
                                    // give "女·25岁".
                                    if (sex == 1) {
                                        small.add("男·" + giftBean.getData().getAge() + "岁");
                                    } else {
                                        small.add("女·" + giftBean.getData().getAge() + "岁");
                                    }

                                    // Both null and "" skip the label and the list line. The same
                                    // applies to address, income, height and job below.
                                    if (giftBean.getData().getXueli() != null) {
                                        if (!giftBean.getData().getXueli().equals("")) {
                                            tvEducation.setText("学历: " + giftBean.getData().getXueli());
                                            small.add("学历  " + giftBean.getData().getXueli());
                                        }
                                    }

                                    if (giftBean.getData().getAddress() != null) {
                                        if (!giftBean.getData().getAddress().equals("")) {
                                            tvAddress.setText("现居: " + giftBean.getData().getAddress());
                                            small.add("现居  " + giftBean.getData().getAddress());
                                        }
                                    }
                                    if (giftBean.getData().getNianshouru() != null) {
                                        if (!giftBean.getData().getNianshouru().equals("")) {
                                            tvIncome.setText("年收入: " + giftBean.getData().getNianshouru());
                                            small.add("年收入  " + giftBean.getData().getNianshouru());
                                        }
                                    }

                                    if (giftBean.getData().getAddress() != null) {
                                        if (!giftBean.getData().getAddress().equals("")) {
                                            tvAddress.setText("现居: " + giftBean.getData().getAddress());
                                        }
                                    }

                                    // Only null is checked here. An empty constellation still sets
                                    // the label and adds a line with no value.
                                    if (giftBean.getData().getXingzuo() != null) {
                                        tv_xingzuo.setText("星座：" + giftBean.getData().getXingzuo());
                                        small.add("星座  " + giftBean.getData().getXingzuo());

                                    }


                                    if (giftBean.getData().getShengao() != null) {
                                        if (!giftBean.getData().getShengao().equals("")) {
                                            tv_shengao.setText("身高：" + giftBean.getData().getShengao());
                                            small.add("身高  " + giftBean.getData().getShengao());
                                        }
                                    }


                                    if (giftBean.getData().getZhiye() != null) {
                                        if (!giftBean.getData().getZhiye().equals("")) {
                                            tv_zhiye.setText("职业：" + giftBean.getData().getZhiye());
                                            small.add("职业  " + giftBean.getData().getZhiye());
                                        }
                                    }

                                    // The definition line is also taken from the host's data, and
                                    // only when that data and its definition are non-empty.
                                    if (((PersonalDetailsActivity) getActivity()).data != null) {
                                        if (!TextUtils.isEmpty(((PersonalDetailsActivity) getActivity()).data.definition)) {
                                            small.add("属性：" + ((PersonalDetailsActivity) getActivity()).data.definition);
                                        }
                                    }

                                    // This is the same field the copy-account button puts on the
                                    // clipboard.
                                    if (giftBean.getData().getAccountNumber() != null) {
                                        if (!giftBean.getData().getAccountNumber().equals("")) {
                                            tvAccount.setText("账号：" + giftBean.getData().getAccountNumber());
                                        }
                                    }

                                    // With vertical scrolling turned off, the info list does not
                                    // scroll on its own.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    };

                                    recy_info.setLayoutManager(layoutManager);
                                    // A new adapter is built from small on every successful
                                    // response.
                                    PersonalInfoAdapter infoAdapter = new PersonalInfoAdapter(small);
                                    recy_info.setAdapter(infoAdapter);

                                    // tv_ziliaoOne shows only the bare age number.
                                    tv_ziliaoOne.setText(giftBean.getData().getAge() + "");
                                    giftListBeans.addAll(giftList);
                                    baseRVAdapter.notifyDataSetChanged();
                                    // 没有礼物时显示空状态
                                    if (baseRVAdapter.getItemCount() == 0) {
                                        if (stateLayout != null) {
                                            stateLayout.setVisibility(View.VISIBLE);
                                            stateLayout.showEmpty();
                                        }
                                    } else {
                                        if (stateLayout != null) {
                                            stateLayout.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // A non-zero code shows the server's "msg" text. The lists and
                                    // views keep their previous contents.
                                    ToastUtils.showToast(object.getString("msg"));

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure, only the state layout changes, to its error view. The gift
                        // grid keeps whatever it last held.
                        hideLoading();
                        if (stateLayout != null) {
                            stateLayout.showError();
                        }
                    }
                });

        // This endpoint takes the key "userId", while the gift request uses "userid". Each key
        // goes only to its own request.
        HttpParams paramsSatus = new HttpParams();
        if (fromType != null) {
            if (fromType.equals("self")) {
                paramsSatus.put("userId", "" + userDataBean.userId);

            } else {
                paramsSatus.put("userId", "" + userId);
            }
        }
        // Unlike the gift request, this one is sent without the access token and timestamp flags.
        EasyHttp.post(BaseNetWorkAllApi.APP_USERAUTHSTATUS).params(paramsSatus).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // optInt returns 0 when "code" is absent, so such a response is also handled
                    // as a success.
                    if (object.optInt("code") == 0) {
                        Gson gson = new Gson();
                        UserAuth userAuth = gson.fromJson(s, UserAuth.class);
                        // The badge list is cleared and refilled in place, for the same reason as
                        // giftListBeans.
                        authList.clear();
                        authList.addAll(userAuth.getData());
                        authAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the badge grid keeps its previous items, or stays empty.
            @Override
            public void onError(ApiException e) {

            }
        });
        // Copies the account number from the most recent gift response. Before one has arrived
        // there is nothing to copy, so the clipboard is left untouched.
        tvCopyAccount.setOnClickListener(v -> {
            if (giftBean == null) {
                return;
            }
            // A tap puts the account number from the latest gift response on the clipboard and
            // shows a toast.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(giftBean.getData().getAccountNumber());
            ToastUtils.showToast("账号已复制");

        });

        // When isJoin is 1, the join screen is started through the host activity with request code
        // 10. The result therefore goes to the activity, not to this fragment. Any other value
        // opens the circle detail page.
        clCircle.setOnClickListener(v -> {
            if (data.isJoin == 1) {
                requireActivity().startActivityForResult(new Intent(requireActivity(), CircleJoinActivity.class).putExtra("circle_id", data.minGroupId), 10);
            } else {
                startActivity(new Intent(requireActivity(), CircleDetailActivity.class)
                        .putExtra("circle_id", data.minGroupId));
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    // 查询用户在线状态和所在地区
    private void getUserOnlines(){
        // Only one id is sent, and the callback reads only the first entry. userId.toString()
        // throws if onAttach left userId null.
        EasyHttp.get(BaseNetWorkAllApi.getUserOnLine)
                .accessToken(true)
                .timeStamp(true)
                .params("ids", userId.toString())
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String o) {
                        try {
                            JSONObject object = new JSONObject(o);
                            // Only a code of 0 is handled. Any other code leaves isOnline and
                            // address unchanged.
                            if (object.getInt("code") == 0) {
                                Gson gson = new Gson();
                                UserOnlineBean onlineBean = gson.fromJson(o, UserOnlineBean.class);
                                // An empty or null data list also leaves both fields unchanged.
                                if (onlineBean.getData() != null && onlineBean.getData().size() > 0) {
                                    if (onlineBean.getData().get(0).getOnlinestatus() == 2) {
                                        isOnline = false;
                                    } else {
                                        isOnline = true;
                                    }
                                    // Appending "" turns a null region into the text "null".
                                    address = onlineBean.getData().get(0).getRegion()+"";
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed request reports the user as offline, with an empty address.
                        isOnline = false;
                        address="";
                    }
                });
    }

    /**
     * These fields are assigned by PersonalDataFragment_ViewBinding, like the bound fields
     * declared above.
     */
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvIncome)
    TextView tvIncome;
    @BindView(R.id.tvEducation)
    TextView tvEducation;
    @BindView(R.id.tv_zhiye)
    TextView tv_zhiye;
    @BindView(R.id.tv_shengao)
    TextView tv_shengao;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_ziliaoOne)
    TextView tv_ziliaoOne;
    @BindView(R.id.tv_ziliaoTwo)
    TextView tv_ziliaoTwo;
    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;
    @BindView(R.id.tv_ziliaothree)
    TextView tv_ziliaothree;
    /**
     * Shows the gift area's empty and error states. Every use of it is null-checked.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * The circle card views are filled, or the card hidden, in initData, based on data.minGroupId.
     */
    @BindView(R.id.cl_circle)
    ConstraintLayout clCircle;
    @BindView(R.id.tv_circle_nick)
    TextView tvCircleNick;
    @BindView(R.id.tv_circle_dynamic)
    TextView tvCircleDynamic;
    @BindView(R.id.iv_circle_cover)
    ImageFilterView ivCircleCover;
}
