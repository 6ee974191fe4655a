/*
 * Shows the people who looked at a circle. The CircleBean comes from the "data" extra. Its id, the
 * current user's id, page and pageSize are posted as JSON to the circle-visitor endpoint.
 * VisitorListCallBack hands the response to the view model's visitorList, and that LiveData's
 * observer fills the adapter or shows the server message. One request is made, when the screen is
 * created.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.LookAtMeAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.LookAtMeBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleGuardViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class LookAtMeActivity : BaseActivityNew() {
    private lateinit var binding: LookAtMeBinding
    private lateinit var viewModel: CircleGuardViewModel
    private lateinit var adapter: LookAtMeAdapter
    private var circle: CircleBean? = null
    /**
     * Sent as the page number. It also picks, in the observer, whether results replace or extend
     * the list.
     */
    private var page = 1
    private var pageSize = 20

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LookAtMeBinding.bind(layoutInflater.inflate(R.layout.activity_circle_my_look, null, false))
        setContentView(binding.root)
        setupRootView(binding.llRoot)

        viewModel = CircleGuardViewModel()
        viewModel.visitorList.observe(this) {
            if (it.code == 0) {
                if (page == 1) {
                    // Page 1 swaps in the response list object itself. Later pages append to the
                    // existing list.
                    adapter.list = it.data as ArrayList<Any?>
                } else {
                    adapter.list.addAll(it.data as Collection<Any?>)
                }
                adapter.notifyDataSetChanged()
            } else {
                ToastUtils.showToast(it.msg)
            }
        }

        binding.ivBack.setOnClickListener { finish() }

        adapter = LookAtMeAdapter(this)
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(this)


        // This must leave circle set: the !! below throws if the extra is missing.
        intent.getSerializableExtra("data")?.let { circle = it as CircleBean }

        // Request the visitor list of this circle
        val userId = UserInfoHelper.getUserInfo(this).data.id.toString()
        val groupId = circle!!.id.toString()
        val map = HashMap<String, Any>()
        map["groupId"] = groupId
        map["userId"] = userId
        map["page"] = page
        map["pageSize"] = pageSize

        EasyHttp.post(BaseNetWorkAllApi.APP_CIRCLE_VISITOR)
            .upJson(Gson().toJson(map))
            .execute(CircleGuardViewModel.VisitorListCallBack(viewModel))

    }
}
