/*
 * A three-step screen where the user picks one text, one voice and one image greeting item and
 * submits the chosen ids as a group. selectedTab decides which list is shown, which oneChatType is
 * requested and what the next, skip and previous buttons do, and updateTabUi has to run after
 * every change to it. Lists arrive through viewModel.listData, and onListLoaded sends them to the
 * adapter that matches their type. The last step posts the joined ids, and a code-0 result from
 * groupSetData closes the screen.
 */
package com.torteren.secondmoveliveproject.activity.onekeyHi

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.onekeyHi.OneKeyHiImageAdapter
import com.torteren.secondmoveliveproject.adapter.onekeyHi.OneKeyHiTextAdapter
import com.torteren.secondmoveliveproject.adapter.onekeyHi.OneKeyHiVoiceAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiBean
import com.torteren.secondmoveliveproject.databinding.ActivityOneKeyHiGroupSetBinding
import com.torteren.secondmoveliveproject.viewmodel.GroupViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class OneKeyHiGroupSetActivity : BaseActivityNew() {

    companion object

    private lateinit var viewModel: GroupViewModel
    private lateinit var binding: ActivityOneKeyHiGroupSetBinding
    private lateinit var textAdapter: OneKeyHiTextAdapter
    private lateinit var voiceAdapter: OneKeyHiVoiceAdapter
    private lateinit var imageAdapter: OneKeyHiImageAdapter
    /**
     * Only goNext and onPreviousClick change this, one step at a time. refreshList and onAddClick
     * turn it into the request type and the intent extra.
     */
    private var selectedTab = 0 //0:文字 1:语音 2:图片

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOneKeyHiGroupSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRootView(binding.rootLayout)

        viewModel = GroupViewModel()
        // The observers are registered here, before onResume calls refreshList, so the first list
        // response always has a listener.
        viewModel.listData.observe(this, Observer {
            onListLoaded(it)
        })
        viewModel.groupSetData.observe(this, Observer {
            onGroupSetResult(it)
        })
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }
        binding.tvLast.setOnClickListener {
            onPreviousClick(it)
        }
        binding.tvNext.setOnClickListener {
            onNextClick(it)
        }
        binding.tvJump.setOnClickListener {
            onSkipClick(it)
        }
        binding.tvAdd.setOnClickListener {
            onAddClick(it)
        }

        textAdapter = OneKeyHiTextAdapter(true)
        voiceAdapter = OneKeyHiVoiceAdapter(true)
        imageAdapter = OneKeyHiImageAdapter(true)

        binding.rvText.adapter = textAdapter
        binding.rvText.layoutManager = LinearLayoutManager(this)
        binding.rvVoice.adapter = voiceAdapter
        binding.rvVoice.layoutManager = LinearLayoutManager(this)
        binding.rvImage.adapter = imageAdapter
        // Images are shown in a three-column grid, and text and voice items in vertical lists.
        binding.rvImage.layoutManager = GridLayoutManager(this, 3)
    }

    private fun onListLoaded(bean: WrapperBean<ArrayList<OneKeyHiBean>>) {
        if (bean.code == 0) {
            // The items go to the tab of their own type (oneChatType 1, 2, 3 is tab 0, 1, 2); an
            // empty result goes to whichever tab is selected when it arrives.
            when (bean.data.firstOrNull()?.let { it.oneChatType - 1 } ?: selectedTab) {
                0 -> {
                    textAdapter.list.clear()
                    textAdapter.list.addAll(bean.data)
                    textAdapter.notifyDataSetChanged()
                    // This only hides the list. Nothing in this method shows it again; updateTabUi
                    // does that when its tab is next entered.
                    if (bean.data.isEmpty()) {
                        binding.rvText.visibility = View.GONE
                    }
                }

                1 -> {
                    voiceAdapter.list.clear()
                    voiceAdapter.list.addAll(bean.data)
                    voiceAdapter.notifyDataSetChanged()
                    if (bean.data.isEmpty()) {
                        binding.rvVoice.visibility = View.GONE
                    }
                }

                2 -> {
                    imageAdapter.list.clear()
                    imageAdapter.list.addAll(bean.data)
                    imageAdapter.notifyDataSetChanged()
                    if (bean.data.isEmpty()) {
                        binding.rvImage.visibility = View.GONE
                    }
                }
            }
            // The empty placeholder follows the latest response, whichever tab that response was
            // routed to.
            if (bean.data.isEmpty()) {
                binding.llEmpty.visibility = View.VISIBLE
            } else {
                binding.llEmpty.visibility = View.GONE
            }
        } else {
            // On a non-zero code the adapters keep their old contents and only the server message
            // is shown.
            ToastUtils.showToast(bean.msg)
        }
    }

    /**
     * The message is toasted on success and on failure alike, but only code 0 closes the screen.
     */
    private fun onGroupSetResult(bean: WrapperBean<*>) {
        if (bean.code == 0) {
            finish()
        }
        ToastUtils.showToast(bean.msg)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onNextClick(view: View) {
        goNext(true)
    }

    private fun onSkipClick(view: View) {
        goNext(false)
    }

    private fun onAddClick(view: View) {
        startActivity(Intent(this, OneKeyHiEditActivity::class.java).apply {
            // The edit screen opens on the current type. When the user returns, onResume reloads
            // this tab's list.
            putExtra("select_menu", when (selectedTab) {
                0 -> 0
                1 -> 1
                else -> 2
            })
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads the current tab's list every time the screen becomes visible, including on first
        // start and after returning from the edit screen.
        refreshList()
    }

    // isChecked: true for "next" (a selection is required), false for "skip"
    private fun goNext(isChecked: Boolean) {
        when (selectedTab) {
            0 -> {
                // A selectedPosition of -1 means nothing is selected in that adapter.
                if (isChecked && textAdapter.selectedPosition == -1) {
                    ToastUtils.showToast("请选择内容")
                    return
                }
                selectedTab = 1
                updateTabUi()
            }

            1 -> {
                if (isChecked && voiceAdapter.selectedPosition == -1) {
                    ToastUtils.showToast("请选择内容")
                    return
                }
                selectedTab = 2
                updateTabUi()
            }

            2 -> {
                if (isChecked && imageAdapter.selectedPosition == -1) {
                    ToastUtils.showToast("请选择内容")
                    return
                }
                // The ids are collected from every adapter that has a selection, even if that step
                // was skipped. For example, text id 5, voice skipped and image id 9 give "5,9,".
                var ids: String = ""
                if (textAdapter.selectedPosition != -1) {
                    ids += "${textAdapter.list[textAdapter.selectedPosition].id},"
                }
                if (voiceAdapter.selectedPosition != -1) {
                    ids += "${voiceAdapter.list[voiceAdapter.selectedPosition].id},"
                }
                if (imageAdapter.selectedPosition != -1) {
                    ids += "${imageAdapter.list[imageAdapter.selectedPosition].id},"
                }
                // This is reached only when no adapter has a selection, which can happen when all
                // three steps were skipped.
                if (ids.isEmpty()) {
                    ToastUtils.showToast("请选择搭讪组合")
                    return
                }
                // Drops the trailing comma, so "5,9," becomes "5,9".
                ids = ids.substring(0, ids.length - 1)
                val params = HashMap<String, Any>()
                params["userId"] = UserInfoHelper.getUserInfo(this).data.id
                params["ids"] = ids
                // The response is handled by GroupViewModel.GroupSetCallBack, which is built
                // around this screen's viewModel.
                EasyHttp.post(BaseNetWorkAllApi.ONE_KEY_GROUP_SET)
                    .upJson(Gson().toJson(params))
                    .execute(GroupViewModel.GroupSetCallBack(viewModel))
            }
        }
    }

    /**
     * First resets all three icons to unselected, hides all three lists and sets the button label
     * to "next step". Then it highlights and shows only the current tab, and the last tab relabels
     * the button as "done".
     */
    private fun updateTabUi() {
        binding.llEmpty.visibility = View.GONE
        binding.ivText.setImageResource(R.drawable.ic_one_key_group_set_text)
        binding.ivVoice.setImageResource(R.drawable.ic_one_key_group_set_voice)
        binding.ivImage.setImageResource(R.drawable.ic_one_key_group_set_image)
        binding.tvNext.text = "下一步"
        binding.rvText.visibility = View.GONE
        binding.rvVoice.visibility = View.GONE
        binding.rvImage.visibility = View.GONE
        when (selectedTab) {
            0 -> {
                binding.ivText.setImageResource(R.drawable.ic_one_key_group_set_text_select)
                binding.rvText.visibility = View.VISIBLE
                // A fetch happens only when the adapter is empty, so a tab that is already loaded
                // keeps its list and its selection when the user moves back and forth.
                if (textAdapter.list.isEmpty()) {
                    refreshList()
                }
            }

            1 -> {
                binding.ivVoice.setImageResource(R.drawable.ic_one_key_group_set_voice_select)
                binding.rvVoice.visibility = View.VISIBLE
                if (voiceAdapter.list.isEmpty()) {
                    refreshList()
                }
            }

            2 -> {
                binding.ivImage.setImageResource(R.drawable.ic_one_key_group_set_image_select)
                binding.tvNext.text = "完成"
                binding.rvImage.visibility = View.VISIBLE
                if (imageAdapter.list.isEmpty()) {
                    refreshList()
                }
            }
        }
    }

    private fun refreshList() {
        val params = HashMap<String, Any>()
        params["userId"] = UserInfoHelper.getUserInfo(this).data.id
        // Tab 0, 1, 2 maps to oneChatType 1, 2, 3, the reverse of the routing in onListLoaded.
        params["oneChatType"] = when (selectedTab) {
            0 -> 1
            1 -> 2
            else -> 3
        }
        viewModel.loadOneKeyHiList(params)
    }

    private fun onPreviousClick(view: View) {
        // On the first tab this acts as back and closes the screen. Otherwise it steps back one
        // tab. No adapter is cleared, so earlier selections remain.
        when (selectedTab) {
            0 -> {
                finish()
            }

            1 -> {
                selectedTab = 0
                updateTabUi()
            }

            2 -> {
                selectedTab = 1
                updateTabUi()
            }
        }
    }
}
