package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

public class PlayerListPresenter  implements PlayerListContract.PlayerListPresenter{
	/**
	 * 视图层
	 */
	private final PlayerListContract.PlayerListView mView;
	/**
	 * 模型层
	 */
	private final PlayerListModel mModel;
	public PlayerListPresenter(PlayerListContract.PlayerListView view){
		this.mView = view;
		mModel = new PlayerListModel(this);
 	}
	@Override
	public void onError(int code, String message) {
		if(code == 1){
			mView.onError(message);
		}else if(code == 2){
			mView.onVoteError(message);
		}else if(code == 3){
			mView.onSearchError(message);
		}
	}
	@Override
	public void onSuccess(List<PlayerVOBean> list, String pageCount) {
		if(list == null || list.size() == 0){
			if(pageCount.equals("1")){
				mView.onEmpty();
			}else{
				mView.notData();
			}
		}else{
			mView.onSuccess(list);
		}
	}
	/**
	 * 获取选手列表
	 * @param actId  活动的id
	 * @param siteId 站点id
	 * @param page   分页信息
	 */
	@Override
	public void getData(String actId, String siteId, String page) {
		mModel.getPlayerLiset(actId,siteId,page);
	}
	/**
	 *  发起投票动作
	 * @param voteType 投票类型
	 * @param siteId   多租户
	 * @param playerId  选手的id
	 */
	@Override
	public void vote(int voteType,String siteId,Integer playerId) {
		mModel.vote(voteType,siteId,playerId);
	}
	/**
	 * 投票成功
	 */
	@Override
	public void onVoteSuccess() {
		mView.onVoteSuccess();
	}
	/**
	 * 根据id或则编号或则名称获取相关的信息
	 * @param content  id | 编号| 名称
	 * @param actId   活动的Id
	 */
	@Override
	public void searchData(String content, String actId) {
		mModel.searchData(content,actId);
	}
	/**
	 * 根据id或名称查询到结果
	 * @param list  id或名称查询到结果的集合
	 */
	@Override
	public void onSearchSuccess(List<PlayerVOBean> list) {
		if(list == null || list.size() ==0){
			mView.onSearchError("没有查询到相关信息");
		}else {
			mView.onSearchSuccess(list);
		}
	}
}
