/*
 * Gathers a car brand or model and two photos, the front of the vehicle licence and the user
 * holding it, and submits them for car verification. Each image view opens the Matisse picker
 * under its own request code. onActivityResult previews the chosen file, starts uploadImage and
 * clears the matching path field. UploadCallBack later writes the server-assigned name into that
 * field, matched by the same request code. Submit posts only when the brand text and both names
 * are present, and SubmitCallBack closes the screen with RESULT_OK when the reply has code 0.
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
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import kotlinx.android.synthetic.main.activity_car_auth.*

import org.json.JSONException
import org.json.JSONObject

class CarAuthActivity : BaseActivity() {

    /**
     * Supplies the layout whose synthetic views, such as rl_back, ivCertificate1 and ll_sqjr, this
     * class reaches through the kotlinx import.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_car_auth
    }

    override fun initView() {
        rl_back.setOnClickListener {
            finish()
        }
        tv_title.text = "车辆认证"

        // The checks run in order and stop at the first failure, so only one toast shows: brand
        // text, then front name, then hand-held name. TextUtils.isEmpty treats null and "" alike,
        // so a slot that was cleared after picking, or left empty by a failed upload, blocks the
        // submission.
        ll_sqjr.setOnClickListener {
            if (TextUtils.isEmpty(etGraduatedSchool.text.toString())) {
                ToastUtils.showToast("品牌/型号不能为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(frontImagePath)) {
                ToastUtils.showToast("请上传行驶证正面照片")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(handheldImagePath)) {
                ToastUtils.showToast("请上传手持行驶证照片")
                return@setOnClickListener
            }
            val params = HttpParams()
            params.put("carBrand", etGraduatedSchool.text.toString())
            // These fields hold the server "name" once that photo's upload succeeded; they stay
            // empty while the upload runs and after it failed.
            params.put("image", frontImagePath)
            params.put("image2", handheldImagePath)
            // The reply goes to SubmitCallBack, which holds this activity so that it can set the
            // result and close the screen.
            EasyHttp.post(BaseNetWorkAllApi.APP_carAuth).params(params).execute(
                SubmitCallBack(
                    this@CarAuthActivity
                )
            )
        }

        // Opens the picker for a single image with maxSelectable(1), with camera capture through
        // the app's FileProvider authority. The pick comes back to onActivityResult under
        // frontRequestCode, which is 0.
        ivCertificate1.setOnClickListener {
            Matisse.from(
                this@CarAuthActivity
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

        // Uses the same picker setup as the front view. Only the request code differs: 1 routes
        // the pick to the hand-held slot.
        ivCertificate2.setOnClickListener {
            Matisse.from(
                this@CarAuthActivity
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
     * Nothing is loaded up front, because all state comes from the picker and the upload replies.
     */
    override fun initData() {

    }

    /**
     * Codes 0 and 1 tag both the picker result and the upload callback so that each reply fills
     * the right slot. The two codes must stay distinct.
     */
    private var frontRequestCode = 0
    private val handheldRequestCode = 1
    /**
     * A local file path is held here only between the picker's return and the start of the upload.
     * The field is then null until UploadCallBack stores the server name.
     */
    private var frontImagePath: String? = null
    private var handheldImagePath: String? = null

    /**
     * Holds the last list returned by the picker, and is read only inside onActivityResult.
     */
    private var selectedPaths: List<String> = arrayListOf()

    class SubmitCallBack constructor(private val activity: CarAuthActivity) :
        SimpleCallBack<String>() {
        override fun onSuccess(result: String) {
            try {
                val jsonObject = JSONObject(result)
                // optInt gives 0 when "code" is missing or not a number, so such a reply also
                // counts as success. For example, {"code":0} sets RESULT_OK and closes the screen,
                // while {"code":1,"msg":"..."} shows msg and keeps the form open.
                if (jsonObject.optInt("code") == 0) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    //失败情况
                    ToastUtils.showToast(jsonObject.optString("msg"))
                }
            } catch (e: JSONException) {
                // A reply that is not a JSON object is only logged, and the user sees no message.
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
     * Posts the file at imageUrl as the multipart field "files" to the upload endpoint. The
     * progress callback has an empty body, so no progress is shown. requestCode is passed through
     * so that the reply fills the right slot.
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
                this@CarAuthActivity
            )
        )
    }

    /**
     * Handles the reply for one upload. The init block copies the constructor arguments into
     * requestCode and activity.
     */
    class UploadCallBack(requestCode: Int, activity: CarAuthActivity) :
        SimpleCallBack<String>() {
        var requestCode = 0
        var activity: CarAuthActivity? = null
        override fun onSuccess(result: String) {
            try {
                val jsonObject = JSONObject(result)
                if (jsonObject.optInt("code") == 0) {
                    //成功情况
                    val data = jsonObject.optJSONArray("data")
                    // Only the first entry's "name" is used. A missing or empty "data" array
                    // leaves the slot empty.
                    if (data != null && data.length() > 0) {
                        // For example, requestCode 0 writes into frontImagePath and 1 writes into
                        // handheldImagePath. Any other code is dropped.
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
         * After a failed upload the slot stays null, so submit keeps asking for that photo until a
         * new pick uploads successfully.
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
        // Only a returned Intent is handled. Without one, no field changes and nothing is
        // uploaded.
        if (null == data) return
        // For example, picking one file for the front view arrives with requestCode 0 and gives a
        // one-element list. That path is previewed, uploaded and then cleared.
        if (requestCode == frontRequestCode) {
            selectedPaths = Matisse.obtainPathResult(data)
            // The loop keeps the last path in the list. An empty list leaves the previous value to
            // preview and upload.
            for (item in selectedPaths) {
                frontImagePath = item
            }
            ImageLoader2.loadImage(this, frontImagePath, ivCertificate1)
            // The null assignment comes after uploadImage has already built a File from the path,
            // so the upload still gets the file even though the slot is cleared.
            uploadImage(frontImagePath, frontRequestCode)
            // The slot is for the uploaded name: it stays empty until the upload succeeds.
            frontImagePath = null
        } else if (requestCode == handheldRequestCode) {
            // This branch mirrors the front branch for request code 1 and the second image view.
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
