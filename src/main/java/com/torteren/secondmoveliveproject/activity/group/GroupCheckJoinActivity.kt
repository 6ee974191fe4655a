/*
 * Lists requests to join a group and lets the user accept or reject each one. The group comes from
 * the "data" extra. GroupCheckViewModel.loadJoinApplyList fetches a page into joinApplyList, and
 * the observer of that list fills the adapter. Pull-to-refresh, load-more and the observers all
 * share the page counter. Accept and reject post directly from the item listener, and their
 * callbacks feed agreeResult and rejectResult. On success, either one reloads from page 1.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.group.GroupCheckJoinAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.bean.group.JoinGroupCheckBean
import com.torteren.secondmoveliveproject.databinding.GroupCheckJoinBinding
import com.torteren.secondmoveliveproject.viewmodel.GroupCheckViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class GroupCheckJoinActivity : BaseActivityNew() {

    private lateinit var binding: GroupCheckJoinBinding
    private lateinit var viewModel: GroupCheckViewModel
    private lateinit var adapter: GroupCheckJoinAdapter
    private var groupInfo: GroupInfoBean? = null
    /**
     * For example, after the first load, load-more asks for page 2. An accept or reject that
     * succeeds sets it back to 1, so the list is replaced.
     */
    private var page = 1

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupCheckJoinBinding.bind(layoutInflater.inflate(R.layout.group_activity_check_join, null))
        setContentView(binding.root)
        setupRootView(binding.llRoot)

        viewModel = GroupCheckViewModel()

        viewModel.joinApplyList.observe(this) {
            // Both indicators are stopped on every result, success or failure, so whichever
            // gesture started the load stops spinning.
            binding.srView.finishLoadMore()
            binding.srView.finishRefresh()

            // Non-zero codes show the server's message.
            if (it.code == 0) {
                if (page == 1) {
                    // Page 1 replaces the adapter's list with the response list. Other pages are
                    // added to the end of the current one.
                    adapter.list = it.data as ArrayList<Any?>
                } else {
                    adapter.list.addAll(it.data as Collection<Any?>)
                }
                adapter.notifyDataSetChanged()
            } else {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--
                ToastUtils.showToast(it.msg)
            }
        }

        viewModel.rejectResult.observe(this) {
            if (it.code == 0) {
                // On success the list is fetched again from page 1, which replaces what is shown.
                page = 1
                viewModel.loadJoinApplyList(groupInfo!!.id, page)
            } else {
                ToastUtils.showToast(it.msg)
            }
        }
        viewModel.agreeResult.observe(this) {
            if (it.code == 0) {
                page = 1
                viewModel.loadJoinApplyList(groupInfo!!.id, page)
            } else {
                ToastUtils.showToast(it.msg)
            }
        }

        adapter = GroupCheckJoinAdapter(this)
        // Accept and reject taps from each row are sent to the inner listener below.
        adapter.itemListener = JoinCheckListener()

        binding.rvUser.adapter = adapter
        binding.rvUser.layoutManager = LinearLayoutManager(this)

        binding.srView.setOnLoadMoreListener {
            // page is raised before the request; the observer lowers it again if the load fails.
            page++
            groupInfo?.id?.let { id ->
                viewModel.loadJoinApplyList(id, page)
            }
        }

        binding.srView.setOnRefreshListener {
            page = 1
            // With no group set, a refresh makes no request.
            groupInfo?.id?.let { id ->
                viewModel.loadJoinApplyList(id, page)
            }
        }


        // Without the extra, onCreate stops here. Nothing is loaded, and the refresh and load-more
        // handlers find groupInfo null.
        val intentData = intent.getSerializableExtra("data") ?: return
        groupInfo = intentData as GroupInfoBean
        viewModel.loadJoinApplyList(groupInfo!!.id, page)


    }

    /**
     * An inner class, so its callbacks can reach this activity's viewModel.
     */
    private inner class JoinCheckListener : GroupCheckJoinAdapter.ItemListener {
        override fun onItemClick(bean: JoinGroupCheckBean) {
            // Item clicks need no handling here
        }

        override fun reject(bean: JoinGroupCheckBean) {
            val map = HashMap<String, Any>()
            // The user id is read through the application context rather than the activity.
            map["userId"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
            map["applyId"] = bean.id

            // The response goes to rejectResult. On success, the observer of rejectResult reloads
            // from page 1.
            EasyHttp.post(BaseNetWorkAllApi.APPLY_REJECT_JOIN_GROUP)
                .upJson(Gson().toJson(map))
                .execute(GroupCheckViewModel.RejectJoinCallBack(viewModel))
        }

        override fun agree(bean: JoinGroupCheckBean) {
            val map = HashMap<String, Any>()
            map["userId"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
            map["applyId"] = bean.id

            // The response goes to agreeResult, which is handled the same way as a rejection.
            EasyHttp.post(BaseNetWorkAllApi.APPLY_AGREE_JOIN_GROUP)
                .upJson(Gson().toJson(map))
                .execute(GroupCheckViewModel.AgreeJoinCallBack(viewModel))
        }
    }
}
