/*
 * Sits between the view and a TeleTextModel that it builds with itself as the callback target.
 * Calls from the view go straight to the model, and the model's asynchronous results go straight
 * back to the view. showStateMessage is the only method that branches.
 */
package com.elledor.webtv.module_live.teletext.detail;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;

public class TeleTextPresenter implements TeleTextContract.TeleTextPresenter {
	private TeleTextContract.TeleTextView view;
	private TeleTextModel model;

	public TeleTextPresenter(TeleTextContract.TeleTextView view) {
		this.view = view;
		// Passing this lets the model report back; each presenter owns the one model it creates
		// here.
		this.model = new TeleTextModel(this);
	}

	@Override
	public void showTeleText(TeleTextBean teleTextBean) {
		view.showTeleText(teleTextBean);
	}

	@Override
	public void showShoppingList(ShoppingListBean shoppingListBean) {
		view.showShoppingList(shoppingListBean);
	}

	@Override
	public void showOpenReminderError(String message) {
		view.showOpenReminderError(message);
	}

	@Override
	public void showReminderOpened(String message, String sceneId) {
		view.showReminderOpened(message, sceneId);
	}

	@Override
	public void showCloseReminderSuccess(String message, String sceneId) {
		view.showCloseReminderSuccess(message, sceneId);
	}

	@Override
	public void showCloseReminderError(String message) {
		view.showCloseReminderError(message);
	}

	@Override
	public void showPraiseSuccess(String message) {
		view.showPraiseSuccess(message);
	}

	@Override
	public void showPraiseMessage(String message) {
		view.showPraiseMessage(message);
	}

	@Override
	public void showCoinGain(CoinBean coinBean) {
		view.showCoinGain(coinBean);
	}

	@Override
	public void showCoinGainError(String message) {
		view.showCoinGainError(message);
	}

	@Override
	public void showStateMessage(int type, String message) {
		// Maps state codes to view methods. For example, a 202 error from loadTeleText arrives as
		// type 2 and shows the empty view; unknown types are dropped.
		switch (type) {
			case 0:
				view.showNoNetwork(message);
				break;

			case 1:
				view.showLoadError(message);
				break;

			case 2:
				view.showEmpty(message);
				break;

			default:
				break;
		}
	}

	@Override
	public void loadTeleText(String sceneId) {
		// The result comes back later through showTeleText or showStateMessage.
		model.loadTeleText(sceneId);
	}

	@Override
	public void loadShoppingList(String sceneId) {
		model.loadShoppingList(sceneId);
	}

	@Override
	public void openReminder(String sceneId) {
		model.openReminder(sceneId);
	}

	@Override
	public void gainCoin(String memberId) {
		model.gainCoin(memberId);
	}

	@Override
	public void closeReminder(String sceneId) {
		model.closeReminder(sceneId);
	}

	@Override
	public void recordView(String sceneId) {
		// The model ignores the response, so nothing comes back to the view.
		model.recordView(sceneId);
	}

	@Override
	public void praise(String sceneId) {
		model.praise(sceneId);
	}
}
