/*
 * Sells a circle guard VIP tier (monthly, yearly or permanent) and starts payment through Alipay
 * or WeChat. The "data" extra supplies the circle whose prices fill the three tier rows. A row
 * click updates the highlight, the validity text and the level label. The save button opens a
 * payment-method dialog, posts an order request, and the response arrives on the view model's
 * orderLiveData. The observer then hands the order data to the Alipay SDK, the WeChat app helper
 * or a browser, and a successful Alipay result or WeChat event returns to CircleDetailActivity.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleEquityAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.H5WXPayBean
import com.torteren.secondmoveliveproject.bean.WXPayBean
import com.torteren.secondmoveliveproject.bean.WxPayEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.ActivityCircleVipBuyBinding
import com.torteren.secondmoveliveproject.dialog.SelectDialog
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.PayResult
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.WxPayHelper
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class CircleGuardVipBuyActivity : BaseActivityNew() {
    private lateinit var binding: ActivityCircleVipBuyBinding
    private var h5PayStarted = false
    private var circleBean: CircleBean? = null
    /**
     * Set from the dialog choice before the request is sent, and read later by the orderLiveData
     * observer to pick the payment branch; it defaults to Alipay.
     */
    private var useAlipay = true
    /**
     * Tier number 1, 2 or 3 from the row clicks, sent as "vipType" in the order request; it is
     * separate from the local label value inside selectVipType.
     */
    private var vipType = 1
    private var payHelper: WxPayHelper? = null
    private lateinit var viewModel: CircleViewModel
    /**
     * Receives the Alipay result from the background pay thread and handles it on the thread that
     * created this handler, so UI calls and navigation here run there.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 10001) {
                val o = msg.obj as Map<String?, String?>
                val payResult = PayResult(o)
                // Only the result status "9000" is treated as success; any other status is logged
                // and shown as a payment failure toast.
                if (TextUtils.equals(payResult.resultStatus, "9000")) {
                    val intent = Intent(this@CircleGuardVipBuyActivity, CircleDetailActivity::class.java)
                    // If CircleDetailActivity is already in the task, the activities above it,
                    // including this one, are cleared instead of a second copy being stacked.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                } else {
                    Log.e("===支付失败===", "==$payResult")
                    ToastUtil.toastLongMessage("支付失败")
                }
            }
        }
    }
    private lateinit var adapter: CircleEquityAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCircleVipBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRootView(binding.llRoot)
        // Registration is needed for WxPayEvent to be delivered; it is undone in onDestroy.
        EventBus.getDefault().register(this)
        payHelper = WxPayHelper(this)
        viewModel = CircleViewModel()
        // Runs once for each order response; a nonzero code only shows the server message.
        viewModel.orderLiveData.observe(this) {
            if (it.code == 0) {
                try {
                    val gson = Gson()
                    if (!useAlipay) {//微信
                        //H5微信支付方式
                        if (UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.wxPayState == 2){
                            h5PayStarted = true
                            val mH5wxPayBean = gson.fromJson<H5WXPayBean>(gson.toJson(it.data), object :
                                TypeToken<H5WXPayBean>() {}.type)
                            val mWebUrl:String = mH5wxPayBean.mwebUrl
                            val mWebUrlUri: Uri = Uri.parse(mWebUrl)
                            startActivity(Intent(Intent.ACTION_VIEW, mWebUrlUri))
                            return@observe
                        }

                        // The untyped response data is serialized back to JSON and parsed into the
                        // typed bean, because Gson cannot map it directly.
                        val dataBean: WXPayBean.DataBean = gson.fromJson(
                            gson.toJson(it.data),
                            WXPayBean.DataBean::class.java
                        )
                        // A missing helper ends handling silently with no toast.
                        val payHelper1 = payHelper ?: return@observe
                        payHelper1.pay(
                            dataBean.partnerid.toString() + "",
                            dataBean.prepayid.toString() + "",
                            dataBean.packageX.toString() + "",
                            dataBean.noncestr.toString() + "",
                            dataBean.timestamp.toString() + "",
                            dataBean.sign.toString() + ""
                        )
                    } else if (useAlipay) {
                        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread
                        // and posts its result map back as message 10001.
                        val payRunnable = Runnable {
                            val alipay = PayTask(this@CircleGuardVipBuyActivity)
                            val result = alipay.payV2(it.data.toString(), true)
                            val msg = Message()
                            msg.what = 10001
                            msg.obj = result
                            mHandler.sendMessage(msg)
                        }
                        val thread = Thread(payRunnable)
                        thread.start()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        binding.ivBack.setOnClickListener {
            this.finish()
        }
        binding.rlVip1.setOnClickListener {
            vipType = 1
            selectVipType(1)
        }
        binding.rlVip2.setOnClickListener {
            vipType = 2
            selectVipType(2)
        }
        binding.rlVip3.setOnClickListener {
            vipType = 3
            selectVipType(3)
        }
        // Each tap builds a new dialog, so the payment method is chosen again for every order.
        binding.tvSave.setOnClickListener {
            val dialog = SelectDialog(this)
            dialog.setData(mutableListOf("支付宝", "微信"))
            dialog.binding.tvTitle.text = "支付方式"
            dialog.listener = object : SelectDialog.OnSelectListener {
                override fun onSelect(bean: String) {
                    useAlipay = bean.equals("支付宝")
                    // Without the "data" extra the group id goes out empty and the server's
                    // refusal is shown.
                    val groupId = circleBean?.id?.toString() ?: ""
                    val userId = UserInfoHelper.getUserInfo(this@CircleGuardVipBuyActivity).data.id.toString()
                    // Example: choosing Alipay sends type 1; choosing WeChat sends 2, or 4 when
                    // wxPayState is 2.
                    val payType = if (bean.equals("支付宝")) 1 else 2
                    val map = HashMap<String, Any>()
                    map["groupId"] = groupId
                    map["userId"] = userId
                    // H5 WeChat pay is requested as type 4
                    if (UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.wxPayState == 2 && payType == 2) {
                        map["type"] = 4
                    } else {
                        map["type"] = payType
                    }
                    map["vipType"] = vipType
                    // The callback feeds the response into viewModel, which makes the observer
                    // above run; this request must come after that observer is set up.
                    EasyHttp.post(BaseNetWorkAllApi.APP_CREATE_UNLOCK_GUARD)
                        .upJson(Gson().toJson(map))
                        .execute(CircleViewModel.UnlockGuardOrderCallBack(viewModel))
                }
            }
            dialog.show()
        }
        adapter = CircleEquityAdapter(this)
        binding.rvAction.adapter = adapter
        binding.rvAction.layoutManager = GridLayoutManager(this, 4)
        // Without the extra, the price labels stay empty and no row is pre-selected, although
        // vipType already defaults to 1.
        if (intent.getSerializableExtra("data") != null) {
            circleBean = intent.getSerializableExtra("data") as CircleBean
            binding.tvVip1.text = "￥"+circleBean!!.vipMonth
            binding.tvVip2.text = "￥"+circleBean!!.vipYear
            binding.tvVip3.text = "￥"+circleBean!!.vipEternity
            selectVipType(1)
            val pic = UserInfoHelper.getUserInfo(this).data.pic
            ImageLoader.loadImage(pic,binding.ivAvatar)
        }
        // Fixed benefit entries shown four per row by the grid layout; notifyDataSetChanged is
        // needed because items are added straight to the list.
        adapter.list.add(CircleEquityAdapter.EquityItem("查看亲密度",R.drawable.equity_item_icon1))
        adapter.list.add(CircleEquityAdapter.EquityItem("付费贴免费看",R.drawable.equity_item_icon3))
        adapter.list.add(CircleEquityAdapter.EquityItem("专属守护榜",R.drawable.equity_item_icon4))
        adapter.list.add(CircleEquityAdapter.EquityItem("守护等级标识",R.drawable.equity_item_icon5))
        adapter.list.add(CircleEquityAdapter.EquityItem("催更",R.drawable.equity_item_icon6))
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Clears the highlight on all three rows before setting the chosen one, so exactly one row is
     * highlighted after each call.
     */
    private fun selectVipType(type:Int){
        binding.rlVip1.setBackgroundResource(R.drawable.circle_shape_vip_buy)
        binding.rlVip2.setBackgroundResource(R.drawable.circle_shape_vip_buy)
        binding.rlVip3.setBackgroundResource(R.drawable.circle_shape_vip_buy)
        // Holds the level number shown in the label, not the tier sent to the server.
        var vipType = "1"
        when(type){
            // Catches type 3 and any other value outside 1..2, so an unexpected tier shows as
            // permanent; for example, 3 gives the label "LV1314".
            !in 1..2 ->{
                binding.tvTime.text = "开通后有效期永久"
                vipType ="1314"
                binding.rlVip3.setBackgroundResource(R.drawable.circle_shape_vip_buy_select)
            }
            // Example: type 2 highlights the yearly row, shows the twelve-month validity text and
            // labels the level "LV12".
            2 ->{
                binding.tvTime.text = "开通后有效期延至十二个月后"
                vipType ="12"
                binding.rlVip2.setBackgroundResource(R.drawable.circle_shape_vip_buy_select)
            }
            else ->{
                binding.tvTime.text = "开通后有效期延至一个月后"
                vipType ="1"
                binding.rlVip1.setBackgroundResource(R.drawable.circle_shape_vip_buy_select)
            }
        }
        // Html.fromHtml renders the font tag, so only the level number is colored.
        binding.tvTip1.text =  Html.fromHtml("<html>开通我的 <font color='#FA04D4'>LV"+vipType+"</font> 守护</html>")
    }

    /**
     * Posted when a WeChat payment finishes; only a true isResult returns to CircleDetailActivity,
     * and a false result leaves this screen open with no message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    fun WxPayEvent(event: WxPayEvent) {
        if (event.isResult) {
            val intent = Intent(this, CircleDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
    }

}
