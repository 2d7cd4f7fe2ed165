/*
 * Connects the sign-up view to a SignUpActModel it creates with itself as callback, and forwards
 * the model's asynchronous results back to the view. Most methods are one-line relays. The real
 * work is in combinationData, which sorts uploaded file URLs into page-field results and work
 * entries, serializes both with Gson and posts them together with config values as one form map.
 * getOptionStr and getOptioinIds build comma-joined strings for multi-choice fields.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultWorkBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpActPresenter implements SignUpActContract.SignUpActPresenter {
    private final SignUpActContract.SignUpActView view;
    private final SignUpActModel model;
    /**
     * One Gson instance serves both JSON strings built in combinationData.
     */
    Gson gson = new Gson();
    SignUpActPresenter(SignUpActContract.SignUpActView signUpActView) {
        this.view = signUpActView;
        model = new SignUpActModel(this);
    }

    @Override
    public void onError(int code, String message) {
        // The code is dropped, so every model error reaches the view through the same onError.
        view.onError(message);
    }

    @Override
    public void onSuccess(List<ActivityViewBean> list) {
        // Only a non-null empty list counts as empty; a list with items goes to view.onSuccess.
        if(list != null&& list.size() == 0){
            view.onEmpty();
        }else{
            view.onSuccess(list);
        }
    }

    @Override
    public void getActViews(int actId) {
        model.getActView(actId);
    }

    @Override
    public String getOptionStr(List<String> names) {
        // Each name gets a trailing comma, including the last: ["a","b"] gives "a,b,". An empty
        // list gives "", and names must not be null.
        StringBuffer sb = new StringBuffer();
        for(int i = 0;i<names.size();i++){
            sb.append(names.get(i)+",");
        }
        return sb.toString();
    }

    @Override
    public String getOptioinIds(List<String> names, List<ActivityViewOptionBean> options) {
        StringBuffer sb = new StringBuffer();
        // Output follows the order of options, not of names, and every match is appended. For
        // example, names ["Red"] with options [1:"Blue", 2:"Red"] give "2,", and a name listed
        // twice yields its id twice.
        for (ActivityViewOptionBean option:options){
            for(String name:names){
                if(name.equals(option.getOptionName())){
                    sb.append(option.getId()+",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void getTokenSuccess(QiniuTokenBean bean) {
        view.getTokenSuccess(bean);
    }

    @Override
    public void getToken() {
        model.getQiuniuToken();
    }

    @Override
    public void combinationData(List<PlayerResultBean> list, List<UploadBean> uploadList, int actId, String workName, String workDescription, String phone, String videoWorkName) {
        HashMap<String,String> dataMap = new HashMap<>();
        List<PlayerResultWorkBean> workList = new ArrayList<>();
        // A single shared entry collects the type 3 URL and the type 4 cover. It is only
        // considered for workList after the loop.
        PlayerResultWorkBean work = new PlayerResultWorkBean();
        //对上传的集合进行拆分 并赋值
        for(int i = 0;i<uploadList.size();i++){
            UploadBean bean = uploadList.get(i);
            // Types outside 1 to 5 fall through the switch and are ignored.
            switch (bean.getType()){
                case 1://普通图片文件
                    PlayerResultBean result = new PlayerResultBean();
                    result.setResultText(bean.getUrl());
                    result.setType("image");
                    result.setViewId(bean.getViewId());
                    result.setViewText(bean.getViewText());
                    // The result whose viewId equals the view's apply id gets isShow 2.
                    if(view.getApplyViewId() == bean.getViewId()){//如果是有修改的可以抓取它的Id 用于修改状态
                        result.setIsShow(2);
                    }
                    // Appends to the caller's list, so that list is modified, and any entries it
                    // already held are serialized and sent as well.
                    list.add(result);
                    break;
                case 2://作品文件 type=0
                    PlayerResultWorkBean playerWork = new PlayerResultWorkBean();
                    playerWork.setUrl(bean.getUrl());
                    // Each type 2 item becomes its own entry with type "0".
                    playerWork.setType("0");
                    workList.add(playerWork);
                    break;
                case 3://作品文件 type=1
                    // A later type 3 item overwrites the URL of an earlier one.
                    work.setType("1");
                    work.setUrl(bean.getUrl());
                    break;
                case 4://封面图
                    work.setVideoCover(bean.getUrl());
                    break;
                case 5://作品地址 直接赋值即可
                    // If several type 5 items arrive, the last URL wins.
                    dataMap.put("applyUrl",bean.getUrl());
                    break;
            }
        }
        // The shared entry always lands after every type 2 entry. For example, uploads [2:a, 3:v,
        // 4:c, 2:b] yield a("0"), b("0"), then v("1", cover c).
        if(!StringUtils.isEmpty(work.getUrl())){
            workList.add(work);
        }

        // The avatar URL comes from the "headicon" config value and is sent as userAvatar.
        String picUrl = (String)AppContext.getApp().getConValue("headicon");
        dataMap.put("playerWorkString",gson.toJson(workList));
        dataMap.put("playerViewString",gson.toJson(list));
        dataMap.put("actId",actId+"");
        // The fixed siteId matches the one the token request uses.
        dataMap.put("siteId","189");
        dataMap.put("userAvatar",picUrl);
        dataMap.put("userName", (String) AppContext.getApp().getConValue("userName"));
        dataMap.put("phone",phone);
        dataMap.put("workName",workName);
        dataMap.put("workDescription",workDescription);
        dataMap.put("videoWorkName",videoWorkName);
        // Always sent as an empty string, whatever the user entered.
        dataMap.put("videoWorkDescription","");
        //发起上传的数据
        model.uploadData(dataMap);
    }

    @Override
    public void getTokenError() {
        view.getTokenError();
    }

    @Override
    public void uplodError(int code, String message) {
        view.uplaodError(code,message);
    }

    @Override
    public void signSuccess() {
        view.signSuccess();
    }

    @Override
    public void checkSign(String actId) {
        // The result arrives later through checkSuccess or checkError.
        model.checkSign(actId);
    }

    @Override
    public void checkError(String message) {
        view.checkError(message);
    }

    @Override
    public void checkSuccess() {
        view.checkSuccess();
    }

}
