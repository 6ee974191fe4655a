/*
 * Builds the invite page's dialogs on AlertDialog: a rule text, a share prompt that opens the
 * system chooser with the invite code, two single-field binding forms, and a report of sending
 * records. The forms share InputDialog. It posts one trimmed value plus the signed-in user's id as
 * JSON to an endpoint, and calls the subclass's onBound only when the reply's code is 0.
 * EmailDisplayDialog instead sends its request as soon as it is constructed, and rewrites its
 * message when the reply or error arrives.
 */
package com.torteren.secondmoveliveproject.dialog.invite

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.InviteBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/** The dialogs of the invite page (NewInviteActivity). */

/** Shows the invite rule. */
class RuleDialog(context: Context) {
    val baseDialog: AlertDialog = AlertDialog.Builder(context).setTitle("规则").setPositiveButton("知道了", null).create()

    /**
     * An expression body that sets the message on the already built dialog. Showing it is left to
     * the caller, through baseDialog.
     */
    fun setData(text: String) = baseDialog.setMessage(text)
}

/** Shares the invite code through the apps that take text. */
class InviteShareDialog(context: Context, bean: InviteBean) {
    /**
     * The message reads bean.code once, when the dialog is built. The share text reads it again
     * when the button is clicked.
     */
    val dialog: AlertDialog = AlertDialog.Builder(context).setTitle("分享").setMessage("我的邀请码：${bean.code}")
        .setPositiveButton("分享") { _, _ ->
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "邀请码：${bean.code}")
            // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity. Starting an
            // activity this way from a non-Activity context is refused by Android.
            context.startActivity(Intent.createChooser(send, "分享"))
        }.setNegativeButton("取消", null).create()
}

/** Asks for one value and posts it as `key`, with the user's id, to `api`: onBound on code 0; the reply's msg shows. */
abstract class InputDialog(context: Context, title: String, hint: String, api: String, key: String) {
    /**
     * The EditText is the dialog's only view. Its hint is assigned through this.hint because the
     * constructor parameter of the same name shadows it.
     */
    private val input = EditText(context).apply { this.hint = hint }
    val dialog: AlertDialog = AlertDialog.Builder(context).setTitle(title).setView(input)
        .setPositiveButton("确定") { _, _ ->
            val params = hashMapOf<String, Any>(key to input.text.toString().trim(),
                "userId" to UserInfoHelper.getUserInfo(context).data.id)
            // The params are built at click time and turned into a JSON body. For key usercode and
            // input " 1234 ", the body holds usercode "1234" and the user's id. An empty field is
            // still posted, as an empty string.
            EasyHttp.post(api).upJson(Gson().toJson(params)).execute(object : SimpleCallBack<WrapperBean<Any>>() {
                override fun onSuccess(t: WrapperBean<Any>) {
                    // onBound runs only for code 0, but the reply's msg is toasted for every
                    // reply, successful or not.
                    if (t.code == 0) onBound()
                    ToastUtils.showToast(t.msg)
                }

                // Network or parsing failures toast the exception message and never call onBound.
                override fun onError(e: ApiException) = ToastUtils.showToast(e.message)
            })
        }.setNegativeButton("取消", null).create()

    /**
     * Called after a code-0 reply; both subclasses forward it to their own callback.
     */
    abstract fun onBound()
}

/** Binds a user, by user code, as one of the signed-in user's invitees. */
class BindAuthDialog(context: Context) :
    InputDialog(context, "绑定牵线", "对方用户号", BaseNetWorkAllApi.INVITE_BIND_AUTH, "usercode") {
    /**
     * Nullable and set after construction. If it stays unset, a successful bind shows only the
     * toast.
     */
    var callback: OnBindListener? = null

    interface OnBindListener {
        fun onBindSuccess()
    }

    override fun onBound() {
        callback?.onBindSuccess()
    }
}

/** Binds the email the invite records are sent to. */
class EmailBindDialog(context: Context) : InputDialog(context, "绑定邮箱", "邮箱地址", BaseNetWorkAllApi.INVITE_BIND_EMAIL, "email") {
    /**
     * Same pattern as BindAuthDialog but with its own OnBindListener type. One listener object can
     * serve both only by implementing both interfaces.
     */
    var callback: OnBindListener? = null

    interface OnBindListener {
        fun onBindSuccess()
    }

    override fun onBound() {
        callback?.onBindSuccess()
    }
}

/** Sends the invite records to the bound email and shows where they went, or why not. */
class EmailDisplayDialog(context: Context) {
    /**
     * Starts with a placeholder message that the request's outcome replaces.
     */
    val dialog: AlertDialog = AlertDialog.Builder(context).setTitle("邀请记录").setMessage("发送中…")
        .setPositiveButton("知道了", null).create()

    init {
        // The request goes out from init, on construction, whether or not the dialog is ever
        // shown. Building a second instance sends the records again.
        val params = mapOf("userId" to UserInfoHelper.getUserInfo(context).data.id)
        EasyHttp.post(BaseNetWorkAllApi.INVITE_SEND_RECORD).upJson(Gson().toJson(params))
            .execute(object : SimpleCallBack<WrapperBean<Any>>() {
                // Success and error both end in the message text. The reply's msg is shown as
                // given, whatever its code.
                override fun onSuccess(t: WrapperBean<Any>) = dialog.setMessage(t.msg)

                override fun onError(e: ApiException) = dialog.setMessage(e.message)
            })
    }
}
