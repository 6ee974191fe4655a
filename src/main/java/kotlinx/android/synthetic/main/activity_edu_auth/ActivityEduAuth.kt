// The views of layout activity_edu_auth, as the Kotlin Android Extensions plugin would give them.
package kotlinx.android.synthetic.main.activity_edu_auth

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.torteren.secondmoveliveproject.R

/**
 * Every read looks the view up anew through requireViewById, which throws IllegalArgumentException
 * if the activity's content lacks the id. Nothing is cached, so a read after setContentView sees
 * the current views.
 */
val Activity.rl_back: View get() = requireViewById<View>(R.id.rl_back)
val Activity.tv_title: TextView get() = requireViewById<TextView>(R.id.tv_title)
val Activity.ll_sqjr: View get() = requireViewById<View>(R.id.ll_sqjr)
val Activity.etGraduatedSchool: EditText get() = requireViewById<EditText>(R.id.etGraduatedSchool)
val Activity.ivCertificate1: ImageView get() = requireViewById<ImageView>(R.id.ivCertificate1)
val Activity.ivCertificate2: ImageView get() = requireViewById<ImageView>(R.id.ivCertificate2)
/**
 * Only this layout's set has etEducation; the other six names are shared with activity_car_auth's
 * properties.
 */
val Activity.etEducation: EditText get() = requireViewById<EditText>(R.id.etEducation)
