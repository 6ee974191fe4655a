/*
 * Group management screen. The back button closes it, and the notice row opens GroupNoticeActivity
 * with the group read from the "data" extra. The activity registers with the default EventBus in
 * onCreate and unregisters in onDestroy. Between those calls, messageEvent receives each
 * CircleInfoChangeEvent on the main thread.
 */
package com.torteren.secondmoveliveproject.activity.group

import android.content.Intent
import android.os.Bundle
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean
import com.torteren.secondmoveliveproject.databinding.GroupManageBinding
import com.torteren.secondmoveliveproject.viewmodel.GroupCheckViewModel
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupManageActivity : BaseActivityNew() {
    private lateinit var binding: GroupManageBinding
    private lateinit var viewModel: GroupCheckViewModel

    private var groupInfo: GroupInfoBean? = null

    private var selectedIndex = -1

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupManageBinding.bind(layoutInflater.inflate(R.layout.activity_group_manage, null))
        setContentView(binding.root)
        setupRootView(binding.llRoot)

        // EventBus requires a registered object to have at least one @Subscribe method, which
        // messageEvent provides. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        viewModel = GroupCheckViewModel()

        binding.ivBack.setOnClickListener { finish() }
        binding.llNotice.setOnClickListener {
            Intent(this, GroupNoticeActivity::class.java)
                .putExtra("data", groupInfo as Serializable?)
                .let { startActivity(it) }
        }

        intent.getSerializableExtra("data")?.let { groupInfo = it as GroupInfoBean }

    }

    /**
     * MAIN mode calls this on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        // Subscribed to the event; nothing to update here
    }

    companion object
}
