/*
 * Declares the three roles of the tele-text detail screen. The model issues network requests keyed
 * by scene or member id. The presenter passes requests to the model and results back to the view,
 * and the view shows content, reminder, praise and coin outcomes. The presenter's result methods
 * mirror the view's, except that one numeric-typed showStateMessage replaces the view's three
 * load-state methods.
 */
package com.elledor.webtv.module_live.teletext.detail;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;

public interface TeleTextContract {
	interface TeleTextView {
		void showTeleText(TeleTextBean teleTextBean);

		void showShoppingList(ShoppingListBean shoppingListBean);

		void showOpenReminderError(String message);

		/**
		 * sceneId is passed back so the view knows which scene's reminder changed.
		 */
		void showReminderOpened(String message, String sceneId);

		void showCloseReminderSuccess(String message, String sceneId);

		void showCloseReminderError(String message);

		void showPraiseSuccess(String message);

		void showPraiseMessage(String message);

		void showCoinGain(CoinBean coinBean);

		void showCoinGainError(String message);

		void showNoNetwork(String message);

		void showLoadError(String message);

		void showEmpty(String message);
	}

	interface TeleTextModel {
		void loadTeleText(String sceneId);

		void loadShoppingList(String sceneId);

		void openReminder(String sceneId);

		void closeReminder(String sceneId);

		void gainCoin(String memberId);

		void recordView(String sceneId);

		void praise(String sceneId);
	}

	interface TeleTextPresenter {
		void showTeleText(TeleTextBean teleTextBean);

		void showShoppingList(ShoppingListBean shoppingListBean);

		void showOpenReminderError(String message);

		void showReminderOpened(String message, String sceneId);

		void showCloseReminderSuccess(String message, String sceneId);

		void showCloseReminderError(String message);

		void showPraiseSuccess(String message);

		void showPraiseMessage(String message);

		void showCoinGain(CoinBean coinBean);

		void showCoinGainError(String message);

		/**
		 * type 0 means no network, 1 a load error and 2 empty content, as TeleTextPresenter maps
		 * it; other values do nothing.
		 */
		void showStateMessage(int type, String message);

		void loadTeleText(String sceneId);

		void loadShoppingList(String sceneId);

		void openReminder(String sceneId);

		void gainCoin(String memberId);

		void closeReminder(String sceneId);

		void recordView(String sceneId);

		void praise(String sceneId);
	}
}
