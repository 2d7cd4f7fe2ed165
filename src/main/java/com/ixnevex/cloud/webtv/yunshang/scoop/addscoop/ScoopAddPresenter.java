/*
 * Connects the scoop-add screen to ScoopAddModel in both directions without changing any data.
 * Requests from the view (commit, getCoin, getToken) are passed unchanged to the model. The model
 * reports back through the success, failure and progress callbacks, which are relayed straight to
 * the view. No request state is kept here.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

import java.io.File;
import java.util.List;

public class ScoopAddPresenter implements ScoopAddContract.ScoopAddPresenter {
    private ScoopAddContract.ScoopAddView mView;
    private ScoopAddModel mModel;
    public ScoopAddPresenter(ScoopAddContract.ScoopAddView view){
        mView=view;
        // The model is built with this presenter as its callback target, so every model reply
        // comes back through the methods below.
        mModel=new ScoopAddModel(this);
    }

    /**
     * This overload sends the topic tags as a list plus a topic id.
     */
    @Override
    public void commit(String title, String content, String location, String phone, String anonymous, String creator, String creatorAvatar, String author, String duration,String columnId, String type, List<String> tags, int isPrivate, String path,String topicId) {
        mModel.commit(title,content,location,phone,anonymous,creator,creatorAvatar,author,duration,columnId,type,tags,isPrivate,path,topicId);
    }

    /**
     * This overload sends an attached File, tags joined into one string and a remark.
     */
    @Override
    public void commit(String title, String content, String location, String phone, String anonymous, String creator, String creatorAvatar, String author, String duration,String columnId , String type, File file,String tags ,int isPrivate,String path,String remark) {
        mModel.commit(title,content,location,phone,anonymous,creator,creatorAvatar,author,duration,columnId,type,file,tags,isPrivate,path,remark);
    }

    @Override
    public void commitError(String error) {
        mView.commitError(error);
    }

    @Override
    public void commitSuccess(String msg) {
        mView.commitSuccess(msg);
    }

    @Override
    public void cancelCommit() {
        mView.cancelCommit();
    }

    /**
     * Progress is relayed as the raw float from the model, and the view does any scaling.
     */
    @Override
    public void setProgress(float progress) {
        mView.setProgress(progress);
    }

    @Override
    public void getCoin(String userName) {
        mModel.getCoin(userName);
    }

    @Override
    public void getCoinSuccess(CoinBean bean) {
        mView.getCoinSuccess(bean);
    }

    @Override
    public void getCoinFailure(String error) {
        mView.getCoinFailure(error);
    }

    @Override
    public void getToken() {
        mModel.getToken();
    }

    @Override
    public void getTokenSuccess(UpTokenBean bean) {
        mView.getTokenSuccess(bean);
    }
}
