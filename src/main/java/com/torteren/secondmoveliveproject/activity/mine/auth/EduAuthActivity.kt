/*
 * Gathers a graduating school, an education level and two photos, the diploma and the user holding
 * it, and submits them for education verification. Each image view opens the Matisse picker with
 * its own request code. onActivityResult previews the pick, starts uploadImage and clears the
 * matching path field. UploadCallBack then fills that field with the server-assigned name, chosen
 * by the same code. Submit posts only when both texts and both names are present, and
 * SubmitCallBack closes the screen with RESULT_OK when the reply code is 0.
 */
package com.torteren.secondmoveliveproject.activity.mine.auth

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.utils.ImageLoader2
import com.torteren.secondmoveliveproject.utils.MatisseImageEngine
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseConstants
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.body.ProgressResponseCallBack
import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.model.HttpParams
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import kotlinx.android.synthetic.main.activity_edu_auth.*

import org.json.JSONException
import org.json.JSONObject

class EduAuthActivity : BaseActivity() {

    /**
     * Supplies the layout whose synthetic views, such as etEducation, ivCertificate2 and ll_sqjr,
     * are imported through kotlinx.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_edu_auth
    }

    override fun initView() {
        rl_back.setOnClickListener {
            finish()
        }
        tv_title.text = "学历认证"

        // Four checks run in order, school, education, diploma name and hand-held name, and the
        // first empty one shows its toast and stops. A null slot counts as empty, so an upload
        // that is still pending or has failed blocks the submission.
        ll_sqjr.setOnClickListener {
            if (TextUtils.isEmpty(etGraduatedSchool.text.toString())) {
                ToastUtil.toastShortMessage("毕业院校不能为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etEducation.text.toString())) {
                ToastUtil.toastShortMessage("学历不能为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(frontImagePath)) {
                ToastUtil.toastShortMessage("请上传毕业证书照片")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(handheldImagePath)) {
                ToastUtil.toastShortMessage("请上传手持毕业证书照片")
                return@setOnClickListener
            }
            val params = HttpParams()
            params.put("school", etGraduatedSchool.text.toString())
            params.put("education", etEducation.text.toString())
            // These fields hold the server "name" once that photo's upload succeeded; they stay
            // empty while the upload runs and after it failed.
            params.put("image", frontImagePath)
            params.put("image2", handheldImagePath)
            // The reply goes to SubmitCallBack, which keeps a reference to this activity so that
            // it can set the result and finish.
            EasyHttp.post(BaseNetWorkAllApi.APP_eduAuth).params(params).execute(
                SubmitCallBack(
                    this@EduAuthActivity
                )
            )
        }

        // Opens the picker for one image with camera capture through the app's FileProvider
        // authority. The pick returns to onActivityResult under frontRequestCode, which is 0.
        ivCertificate1.setOnClickListener {
            Matisse.from(
                this@EduAuthActivity
            )
                .choose(MimeType.ofImage())
                .asM()
                .cC(true)
                .asL()
                .captureStrategy(CaptureStrategy(BaseConstants.APP_FileProvider, "test"))
                .maxSelectable(1)
                .asQ()
                .asR()
                .imageEngine(MatisseImageEngine())
                .asK()
                .asN()
                .asP()
                .asO()
                .forResult(frontRequestCode)
        }

        // Uses the same picker configuration as the diploma view. Only request code 1 differs, and
        // it sends the pick to the hand-held slot.
        ivCertificate2.setOnClickListener {
            Matisse.from(
                this@EduAuthActivity
            )
                .choose(MimeType.ofImage())
                .asM()
                .cC(true)
                .asL()
                .captureStrategy(CaptureStrategy(BaseConstants.APP_FileProvider, "test"))
                .maxSelectable(1)
                .asQ()
                .asR()
                .imageEngine(MatisseImageEngine())
                .asK()
                .asN()
                .asP()
                .asO()
                .forResult(handheldRequestCode)
        }

    }

    /**
     * Nothing is fetched here, because the form starts empty and is filled only by user input and
     * upload replies.
     */
    override fun initData() {

    }

    /**
     * Codes 0 and 1 tag both the picker result and each upload's callback, so the two values must
     * differ for replies to reach the right slot.
     */
    private var frontRequestCode = 0
    private val handheldRequestCode = 1
    /**
     * A slot briefly holds a local file path right after a pick, then null until the upload reply
     * stores the server name.
     */
    private var frontImagePath: String? = null
    private var handheldImagePath: String? = null

    /**
     * Holds the last picker result list, which is used only within onActivityResult.
     */
    private var selectedPaths: List<String> = arrayListOf()

    class SubmitCallBack constructor(
        private val activity: EduAuthActivity
    ) : SimpleCallBack<String>() {

        override fun onSuccess(result: String) {
            try {
                val jsonObject = JSONObject(result)
                // A reply without a numeric "code" also reads as 0 through optInt and is treated
                // as success. For example, {"code":0} finishes the screen with RESULT_OK, while
                // {"code":2,"msg":"..."} toasts msg and leaves the form as it is.
                if (jsonObject.optInt("code") == 0) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    //失败情况
                    ToastUtils.showToast(jsonObject.optString("msg"))
                }
            } catch (e: JSONException) {
                // A reply that is not a JSON object is only printed, and the user is not told.
                e.printStackTrace()
            }
        }

        // Request failures are printed and shown.
        override fun onError(e: ApiException) {
            println("----upload_avatar---" + e.message)
            ToastUtils.showToast(e.message)
        }
    }

    /**
     * Sends the file at imageUrl as the multipart field "files" to the upload endpoint. The
     * progress listener has an empty body. requestCode travels with the callback so that the reply
     * knows which slot to fill.
     */
    private fun uploadImage(imageUrl: String?, requestCode: Int) {
        val mUIProgressResponseCallBack = object : UIProgressResponseCallBack() {
            override fun onUIResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
            }
        }
        val file = File(imageUrl)
        val params = HttpParams()
        params.put(
            "files",
            file, file.name, mUIProgressResponseCallBack as ProgressResponseCallBack
        )
        EasyHttp.post(BaseNetWorkAllApi.APP_UPLOAD).params(params).execute(
            UploadCallBack(
                requestCode,
                this@EduAuthActivity
            )
        )
    }

    /**
     * Handles the reply for one upload. The init block copies the constructor arguments into the
     * mutable requestCode and activity fields.
     */
    class UploadCallBack(requestCode: Int, activity: EduAuthActivity) :
        SimpleCallBack<String>() {
        var requestCode = 0
        var activity: EduAuthActivity? = null
        override fun onSuccess(result: String) {
            try {
                val jsonObject = JSONObject(result)
                if (jsonObject.optInt("code") == 0) {
                    //成功情况
                    val data = jsonObject.optJSONArray("data")
                    // Only the first entry's "name" is used. A missing or empty "data" array leaves
                    // the slot empty.
                    if (data != null && data.length() > 0) {
                        // For example, a reply for code 0 fills frontImagePath and a reply for
                        // code 1 fills handheldImagePath. Other codes change nothing.
                        if (requestCode == activity!!.frontRequestCode) {
                            activity!!.frontImagePath = data.optJSONObject(0).optString("name")
                        } else if (requestCode == activity!!.handheldRequestCode) {
                            activity!!.handheldImagePath = data.optJSONObject(0).optString("name")
                        }
                    }
                } else {
                    //失败情况
                    ToastUtils.showToast(jsonObject.optString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * A failed upload leaves its slot null, so the submit check keeps asking for that photo
         * until a new pick uploads successfully.
         */
        override fun onError(e: ApiException) {
            println("----upload_avatar---" + e.message)
            ToastUtils.showToast(e.message)
        }

        init {
            this.requestCode = requestCode
            this.activity = activity
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing happens unless the picker returned an Intent, so no field changes and no upload
        // starts.
        if (null == data) return
        // For example, one diploma photo comes back with requestCode 0 as a one-element list. That
        // path is previewed, uploaded and then cleared.
        if (requestCode == frontRequestCode) {
            selectedPaths = Matisse.obtainPathResult(data)
            // The loop leaves the last path in the list. An empty list previews and uploads the
            // old value.
            for (item in selectedPaths) {
                frontImagePath = item
            }
            ImageLoader2.loadImage(this, frontImagePath, ivCertificate1)
            // uploadImage has already built a File from the path before the field is nulled below,
            // so clearing the field does not affect the upload.
            uploadImage(frontImagePath, frontRequestCode)
            // The slot is for the uploaded name: it stays empty until the upload succeeds.
            frontImagePath = null
        } else if (requestCode == handheldRequestCode) {
            // This branch mirrors the diploma branch for request code 1 and the hand-held image
            // view.
            selectedPaths = Matisse.obtainPathResult(data)
            for (item in selectedPaths) {
                handheldImagePath = item
            }
            ImageLoader2.loadImage(this, handheldImagePath, ivCertificate2)
            uploadImage(handheldImagePath, handheldRequestCode)
            handheldImagePath = null
        }
    }
}
