/*
 * Lets the user edit a circle's guard switch and its monthly, yearly and permanent prices, then
 * sends them to the server. onCreate reads the circle passed under "data", fills the switch and
 * price fields, and wires the result observer and the three clicks. saveGuardSettings copies the
 * form into the held circle and posts it as JSON with a callback built on the view model. Results
 * arriving on guardModifyResult go to handleModifyResult. On code 0 it broadcasts the changed
 * circle and closes; otherwise it shows the server's message.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.ActivityCircleGuardModifyBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleGuardViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.request.PostRequest

import org.greenrobot.eventbus.EventBus

class CircleGuardModifyActivity : BaseActivityNew(){
    private val binding by lazy { ActivityCircleGuardModifyBinding.inflate(layoutInflater) }
    private  var circleBean: CircleBean? = null
    private val viewModel by lazy { CircleGuardViewModel() }
    /**
     * Stays 1 if no circle is passed. A tap only flips this local value; nothing reaches the
     * server until save.
     */
    private var guardState = 1 //1=open 2=close
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupRootView(binding.llRoot)
        // A missing extra leaves the fields blank and circleBean null.
        val it = intent.getSerializableExtra("data") as CircleBean?
        viewModel.guardModifyResult.observe(this, Observer {
            handleModifyResult(it)
        })
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.ivGuard.setOnClickListener { toggleGuardState(it) }
        binding.tvSave.setOnClickListener { saveGuardSettings(it) }
        if (it!= null){
            this.circleBean = it;
            guardState = it.guardState
            if (it.guardState == 1){
                binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
            }else{
                binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
            }
            binding.etPriceMonth.setText(it.vipMonth)
            binding.etPriceYear.setText(it.vipYear)
            binding.etPriceForever.setText(it.vipEternity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    private fun handleModifyResult(bean: WrapperBean<*>){
        // Runs for success and failure alike, before the code is checked.
        this.hideLoading()
        if (bean.code == 0) {
            // The event carries the same object that saveGuardSettings already overwrote, so
            // listeners see the new state and prices.
            EventBus.getDefault().post(CircleInfoChangeEvent(this.circleBean ))
            ToastUtils.showToast("修改成功")
            finish()
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }
    private fun onBackClick(v: View){
        finish()
    }
    private fun toggleGuardState(v: View){
        // Any value other than 1 becomes 1, so an unexpected stored state turns into open on the
        // first tap.
        if (guardState == 1) guardState = 2 else guardState = 1
            if (guardState == 1){
                binding.ivGuard.setImageResource(R.drawable.mine_switch_open)
            }else{
                binding.ivGuard.setImageResource(R.drawable.mine_switch_close)
            }

    }
    private fun saveGuardSettings(v: View){  //修改守护级别
        val month = binding.etPriceMonth.text.toString().trim()
        val year = binding.etPriceYear.text.toString().trim()
        val vipEternity = binding.etPriceForever.text.toString().trim()
        // The held circle is changed before the request. After a failure it keeps the unsaved
        // values, but no event is posted.
        circleBean?.let {
            it.guardState = guardState;
            it.vipYear = year;
            it.vipMonth = month;
            it.vipEternity = vipEternity;
        }
        val param = HashMap<String, Any>()
        // Without a circle the group id goes out empty and the server's refusal is shown.
        param["groupId"] = "${circleBean?.id ?: ""}"
        param["userId"] = "${UserInfoHelper.getUserInfo(this).data.id}"
        // Gson writes guardState as a number and the prices as strings, e.g.
        // {"guardState":2,"vipMonth":"30",…}.
        param["guardState"] =  guardState
        param["vipMonth"] = month
        param["vipYear"] = year
        param["vipEternity"] = vipEternity
        val json = Gson().toJson(param)
        (EasyHttp.post(BaseNetWorkAllApi.APP_CIRCLE_GUARD_MODIFY) as PostRequest)
                .upJson(json)
                .execute(CircleGuardViewModel.ModifyGuardCallback(viewModel))
    }

}
