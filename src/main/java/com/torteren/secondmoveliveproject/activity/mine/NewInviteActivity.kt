/*
 * Shows the signed-in user's invite page. It has the invite code with copy-to-clipboard, today's
 * and total income, a paged list of invitees under two tabs, and dialogs for rules, sharing, bind
 * permission and the email record. Every load calls InviteViewModel.loadInviteList with the
 * current gender tab, search text and page. Results come back through the inviteData observer,
 * which treats page 1 as a fresh load that replaces inviteBean, the header figures and the list,
 * and treats later pages as appends. reloadList is the entry for any new query, while load-more
 * only advances page and reuses listSearch.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.invite.InviteListAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.InviteBean
import com.torteren.secondmoveliveproject.databinding.InviteBinding
import com.torteren.secondmoveliveproject.dialog.invite.BindAuthDialog
import com.torteren.secondmoveliveproject.dialog.invite.EmailBindDialog
import com.torteren.secondmoveliveproject.dialog.invite.EmailDisplayDialog
import com.torteren.secondmoveliveproject.dialog.invite.InviteShareDialog
import com.torteren.secondmoveliveproject.dialog.invite.RuleDialog
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.InviteViewModel
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.RxRetrofitHttp.utils.DoubleUtils

class NewInviteActivity : BaseActivityNew() {
    private lateinit var binding: InviteBinding
    private lateinit var adapter: InviteListAdapter
    private lateinit var viewModel: InviteViewModel

    private var inviteBean: InviteBean? = null

    /**
     * Tab selector sent with each request: 1 for the left tab, 2 for the right; the observer also
     * derives adapter.isLeftTab from it.
     */
    private var gender = 1
    /**
     * One-based page index; the observer treats a value of 1 as a full reload rather than an
     * append.
     */
    private var page = 1
    /**
     * Read once from stored user info in onCreate; the copy click does nothing while it is empty.
     */
    private var code = ""
    /** The search text of the list shown, which later pages keep. */
    private var listSearch = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing FLAG_SECURE lets this window be captured in screenshots and screen recordings.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

        binding = InviteBinding.inflate(this.layoutInflater)
        setContentView(binding.rootView)

        setupRootView(binding.titleBar)


        // 邀请码
        code = UserInfoHelper.getUserInfo(this).data.code
        binding.tvCopyCode.setText("点击复制邀请码：$code")


        // 全部列表初始化
        binding.rvInvites.setNestedScrollingEnabled(true)
        adapter = InviteListAdapter()
        binding.rvInvites.setAdapter(adapter)
        binding.rvInvites.setLayoutManager(LinearLayoutManager(this))


        // 复制邀请码
        binding.tvCopyCode.setOnClickListener {
            // Repeated taps inside the DoubleUtils interval are dropped, so the clipboard write
            // and toast happen once.
            if (DoubleUtils.isFastDoubleClick())
                return@setOnClickListener

            if (code.isEmpty())
                return@setOnClickListener

            val clipboardManager = this@NewInviteActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.text = code
            ToastUtils.showToast("邀请码已复制")
        }

        // 男生女生选项卡
        binding.tvTabLeft.setOnClickListener {
            gender = 1
            binding.rlRight.background = null
            binding.tvTabLeft.setBackgroundResource(R.drawable.shape_invite_topleft_tab)

            binding.layoutLeft.visibility = View.VISIBLE
            binding.layoutRight.visibility = View.GONE
            // A tab switch restarts at page 1 with an empty search, even if the search box still
            // holds text.
            reloadList("")
        }
        binding.rlRight.setOnClickListener {
            gender = 2
            binding.tvTabLeft.background = null
            binding.rlRight.setBackgroundResource(R.drawable.shape_invite_topright_tab)

            binding.layoutRight.visibility = View.VISIBLE
            binding.layoutLeft.visibility = View.GONE
            reloadList("")
        }
        // 规则
        binding.btnRule.setOnClickListener {
            // inviteBean stays null until a page-1 response with code 0 arrives, so rules cannot
            // open before that.
            if (inviteBean == null) {
                ToastUtils.showToast("获取规则失败")
                return@setOnClickListener
            }
            if (DoubleUtils.isFastDoubleClick())
                return@setOnClickListener

            val rulerDialog = RuleDialog(this)
            rulerDialog.setData(inviteBean!!.ruleTxt.toString())
            rulerDialog.baseDialog.show()
        }
        // 分享
        binding.btnShare.setOnClickListener {
            if (inviteBean == null) {
                ToastUtils.showToast("获取信息失败")
                return@setOnClickListener
            }
            if (DoubleUtils.isFastDoubleClick())
                return@setOnClickListener

            InviteShareDialog(this, inviteBean!!).dialog.show()
        }
        // 绑带牵线权限
        binding.btnBindAuth.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick())
                return@setOnClickListener

            // Only bindAuth == 1 opens the dialog; the observer also hides this button unless
            // bindAuth is 1.
            if (inviteBean!!.bindAuth != 1) {
                ToastUtils.showToast("暂无权限")
                return@setOnClickListener
            }
            val bindAuthDialog = BindAuthDialog(this)
            bindAuthDialog.callback = object : BindAuthDialog.OnBindListener {
                override fun onBindSuccess() {
                    // After a successful bind, the page reloads from page 1 so header data and
                    // list are fetched again.
                    reloadList("")
                }
            }
            bindAuthDialog.dialog.show()
        }
        // 记录
        binding.tvRecord.setOnClickListener {
            if (inviteBean == null) {
                ToastUtils.showToast("获取信息失败")
                return@setOnClickListener
            }
            if (DoubleUtils.isFastDoubleClick())
                return@setOnClickListener

            // A null or empty email opens the bind dialog; any other value opens the display
            // dialog.
            if (inviteBean!!.email.isNullOrEmpty()) {
                // 无邮箱，去绑定
                val emailBindDialog = EmailBindDialog(this)
                emailBindDialog.callback = object : EmailBindDialog.OnBindListener {
                    override fun onBindSuccess() {
                        reloadList("")
                    }
                }
                emailBindDialog.dialog.show()
            } else {
                EmailDisplayDialog(this).dialog.show()
            }
        }
        // 刷新
        binding.srView.setOnRefreshListener(OnRefreshListener { reloadList("") })
        // 加载更多
        binding.srView.setOnLoadMoreListener(OnLoadMoreListener {
            // The page is advanced before the request, and listSearch keeps the current filter;
            // after searching "abc", the first load-more requests (gender, "abc", 2).
            page++
            viewModel.loadInviteList(gender, listSearch, page)
        })
        // 搜索
        binding.btnSearch.setOnClickListener {
            // Leading and trailing spaces are dropped; a blank box reloads with an empty string.
            val search = binding.etSearch.text.toString().trim()
            reloadList(search)
        }


        // Created before the first reloadList at the end of onCreate; the listeners above only
        // reach viewModel when triggered later.
        viewModel = InviteViewModel()
        viewModel.inviteData.observe(this) {
            // 联网请求的回调
            binding.srView.finishRefresh()
            binding.srView.finishLoadMore()

            if (it.code == 0) {
                if (page == 1) {
                    // Load-more is turned back on here because an empty later page turns it off.
                    binding.srView.setEnableLoadMore(true)

                    // Header figures and the bean used by the dialogs are refreshed only on page-1
                    // responses.
                    inviteBean = it.data as InviteBean
                    // 今日收入
                    binding.tvTodayIncome.text = inviteBean!!.todayIncome.toString()
                    // 总收入
                    binding.tvTotalIncome.text = inviteBean!!.totalIncome.toString()
                    // 权限
                    if ((it.data as InviteBean).bindAuth == 1)
                        binding.btnBindAuth.visibility = View.VISIBLE
                    else
                        binding.btnBindAuth.visibility = View.GONE
                    if ((it.data as InviteBean).fromsAuth == 1)
                        binding.tvRecord.visibility = View.VISIBLE
                    else
                        binding.tvRecord.visibility = View.GONE

                    // 刷新列表
                    adapter.list.clear()
                    adapter.list.addAll((it.data as InviteBean).list)
                } else {
                    // An empty later page disables load-more until the next page-1 load.
                    if ((it.data as InviteBean).list.isEmpty())
                        binding.srView.setEnableLoadMore(false)
                    adapter.list.addAll((it.data as InviteBean).list)
                }

                // Read when the response arrives, so the adapter follows whichever tab is active
                // at that moment.
                adapter.isLeftTab = gender == 1
                adapter.notifyDataSetChanged()
            } else {
                // For a non-zero code, the server message is shown and the list is left as it was.
                ToastUtils.showToast(it.msg)
            }
        }

        // Initial load: left tab (gender 1), empty search, page 1.
        reloadList("")
    }

    /**
     * Starts a fresh query: resets page to 1 and stores searchText so later load-more calls keep
     * the same filter.
     */
    private fun reloadList(searchText: String) {
        page = 1
        listSearch = searchText
        viewModel.loadInviteList(gender, searchText, page)
    }
}
