/*
 * Shows a circle's sign-in posts as a paged list with pull-to-refresh and load-more, and shows a
 * single-page ViewPager with sign-in info built as either an admin or a member fragment. onCreate
 * registers LiveData observers on two view models and only then sends requests. The intent's
 * CircleBean feeds getSignInInfo, and loadSignInList asks for one page of posts labelled 签到.
 * Results come back through the observers, which update SignInAdapter in place. The field page is
 * shared by the refresh and load-more listeners and the list observer, and selectedPosition
 * carries the tapped row from the like toggle to the like and unlike observers.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.torteren.secondmoveliveproject.adapter.circle.SignInAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.CircleSignInListBinding
import com.torteren.secondmoveliveproject.dialog.BottomListDialog
import com.torteren.secondmoveliveproject.fragment.circle.CircleSignInAdminFragment
import com.torteren.secondmoveliveproject.fragment.circle.CircleSignInMemberFragment
import com.torteren.secondmoveliveproject.viewmodel.Circle2ViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleGuardViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/**
 * 圈子签到列表
 */
class CircleSignInListActivity : BaseActivityNew() {
    private var circleBean: CircleBean? = null
    private lateinit var binding: CircleSignInListBinding
    private lateinit var viewModel: CircleGuardViewModel
    private lateinit var circle2ViewModel: Circle2ViewModel

    private lateinit var signInAdapter: SignInAdapter
    /**
     * One-based page number. Refresh and a successful top result reset it to 1, and load-more
     * raises it by one.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Stays -1 until the first like toggle. The like and unlike observers index the adapter list
     * with it, so it must be set before a request is sent.
     */
    private var selectedPosition = -1

    private var memberFragment: CircleSignInMemberFragment? = null
    private var adminFragment: CircleSignInAdminFragment? = null
    /**
     * Backing list for SignInPagerAdapter. The first info response adds one fragment to it: the
     * admin fragment when role is 2, the member fragment otherwise.
     */
    private val fragments = ArrayList<Fragment>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CircleSignInListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRootView(binding.llRoot)


        viewModel = CircleGuardViewModel()
        circle2ViewModel = Circle2ViewModel()

        // Both finishRefresh and finishLoadMore run on every response, so whichever gesture
        // started the request is ended.
        viewModel.signInListLiveData.observe(this) { bean ->
            hideLoading()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            if (bean.code == 0) {
                // The first page replaces the adapter's contents, and later pages are appended.
                if (page == 1) {
                    signInAdapter.setList(bean.data as ArrayList<CircleDynamicBean>)
                } else {
                    signInAdapter.list.addAll(bean.data as ArrayList<CircleDynamicBean>)
                }
                signInAdapter.notifyDataSetChanged()
                // Load-more stays on only when a full page came back. For example, 10 items with
                // pageSize 10 keep it on, and 7 items turn it off.
                binding.refreshLayout.setEnableLoadMore((bean.data as ArrayList<CircleDynamicBean>).size == pageSize)
            } else {
                // On failure page is not rolled back, so a failed load-more leaves page one ahead
                // of the data shown.
                binding.refreshLayout.setEnableLoadMore(false)

                ToastUtils.showToast(bean.msg)
            }
        }

        viewModel.likeResultLiveData.observe(this) { bean ->
            if (bean.code == 0) {
                // The server's data is parsed as the new action value. laudCount is adjusted
                // locally instead of reloading the list.
                signInAdapter.list[selectedPosition].action = bean.data.toString().toInt()
                signInAdapter.list[selectedPosition].laudCount += 1
                signInAdapter.notifyItemChanged(selectedPosition)
            } else {
                ToastUtils.showToast(bean.msg)
            }
        }
        viewModel.unlikeResultLiveData.observe(this) { bean ->
            if (bean.code == 0) {
                // Unliking resets action to 0 and lowers the local count by one.
                signInAdapter.list[selectedPosition].action = 0
                signInAdapter.list[selectedPosition].laudCount -= 1
                signInAdapter.notifyItemChanged(selectedPosition)
            } else {
                ToastUtils.showToast(bean.msg)
            }
        }
        viewModel.topResultLiveData.observe(this) { bean ->
            if (bean.code == 0) {
                // A successful pin change reloads from the first page so the server's new order is
                // shown.
                page = 1
                loadSignInList()
            } else {
                ToastUtils.showToast(bean.msg)
            }
        }

        circle2ViewModel.signInInfoLiveData.observe(this) { bean ->
            if (bean.code == 0) {
                val allInfoBean = bean.data as CircleSignInInfoBean

                // A later response only pushes the new info into the fragments that already exist.
                // The first response builds the pager instead.
                if (memberFragment != null && adminFragment != null) {
                    memberFragment?.setData(allInfoBean)
                    adminFragment?.setData(allInfoBean)
                } else {
                    val bundle = Bundle()
                    // Fragments read the info from the "data" argument key.
                    bundle.putSerializable("data", allInfoBean)
                    if (circleBean?.role == 2) {
                        adminFragment = CircleSignInAdminFragment()
                        adminFragment?.arguments = bundle
                        fragments.add(adminFragment!!)
                    } else {
                        memberFragment = CircleSignInMemberFragment()
                        memberFragment?.arguments = bundle
                        fragments.add(memberFragment!!)
                    }
                    binding.viewPager.adapter = SignInPagerAdapter(supportFragmentManager)
                    // Keeps every page alive, which is the fragment count.
                    binding.viewPager.offscreenPageLimit = fragments.size
                }
            }
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.refreshLayout.setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            page = 1
            loadSignInList()
        })
        binding.refreshLayout.setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            page++
            loadSignInList()
        })
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Highlights the left indicator on page 0 and the right one on any other page.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.pointerLeft.setImageResource(com.torteren.secondmoveliveproject.R.drawable.circle_shape_indicator_select)
                    binding.pointerRight.setImageResource(com.torteren.secondmoveliveproject.R.drawable.circle_shape_indicator)
                } else {
                    binding.pointerLeft.setImageResource(com.torteren.secondmoveliveproject.R.drawable.circle_shape_indicator)
                    binding.pointerRight.setImageResource(com.torteren.secondmoveliveproject.R.drawable.circle_shape_indicator_select)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The observers above use signInAdapter, but LiveData only delivers once the activity is
        // started, which is after this assignment.
        signInAdapter = SignInAdapter(this)
        binding.rvSignIn.adapter = signInAdapter
        binding.rvSignIn.layoutManager = LinearLayoutManager(this)
        signInAdapter.itemActionListener = object : SignInAdapter.OnItemActionListener {
            override fun onItemClicked(position: Int, bean: CircleDynamicBean) {
            }

            override fun onLikeToggled(position: Int, liked: Boolean) {
                // Stored before the request because the result observers need the row but receive
                // only the server response.
                selectedPosition = position
                // liked true sends a like, and false sends an unlike, each with the post id and
                // the current user's id.
                if (liked) {
                    viewModel.likeDynamic(
                        signInAdapter.list[position].id.toString(),
                        UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString()
                    )
                } else {
                    viewModel.unlikeDynamic(
                        signInAdapter.list[position].id.toString(),
                        UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString()
                    )
                }
            }

            override fun onMoreClicked(bean: CircleDynamicBean) {
                // The menu lists only "删除", so that is the only branch the dialog's callback can
                // reach from this menu.
                val menuDialog = BottomListDialog(this@CircleSignInListActivity)
                menuDialog.binding.tvTitle.text = "更多"
                val list = ArrayList<String>()
                list.add("删除")
                menuDialog.setData(list)
                menuDialog.onPayTypeSelectListener = object : BottomListDialog.OnPayTypeSelectListener {
                    override fun onPayTypeSelected(type: String) {
                        when (type) {
                            "删除" -> {
                                viewModel.deleteDynamic(
                                    bean.id.toString(),
                                    UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString()
                                )
                            }

                            "置顶", "取消置顶" -> {
                                viewModel.setTop(
                                    bean.id.toString(),
                                    UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString(),
                                    if (bean.isTop != 2) 2 else 1
                                )
                            }

                            "精华", "取消精华" -> {
                                viewModel.setEssence(
                                    bean.id.toString(),
                                    UserInfoHelper.getUserInfo(this@CircleSignInListActivity).data.id.toString(),
                                    if (bean.isEssence != 2) 2 else 1
                                )
                            }
                        }
                    }
                }
                menuDialog.show()
            }
        }

        // Sign-in info is requested only when the extra is present, but the post list below loads
        // either way.
        val bean = intent.getSerializableExtra("data")
        if (bean != null) {
            circleBean = bean as CircleBean
            val map = HashMap<String, Any>()
            map["userId"] = UserInfoHelper.getUserInfo(this).data.id
            // circleBean is non-null here because it was just assigned from the checked extra.
            map["groupId"] = circleBean!!.id
            circle2ViewModel.getSignInInfo(map)
        }

        loadSignInList()
    }

    /**
     * Builds the list request from the current page and pageSize. The response arrives through
     * signInListLiveData, which decides between replacing and appending.
     */
    private fun loadSignInList() {
        val map = HashMap<String, Any>()
        map["userId"] = UserInfoHelper.getUserInfo(this).data.id
        // Without the intent extra the group id goes out empty and the server's refusal is shown.
        map["groupId"] = circleBean?.id ?: ""
        map["trendsLabel"] = "签到"
        map["page"] = page
        map["pageSize"] = pageSize
        viewModel.getSignInList(map)
    }

    /**
     * Reads the activity's fragments list directly, so the count and items reflect whatever was
     * added before the adapter was set.
     */
    inner class SignInPagerAdapter(fm: FragmentManager) :
        androidx.fragment.app.FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

}
