/*
 * Loads the televote list and decides the voting state that the adapter reads. requestVotes clears
 * the state, checks login, and loads votes with the user name or "0". onVotesLoaded then sets the
 * state from the survey's start and end times, unless login is required, and passes the bean to
 * the view. The state is a public static field, so every adapter reads the last value set here.
 */
package com.elledor.module_activities.act.live;

import android.app.Activity;

import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.TeleVoteBean;
import com.elledor.webtv.commonlib.service.UserService;

import java.text.SimpleDateFormat;

public class TeleVotePresenter implements TeleVoteContract.TeleVotePresenter {
    public static final int STATE_LOGIN_REQUIRED = 1;
    public static final int STATE_IN_PROGRESS = 2;
    public static final int STATE_NOT_STARTED = 3;
    public static final int STATE_ENDED = 4;
    /**
     * -1 means no state has been decided yet; it is reset at the start of each request.
     */
    public static int currentState = -1;
    private TeleVoteContract.TeleVoteView view;
    private TeleVoteContract.TeleVoteModel model;

    public TeleVotePresenter(TeleVoteContract.TeleVoteView view) {
        this.view = view;
        model = new TeleVoteModel(this);
    }

    @Override
    public void requestVotes(Activity activity, String actId, String linkId) {
        currentState = -1;
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String errorCode) {
                currentState = STATE_LOGIN_REQUIRED;
                // A failed login check is treated like being logged out and loads with voter "0".
                model.loadVotes(actId, linkId, "0");
            }

            @Override
            public void onLoginResult(boolean isLogin) {
                if (isLogin) {
                    model.loadVotes(actId, linkId, CommonUtils.getInstance().getUserName());
                } else {
                    currentState = STATE_LOGIN_REQUIRED;
                    // 退出
                    model.loadVotes(actId, linkId, "0");
                }
            }
        });
    }

    @Override
    public void onVotesLoaded(TeleVoteBean bean) {
        if (view != null) {
            // A null or empty list is shown as an error rather than as an empty screen.
            if (bean.getEntityList() != null && !bean.getEntityList().isEmpty()) {
                // 判断状态
                if (currentState != STATE_LOGIN_REQUIRED) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        long current = System.currentTimeMillis();
                        // Times must match yyyy-MM-dd HH:mm:ss, and both bounds count as open, so
                        // a current time equal to start or end is in progress; for example, start
                        // 10:00, end 12:00 and now 11:00 give in progress.
                        long start = df.parse(bean.getSurveyAct().getStartTime()).getTime();
                        long end = df.parse(bean.getSurveyAct().getEndTime()).getTime();
                        if (current < start) {
                            currentState = STATE_NOT_STARTED;
                        } else if (current > end) {
                            currentState = STATE_ENDED;
                        } else {
                            currentState = STATE_IN_PROGRESS;
                        }
                    } catch (Exception e) {
                        // Any exception while reading or parsing the times, including a missing
                        // survey, falls back to not started.
                        currentState = STATE_NOT_STARTED;
                        e.printStackTrace();
                    }
                }
                view.showVotes(bean);
            } else {
                view.showError("");
            }
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        if (view != null)
            view.showError(msg);
    }

    @Override
    public void onDestroy() {
        // Clearing the view turns later load callbacks into no-ops once the fragment is gone.
        view = null;
    }
}
