/*
 * Copies the sign-up detail screen's views into fields of a SignUpDetailActivity and clears them
 * again. The constructor must run with a `source` view tree that already contains every listed ID,
 * because each lookup is required. `unbind` must be called at most once per binding, after which
 * the activity's view fields are null and must not be touched. The activity field names used here
 * and in `unbind` must match exactly, so adding or removing a view on the screen means editing
 * both lists.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;

/**
 * Binding for one activity instance; `T` lets a subclass of SignUpDetailActivity reuse the same
 * binding because every assignment goes through the declared fields.
 */
public class SignUpDetailActivity_ViewBinding<T extends SignUpDetailActivity> implements Unbinder {
    /**
     * Holds the activity between construction and `unbind`; it is set to null at the end of
     * `unbind`, which is how a second call is detected.
     */
    protected T target;

    /**
     * Must run on the UI thread, since it reads the view hierarchy, and after the layout holding
     * these IDs has been attached to `source`.
     */
    @UiThread
    public SignUpDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // `findRequiredViewAsType` looks the ID up under `source`, throws if the view is absent or
        // of another class, and puts the quoted field description into that error. A layout change
        // that drops or retypes any of these views therefore fails here, at bind time, rather than
        // later with a null field.
        target.signupTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'signupTitlebar'", TextView.class);
        target.campaignSignUpPersonalInformationIv = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_personal_information_iv, "field 'campaignSignUpPersonalInformationIv'", ImageView.class);
        target.signUpNameTv = Utils.findRequiredViewAsType(source, R.id.sign_up_name_tv, "field 'signUpNameTv'", TextView.class);
        target.signUpNameEd = Utils.findRequiredViewAsType(source, R.id.sign_up_name_ed, "field 'signUpNameEd'", EditText.class);
        target.signUpNameRl = Utils.findRequiredViewAsType(source, R.id.sign_up_name_rl, "field 'signUpNameRl'", RelativeLayout.class);
        target.signUpAgeTv = Utils.findRequiredViewAsType(source, R.id.sign_up_age_tv, "field 'signUpAgeTv'", TextView.class);
        target.signUpAgeEd = Utils.findRequiredViewAsType(source, R.id.sign_up_age_ed, "field 'signUpAgeEd'", EditText.class);
        target.signUpAgeRl = Utils.findRequiredViewAsType(source, R.id.sign_up_age_rl, "field 'signUpAgeRl'", RelativeLayout.class);
        target.signUpContractTv = Utils.findRequiredViewAsType(source, R.id.sign_up_contract_tv, "field 'signUpContractTv'", TextView.class);
        target.signUpContractEd = Utils.findRequiredViewAsType(source, R.id.sign_up_contract_ed, "field 'signUpContractEd'", EditText.class);
        target.signUpContractRl = Utils.findRequiredViewAsType(source, R.id.sign_up_contract_rl, "field 'signUpContractRl'", RelativeLayout.class);
        target.signUpSexTv = Utils.findRequiredViewAsType(source, R.id.sign_up_sex_tv, "field 'signUpSexTv'", TextView.class);
        // The two radio buttons and their group are bound separately, so the activity can read the
        // checked button either from the group or from each button.
        target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'radioFemale'", RadioButton.class);
        target.radioMale = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'radioMale'", RadioButton.class);
        target.radioGroupSex = Utils.findRequiredViewAsType(source, R.id.radio_group_sex, "field 'radioGroupSex'", RadioGroup.class);
        target.signUpSexRl = Utils.findRequiredViewAsType(source, R.id.sign_up_sex_rl, "field 'signUpSexRl'", RelativeLayout.class);
        target.campaignSignUpIntroductionIv = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_introduction_iv, "field 'campaignSignUpIntroductionIv'", ImageView.class);
        target.signUpLargeTitle = Utils.findRequiredViewAsType(source, R.id.sign_up_large_title, "field 'signUpLargeTitle'", RelativeLayout.class);
        target.campaignSignUpIntroductionEd = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_introduction_ed, "field 'campaignSignUpIntroductionEd'", EditText.class);
        target.campaignSignUpIntroductionRl = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_introduction_rl, "field 'campaignSignUpIntroductionRl'", RelativeLayout.class);
        target.signUpMoreLine = Utils.findRequiredViewAsType(source, R.id.sign_up_more_line, "field 'signUpMoreLine'", LinearLayout.class);
        target.campaignSignUpMoreIv = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_more_iv, "field 'campaignSignUpMoreIv'", ImageView.class);
        target.signUpMore = Utils.findRequiredViewAsType(source, R.id.sign_up_more, "field 'signUpMore'", RelativeLayout.class);
        // These three fields are MyListView rows from this app's own view package, so the layout
        // must declare that exact class for the cast to succeed.
        target.signUpEditTextLv = Utils.findRequiredViewAsType(source, R.id.sign_up_editText_lv, "field 'signUpEditTextLv'", MyListView.class);
        target.signUpSingleSelectionLv = Utils.findRequiredViewAsType(source, R.id.sign_up_single_selection_lv, "field 'signUpSingleSelectionLv'", MyListView.class);
        target.signUpMoreChooseLv = Utils.findRequiredViewAsType(source, R.id.sign_up_more_choose_lv, "field 'signUpMoreChooseLv'", MyListView.class);
        target.signUpUploadimageLine = Utils.findRequiredViewAsType(source, R.id.sign_up_uploadimage_line, "field 'signUpUploadimageLine'", LinearLayout.class);
        target.campaignSignUpUploadphotoLogo = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_uploadphoto_logo, "field 'campaignSignUpUploadphotoLogo'", ImageView.class);
        target.uploadimageRl = Utils.findRequiredViewAsType(source, R.id.uploadimage_rl, "field 'uploadimageRl'", RelativeLayout.class);
        // Bound as MyGridView; an ordinary GridView in the layout would fail the type check.
        target.uploadImgShowGv = Utils.findRequiredViewAsType(source, R.id.upload_img_show_gv, "field 'uploadImgShowGv'", MyGridView.class);
        target.campaignSignUpUploadvideoLogo = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_uploadvideo_logo, "field 'campaignSignUpUploadvideoLogo'", ImageView.class);
        target.uploadvedioRl = Utils.findRequiredViewAsType(source, R.id.uploadvedio_rl, "field 'uploadvedioRl'", RelativeLayout.class);
        target.campaignSignUpUploadvideoviewIv = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_uploadvideoview_iv, "field 'campaignSignUpUploadvideoviewIv'", ImageView.class);
        // The submit button is bound last, but order has no effect: every lookup is independent
        // and all must succeed for construction to finish.
        target.campaignSignUpSubmit = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_submit, "field 'campaignSignUpSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the checks and clears work on one reference even though
        // `this.target` is nulled at the end.
        T target = this.target;
        // A second `unbind` finds `target` already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops the activity's references to the views, so views are not
        // reachable through stale fields after teardown.
        target.signupTitlebar = null;
        target.campaignSignUpPersonalInformationIv = null;
        target.signUpNameTv = null;
        target.signUpNameEd = null;
        target.signUpNameRl = null;
        target.signUpAgeTv = null;
        target.signUpAgeEd = null;
        target.signUpAgeRl = null;
        target.signUpContractTv = null;
        target.signUpContractEd = null;
        target.signUpContractRl = null;
        target.signUpSexTv = null;
        target.radioFemale = null;
        target.radioMale = null;
        target.radioGroupSex = null;
        target.signUpSexRl = null;
        target.campaignSignUpIntroductionIv = null;
        target.signUpLargeTitle = null;
        target.campaignSignUpIntroductionEd = null;
        target.campaignSignUpIntroductionRl = null;
        target.signUpMoreLine = null;
        target.campaignSignUpMoreIv = null;
        target.signUpMore = null;
        target.signUpEditTextLv = null;
        target.signUpSingleSelectionLv = null;
        target.signUpMoreChooseLv = null;
        target.signUpUploadimageLine = null;
        target.campaignSignUpUploadphotoLogo = null;
        target.uploadimageRl = null;
        target.uploadImgShowGv = null;
        target.campaignSignUpUploadvideoLogo = null;
        target.uploadvedioRl = null;
        target.campaignSignUpUploadvideoviewIv = null;
        target.campaignSignUpSubmit = null;

        // Marks this binding as spent; from here on only the exception path of `unbind` can run.
        this.target = null;
    }
}
