/*
 * Shows the user's OneKeyHiGroupBean groups and lets the user pick one, delete one, or open
 * OneKeyHiGroupSetActivity. onCreate builds the binding by hand and wires the view-model
 * observers, click handlers and adapter listener. onResume then calls loadGroups, so the list is
 * fetched again each time the screen comes to the front. The adapter's isEditMode and
 * selectedPosition (-1 for none) are the shared state. The edit toggle, the delete result, the
 * selection callback and updateButton all read or write them to keep the action button in step
 * with the list.
 */
package com.torteren.secondmoveliveproject.activity.onekeyHi

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.onekeyHi.GroupAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean
import com.torteren.secondmoveliveproject.databinding.OneKeyHiGroupBinding
import com.torteren.secondmoveliveproject.viewmodel.GroupDeleteCallback
import com.torteren.secondmoveliveproject.viewmodel.GroupViewModel
import com.torteren.secondmoveliveproject.utils.StateLayout
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus

class OneKeyHiGroupActivity : BaseActivityNew() {
    private lateinit var binding: OneKeyHiGroupBinding
    private lateinit var adapter: GroupAdapter
    private lateinit var viewModel: GroupViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_one_key_hi_group, null, false)
        // Look up the layout's views, failing on the first one that is missing
        val ivBack: ImageView = view.findViewById(R.id.iv_back)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_back))
        // The cast throws ClassCastException if the layout's root is not a LinearLayout; the same
        // root object fills two slots of the binding.
        val root = view as LinearLayout
        val rvGroup: RecyclerView = view.findViewById(R.id.rv_group)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_group))
        val stateLayout: StateLayout = view.findViewById(R.id.state_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.state_layout))
        val tvConfirm: TextView = view.findViewById(R.id.tv_confirm)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_confirm))
        val tvSet: TextView = view.findViewById(R.id.tv_set)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_set))
        binding = OneKeyHiGroupBinding(root, ivBack, root, rvGroup, stateLayout, tvConfirm, tvSet)
        setContentView(binding.rootView)
        setupRootView(binding.container)
        viewModel = GroupViewModel()
        // Both observers are tied to this activity's lifecycle, so results only reach the handlers
        // while it is active.
        viewModel.listData.observe(this, this::onListLoaded)
        viewModel.deleteData.observe(this, this::onDeleteResult)
        binding.ivBack.setOnClickListener(this::onBackClicked)
        binding.actionButton.setOnClickListener(this::onActionClicked)
        binding.editButton.setOnClickListener(this::onEditToggled)
        adapter = GroupAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this@OneKeyHiGroupActivity)
        // Row events go to the inner AdapterListener, which can finish the activity or refresh the
        // button.
        adapter.listener = AdapterListener()
    }

    private fun onListLoaded(bean: WrapperBean<*>) {
        // A code of 0 is the success case here; any other code only shows bean.msg and leaves the
        // current list untouched.
        if (bean.code == 0) {
            adapter.list.clear()
            // Assumes bean.data holds OneKeyHiGroupBean items; the old contents are cleared first
            // so a reload never duplicates rows.
            adapter.list.addAll(bean.data as Collection<OneKeyHiGroupBean>)
            adapter.notifyDataSetChanged()
            // An empty result hides the list and shows the state layout's empty view; a non-empty
            // one reverses that.
            if ((bean.data as ArrayList<*>).isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                binding.stateLayout.visibility = View.VISIBLE
                binding.stateLayout.showEmpty()
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.stateLayout.visibility = View.GONE
            }
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    private fun onDeleteResult(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            // The deleted row no longer exists, so the selection is cleared before reloading;
            // updateButton then shows the disabled delete state.
            adapter.selectedPosition = -1
            viewModel.loadGroups()
            updateButton()
        }
        // The message is shown for both success and failure.
        ToastUtils.showToast(bean.msg)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onActionClicked(view: View) {
        if (adapter.isEditMode) {
            // Relies on a valid selection: updateButton disables this button while
            // selectedPosition is -1. For example, selectedPosition 2 sends the id of the third
            // listed group.
            val id = adapter.list[adapter.selectedPosition].id
            val map: MutableMap<String, Any> = HashMap()
            // The JSON body carries the current user's id and the group id under the keys "userId"
            // and "id".
            map["userId"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
            map["id"] = id
            EasyHttp.post(BaseNetWorkAllApi.ONE_KEY_GROUP_DEL)
                .upJson(Gson().toJson(map))
                .execute(GroupDeleteCallback(viewModel, id))
        } else {
            startActivity(Intent(this@OneKeyHiGroupActivity, OneKeyHiGroupSetActivity::class.java))
        }
    }

    private fun onEditToggled(view: View) {
        // The full refresh lets every row redraw for the new mode; leaving edit mode also drops
        // any selection.
        adapter.isEditMode = !adapter.isEditMode
        adapter.notifyDataSetChanged()
        if (!adapter.isEditMode) {
            adapter.selectedPosition = -1
            binding.editButton.text = "编辑"
        } else {
            binding.editButton.text = "完成"
        }
        updateButton()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also picks up changes made in OneKeyHiGroupSetActivity once the user
        // comes back.
        viewModel.loadGroups()
    }

    /**
     * Three states: edit mode with nothing selected gives a disabled delete button, edit mode with
     * a selection gives an enabled pink delete button, and normal mode gives the configure button.
     */
    private fun updateButton() {
        if (adapter.isEditMode) {
            if (adapter.selectedPosition == -1) {
                binding.actionButton.text = "删除搭讪组合"
                binding.actionButton.isEnabled = false
                binding.actionButton.setBackgroundResource(R.drawable.shape_round_white8)
                binding.actionButton.setTextColor(resources.getColor(R.color.white45))
            } else {
                binding.actionButton.text = "删除搭讪组合"
                binding.actionButton.isEnabled = true
                binding.actionButton.setBackgroundResource(R.drawable.shape_round_pink)
                binding.actionButton.setTextColor(resources.getColor(R.color.white))
            }
        } else {
            binding.actionButton.text = "搭讪组合配置"
            binding.actionButton.isEnabled = true
            binding.actionButton.setBackgroundResource(R.drawable.shape_one_key_send)
            binding.actionButton.setTextColor(resources.getColor(R.color.white))
        }
    }

    private inner class AdapterListener : GroupAdapter.GroupAdapterListener {
        override fun onGroupSelected(bean: OneKeyHiGroupBean) {
            // The chosen group is broadcast on the default EventBus before this screen closes.
            EventBus.getDefault().post(bean)
            finish()
        }

        override fun onSelectionChanged() {
            updateButton()
        }
    }
}
