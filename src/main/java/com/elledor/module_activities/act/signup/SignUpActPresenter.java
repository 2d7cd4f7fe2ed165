/*
 * Mediates between the sign-up view and SignUpActModel. It creates the model with itself as the
 * callback, forwards view requests to it, and relays results and errors back to the view. Most of
 * its own logic is in submitSignUp, which sorts uploaded items by type into view answers and work
 * entries. It serializes both lists to JSON with Gson and merges them with user and activity
 * fields into the map that the model encrypts and posts.
 */
package com.elledor.module_activities.act.signup;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.ActivityViewBean;
import com.elledor.webtv.commonlib.entity.act.ActivityViewOptionBean;
import com.elledor.webtv.commonlib.entity.act.PlayerResultBean;
import com.elledor.webtv.commonlib.entity.act.PlayerResultWorkBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpActPresenter implements SignUpActContract.SignUpActPresenter {
    private final SignUpActContract.SignUpActView view;
    private final SignUpActModel model;
    Gson gson = new Gson();

    SignUpActPresenter(SignUpActContract.SignUpActView view) {
        this.view = view;
        // The model keeps this presenter, which is how its asynchronous callbacks reach the view.
        model = new SignUpActModel(this);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void onRequestError(int code, String message) {
        view.onError(message);
    }

    @Override
    public void onSubmitSuccess() {
        view.onSubmitSuccess();
    }

    @Override
    public void onViewsLoaded(List<ActivityViewBean> views) {
        // Only an empty list shows the empty view; a null list and a non-empty list both go to
        // showViews.
        if (views != null && views.size() == 0) {
            view.showEmptyView();
        } else {
            view.showViews(views);
        }
    }

    @Override
    public void loadActivityViews(int actId) {
        model.loadActivityViews(actId);
    }

    @Override
    public String getOptionIds(List<String> optionNames, List<ActivityViewOptionBean> viewBeans) {
        StringBuffer result = new StringBuffer();
        // The outer loop runs over options and the inner loop over selected names, so ids come out
        // in option order and each matching name appends once; options A(id 3) and B(id 5) with
        // names [B, A] give 3,5,.
        for (ActivityViewOptionBean viewBean : viewBeans) {
            for (String optionName : optionNames) {
                if (optionName.equals(viewBean.getOptionName())) {
                    result.append(viewBean.getId() + ",");
                }
            }
        }
        return result.toString();
    }

    @Override
    public String joinStrings(List<String> stringList) {
        // Each element gets a trailing comma: [x, y] gives x,y, and an empty list gives an empty
        // string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < stringList.size(); i++) {
            stringBuffer.append(stringList.get(i) + ",");
        }
        return stringBuffer.toString();
    }

    @Override
    public void onSignUpError(int code, String message) {
        view.onSignUpError(code, message);
    }

    @Override
    public void submitSignUp(List<PlayerResultBean> resultBeans, List<UploadBean> workBeanList, int actId, String workName, String workDesc, String phone, String workNameVideo, String workDescVideo) {
        // The keys here are the form field names that SignUpActModel.submitWork joins into the
        // encrypted body.
        HashMap<String, String> json = new HashMap();
        List<PlayerResultWorkBean> resultWorkBeans = new ArrayList<>();
        PlayerResultWorkBean videoWorkBean = new PlayerResultWorkBean();
        for (int i = 0; i < workBeanList.size(); i++) {
            UploadBean upload = workBeanList.get(i);
            // Upload types: 1 is an image answer for a form view, 2 an image work, 3 the video's
            // url, 4 the video's cover, and 5 the applyUrl field; any other type is ignored.
            switch (upload.getType()) {
                case 1:
                    PlayerResultBean resultBean = new PlayerResultBean();
                    resultBean.setResultText(upload.getUrl());
                    resultBean.setType("image");
                    resultBean.setViewId(upload.getViewId());
                    resultBean.setViewText(upload.getViewText());
                    // Only the image whose viewId equals the view's selected id gets isShow 2; the
                    // others keep whatever default the bean has.
                    if (view.getSelectedViewId() == upload.getViewId()) {
                        resultBean.setIsShow(2);
                    }
                    // Appends to the caller's list, so that list is changed by this call, and any
                    // entries it already held are serialized as well.
                    resultBeans.add(resultBean);
                    break;
                case 2:
                    PlayerResultWorkBean resultWorkBean = new PlayerResultWorkBean();
                    resultWorkBean.setUrl(upload.getUrl());
                    resultWorkBean.setType("0");
                    resultWorkBeans.add(resultWorkBean);
                    break;
                case 3:
                    // Types 3 and 4 fill one shared video bean, so if several type 3 items appear,
                    // the last url wins.
                    videoWorkBean.setType("1");
                    videoWorkBean.setUrl(upload.getUrl());
                    break;
                case 4:
                    videoWorkBean.setVideoCover(upload.getUrl());
                    break;
                case 5:
                    json.put("applyUrl", upload.getUrl());
                default:
                    break;
            }
        }
        // The video entry is added only when StringUtils.isEmpty reports its url non-empty, so a
        // type 4 cover with no type 3 video is not sent.
        if (!StringUtils.isEmpty(videoWorkBean.getUrl())) {
            resultWorkBeans.add(videoWorkBean);
        }
        String headIcon = CommonUtils.getInstance().getHeadicon();
        String playerString = gson.toJson(resultWorkBeans);
        String resultString = gson.toJson(resultBeans);
        // Both lists are stored as JSON array strings inside the flat string map that the model
        // turns into k=v pairs.
        json.put("playerWorkString", playerString);
        json.put("playerViewString", resultString);
        json.put("actId", actId + "");
        json.put("siteId", CommonUtils.getInstance().getSiteId() + "");
        json.put("userAvatar", headIcon);
        json.put("userName", CommonUtils.getInstance().getUserName());
        json.put("phone", phone);
        json.put("workName", workName);
        json.put("workDescription", workDesc);
        json.put("videoWorkName", workNameVideo);
        json.put("videoWorkDescription", workDescVideo);
        // The outcome comes back through onSubmitSuccess or onSignUpError, called by the model's
        // callback.
        model.submitWork(json);
    }

    @Override
    public void joinActivity(String actId) {
        model.joinActivity(actId);
    }

    @Override
    public void onUpTokenReceived(UpTokenBean upTokenBean, boolean showLoading) {
        view.onUpTokenReceived(upTokenBean, showLoading);
    }

    @Override
    public void showLoading(boolean showLoading) {
        view.showLoading(showLoading);
    }

    @Override
    public void fetchUpToken(boolean showLoading) {
        model.fetchUpToken(showLoading);
    }

    @Override
    public void onJoinSuccess() {
        view.onJoinSuccess();
    }
}
