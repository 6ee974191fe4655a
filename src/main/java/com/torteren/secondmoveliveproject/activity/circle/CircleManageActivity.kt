/*
 * Lets a user view and change a circle's settings, starting from the CircleBean passed in the
 * "data" intent extra. Each of the four switches flips its field on the bean right away, records
 * which switch it was in pendingAction, and sends the whole bean through
 * CircleGuardViewModel.updateCircle. The updateResult observer then either broadcasts a
 * CircleInfoChangeEvent or reverts that field, and redraws every switch. Because this activity
 * also subscribes to CircleInfoChangeEvent, its own success broadcast comes back to it and
 * refreshes the join label.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent
import com.torteren.secondmoveliveproject.databinding.CircleManageBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleGuardViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 圈子管理
 */
class CircleManageActivity : BaseActivityNew() {

    companion object {

    }

    /**
     * Set in onCreate before anything reads it; the observer and click handlers depend on it.
     */
    private lateinit var binding: CircleManageBinding
    private lateinit var viewModel: CircleGuardViewModel
    /**
     * Filled only from the intent extra or an event; the toggle handlers and the observer all
     * dereference it with !!.
     */
    private var currentCircle: CircleBean? = null
    // 最近一次切换的开关，修改失败时用于回滚
    private var pendingAction: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircleManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRootView(binding.llRoot)
        EventBus.getDefault().register(this)
        viewModel = CircleGuardViewModel()

        // Runs for every update response, so the loading indicator shown by a toggle is cleared on
        // both success and failure.
        viewModel.updateResult.observe(this) { bean ->
            hideLoading()
            if (bean.code == 0) {
                // Broadcasts the bean that already holds the new value, so other subscribers see
                // the saved state.
                EventBus.getDefault().post(CircleInfoChangeEvent(currentCircle))
                ToastUtils.showToast("修改成功")
            } else {
                // pendingAction 1 to 4 match the share, explicit, online and sign-in switches;
                // only the field changed by the last click is reverted.
                if (pendingAction == 1) {
                    // Share and explicit use 1 for on and 2 for off, so this inverts the click;
                    // for example, isShare 1 becomes 2 on click, and on failure 2 != 1 puts it
                    // back to 1.
                    currentCircle!!.isShare =if (currentCircle!!.isShare != 1) 1 else 2
                } else if (pendingAction == 2) {
                    currentCircle!!.isExplicit = if (currentCircle!!.isExplicit != 1) 1 else 2
                } else if (pendingAction == 3) {
                    // Online and sign-in use 1 for on and 0 for off, unlike the share and explicit
                    // fields above.
                    currentCircle!!.isOnlineLook = if (currentCircle!!.isOnlineLook != 1) 1 else 0
                } else if (pendingAction == 4) {
                    currentCircle!!.isSignLook = if (currentCircle!!.isSignLook != 1) 1 else 0
                }
                ToastUtils.showToast(bean.msg)

            }
            // Redraws all four icons from the bean, so after a rollback the reverted field shows
            // its old state; any value other than 1 draws the closed switch.
            if (currentCircle!!.isShare == 1) {
                binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_close)
            }
            if (currentCircle!!.isExplicit == 1) {
                binding.ivShow.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivShow.setImageResource(R.drawable.mine_switch_close)
            }
            if (currentCircle!!.isOnlineLook == 1) {
                binding.ivOnline.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivOnline.setImageResource(R.drawable.mine_switch_close)
            }
            if (currentCircle!!.isSignLook == 1) {
                binding.ivSignIn.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivSignIn.setImageResource(R.drawable.mine_switch_close)
            }
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
        //公告
        binding.llNotice.setOnClickListener {
            startActivity(Intent(this, CircleNoticeActivity::class.java).putExtra("data",currentCircle))
        }
        //分享
        binding.ivShareDynamic.setOnClickListener {
            pendingAction = 1
            // Flips the value before the request is sent, so the server gets the new state.
            currentCircle!!.isShare = if (currentCircle!!.isShare == 1) 2 else 1
            showLoading()
            viewModel.updateCircle(currentCircle!!)
        }
        //明示
        binding.ivShow.setOnClickListener {
            pendingAction = 2
            // A value that is neither 1 nor 2 becomes 1 here, and the rollback on failure then
            // sets 2, not the original value.
            currentCircle!!.isExplicit =  if (currentCircle!!.isExplicit != 1) 1 else 2
            showLoading()
            viewModel.updateCircle(currentCircle!!)
        }
        //在线查看
        binding.ivOnline.setOnClickListener {
            pendingAction = 3
            // Any value other than 1, including 0, turns the switch on.
            currentCircle!!.isOnlineLook = if (currentCircle!!.isOnlineLook == 1) 0 else 1
            showLoading()
            viewModel.updateCircle(currentCircle!!)
        }
        //签到查看
        binding.ivSignIn.setOnClickListener {
            pendingAction = 4
            currentCircle!!.isSignLook = if (currentCircle!!.isSignLook == 1) 0 else 1
            showLoading()
            viewModel.updateCircle(currentCircle!!)
        }
        //加入方式
        binding.llJoinModel.setOnClickListener {
            startActivity(Intent(this,CircleJoinModelActivity::class.java).putExtra("data",currentCircle))
        }
        //发布权限
        binding.llPermission.setOnClickListener {
            startActivity(Intent(this,CircleReleasePermissionsActivity::class.java).putExtra("data",currentCircle))
        }
        //守护设置
        binding.llGuard.setOnClickListener {
            startActivity(Intent(this,CircleGuardModifyActivity::class.java).putExtra("data",currentCircle))
        }




        // The extra is read after the listeners are attached; without it currentCircle stays null
        // and none of the setup below runs.
        intent.getSerializableExtra("data")?.let {
            currentCircle = it as CircleBean
            // isMoney 2 means the paid label, and any other value shows the free label;
            // messageEvent uses the same rule.
            binding.tvJoinModel.text = if (currentCircle!!.isMoney == 2) "付费加入" else "免费加入"
            if (currentCircle!!.isShare == 1) {
                binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivShareDynamic.setImageResource(R.drawable.mine_switch_close)
            }
            if (currentCircle!!.isExplicit == 1) {
                binding.ivShow.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivShow.setImageResource(R.drawable.mine_switch_close)
            }
            if (currentCircle!!.isOnlineLook == 1) {
                binding.ivOnline.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivOnline.setImageResource(R.drawable.mine_switch_close)
            }
            if (currentCircle!!.isSignLook == 1) {
                binding.ivSignIn.setImageResource(R.drawable.mine_switch_open)
            } else {
                binding.ivSignIn.setImageResource(R.drawable.mine_switch_close)
            }
            // Visibility comes from role: role 1 shows only the join and explicit rows, role 2
            // also gets the online and sign-in rows, and role 3 gets neither of those and also
            // loses notice and share.
            if (currentCircle!!.role != 3) {
                binding.llJoinModel.visibility = View.VISIBLE
                binding.vJoinModel.visibility = View.VISIBLE
                binding.llShow.visibility = View.VISIBLE
                binding.vShow.visibility = View.VISIBLE
            }
            if (currentCircle!!.role == 2) {
                binding.vOnline.visibility = View.VISIBLE
                binding.llOnline.visibility = View.VISIBLE
                binding.vSignIn.visibility = View.VISIBLE
                binding.llSignIn.visibility = View.VISIBLE
            }
            if (currentCircle!!.role == 3) {
                binding.llNotice.visibility = View.GONE
                binding.vNotice.visibility = View.GONE
                binding.llShareDynamic.visibility = View.GONE
                binding.vShare.visibility = View.GONE
            }

        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
    /**
     * Delivered on the main thread, so the binding can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleInfoChangeEvent) {
        // The event's bean replaces currentCircle even when it is null, and then the label update
        // is skipped.
        currentCircle = event.bean
        if (currentCircle == null) {
            return
        }
        binding.tvJoinModel.text = if (currentCircle!!.isMoney == 2) "付费加入" else "免费加入"
    }
}
