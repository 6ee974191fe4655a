/*
 * Shows a circle's guard ranking screen. It reads a serialized CircleBean from the "data" extra,
 * fills in the signed-in user's own row, and posts a ranking request. A view model observer then
 * places the first three entries in the header and the remaining ones in a RecyclerView. onCreate
 * creates the view model and adapter before any request is sent, because both are lateinit and the
 * request callback is built from viewModel. The buy button forwards the same bean to
 * CircleGuardVipBuyActivity.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.adapter.circle.GuardAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleGuardBean
import com.torteren.secondmoveliveproject.databinding.CircleGuardListBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleGuardViewModel
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi

class CircleGuardListActivity : BaseActivityNew() {


    private lateinit var binding: CircleGuardListBinding
    /**
     * Stays null when the intent has no "data" extra. In that case it is passed as null to the buy
     * screen.
     */
    private var circleBean: CircleBean? = null
    private lateinit var adapter: GuardAdapter
    private lateinit var viewModel: CircleGuardViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            CircleGuardListBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        setupRootView(binding.llRoot )
        // Must run before initCircleGuardList, which uses viewModel; reading an unset lateinit
        // throws.
        initCircleGuardListViewModel()
        // Creates the adapter that the guardListData observer later fills.
        initView()
        initCircleGuardList()
    }


    private fun initView() {
        binding.ivBack.setOnClickListener(this::onBackClicked)
        binding.rlBuyVip.setOnClickListener(this::onBuyVipClicked)

        adapter = GuardAdapter(this)
        binding.rv.setAdapter(adapter)
        binding.rv.layoutManager = LinearLayoutManager(this)

    }

    private fun onBackClicked(view: View) {
        finish()

    }

    private fun initCircleGuardList() {
        //解析数据
        this.circleBean = intent.getSerializableExtra("data") as CircleBean?
        if (circleBean != null) {
            // The avatar and nick here belong to the signed-in user, not to the circle. Only the
            // score and ranking label come from the bean.
            val headPic = UserInfoHelper.getUserInfo(this).data.pic
            ImageLoader.loadImage(headPic, binding.ivAvatar)
            binding.tvNick.setText(UserInfoHelper.getUserInfo(this).data.nick.toString())
            binding.tvScore.text = circleBean?.intimacy.toString()
            // Only isBuyGuard == 0 shows 未上榜. Any other value, including a null bean field, shows
            // 已上榜.
            binding.tvRanking.text = if (circleBean?.isBuyGuard == 0) "未上榜" else "已上榜"
            // Both ids are turned into strings with toString(), so a null id is sent as the text
            // "null".
            getCircleGuard(circleBean?.id.toString(), UserInfoHelper.getUserInfo(this).data.id.toString())
            // role is compared as a string, so both an Int 2 and a String "2" hide the self row.
            if (circleBean?.role.toString() == "2") {
                binding.llSelf.setVisibility(View.GONE)
            }
        }
        // Independent of the "data" extra: any "circle_id" extra also triggers a guard-info load,
        // so both requests can run.
        val circleId = intent.getStringExtra("circle_id")
        circleId?.let { getGuardInfo(circleId) }
    }

    private fun getGuardInfo(circleId: String) {
        viewModel.loadGuardInfo(UserInfoHelper.getUserInfo(this).data.id.toString(),
            circleId)
    }

    private fun getCircleGuard(circleId: String, accountId: String) {
        //获取公会名人堂
        val map: MutableMap<String, String> = HashMap()
        map["groupId"] = circleId
        map["userId"] = accountId
        val request = EasyHttp.post(BaseNetWorkAllApi.APP_CIRCLE_GUARD_RANKING)
            .upJson(Gson().toJson(map))
        request.execute(CircleGuardViewModel.GuardRankingCallback(viewModel))
    }

    private fun onBuyVipClicked(view: View) {
        //购买守护

        startActivity(Intent(this, CircleGuardVipBuyActivity::class.java).putExtra("data", circleBean))

    }


    private fun initCircleGuardListViewModel() {
        viewModel = CircleGuardViewModel()

        viewModel.guardListData.observe(this, Observer {
            // Any code other than 0 shows the server's msg as a toast and leaves the screen
            // unchanged.
            if (it.code == 0) {

                // 前三名显示在头部，其余放入列表
                if ((it.data as ArrayList<CircleGuardBean>).size > 0) {
                    val headPic = (it.data as ArrayList<CircleGuardBean>).get(0).pic
                    ImageLoader.loadImage(headPic,   binding.ivAvatarFirst )
                    binding.tvNickFirst.text = (it.data as ArrayList<CircleGuardBean>).get(0).nick
                    binding.tvIFirst.text = (it.data as ArrayList<CircleGuardBean>).get(0).intimacy.toString()
                }

                if ((it.data as ArrayList<CircleGuardBean>).size > 1) {
                    val headPic = (it.data as ArrayList<CircleGuardBean>).get(1).pic
                    ImageLoader.loadImage(headPic,   binding.ivAvatarSecond )
                    binding.tvNickSecond.text = (it.data as ArrayList<CircleGuardBean>).get(1).nick
                    binding.tvISecond.text = (it.data as ArrayList<CircleGuardBean>).get(1).intimacy.toString()
                }

                if ((it.data as ArrayList<CircleGuardBean>).size > 2) {
                    val headPic = (it.data as ArrayList<CircleGuardBean>).get(2).pic
                    ImageLoader.loadImage(headPic,   binding.ivAvatarThird )
                    binding.tvNickThird.text = (it.data as ArrayList<CircleGuardBean>).get(2).nick
                    binding.tvIThird.text = (it.data as ArrayList<CircleGuardBean>).get(2).intimacy.toString()

                    // Appends rather than replaces existing rows. When exactly three entries
                    // arrive, subList(3, 3) is empty, so nothing is added.
                    adapter.list
                        .addAll((it.data as ArrayList<CircleGuardBean>)!!.subList(3, (it.data as ArrayList<CircleGuardBean>).size))
                    adapter.notifyDataSetChanged()
                }
            } else {
                ToastUtils.showToast(it.msg)
            }
        })
    }
}
