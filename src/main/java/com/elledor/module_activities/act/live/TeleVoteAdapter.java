/*
 * Binds each vote entry of a televote list to a row with approve and oppose buttons, percentage
 * labels and progress bars, and sends the user's vote. What a row shows depends on the shared
 * static TeleVotePresenter.currentState. Before the start or without login, only default icons
 * appear. After the end, the percentages always show. While voting is open, they show only once
 * the user has voted. A tap goes through one listener that reads the row position from the button
 * tag, checks login, then posts an encrypted vote request and updates the counts locally on
 * success, with each entry's canVote flag blocking a second tap until the request settles.
 */
package com.elledor.module_activities.act.live;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.elledor.module_activities.R;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.TeleVoteBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TeleVoteAdapter extends CommonAdapter<TeleVoteBean.EntityListBean> {
    /**
     * Icon modes returned by getUserVoteState and read by setVoteIcons; being final with constant
     * initializers, they can serve as switch labels.
     */
    private final int supportType = 1;
    private final int opposeType = 2;
    private final int defaultType = 0;
    private Activity activity;
    /**
     * actId and linkId are used only to build the vote request parameters.
     */
    private String actId;
    private String linkId;

    public TeleVoteAdapter(Activity activity, List<TeleVoteBean.EntityListBean> entityListBeans, String actId, String linkId) {
        super(activity, R.layout.act_televote_view, entityListBeans);
        this.activity = activity;
        this.linkId = linkId;
        this.actId = actId;
    }

    @Override
    protected void convert(ViewHolder holder, TeleVoteBean.EntityListBean entityListBean, int position) {
        holder.setText(R.id.title, entityListBean.getName());
        holder.setText(R.id.approve_text, entityListBean.getSupportName());
        holder.setText(R.id.oppose_text, entityListBean.getOpposeName());
        holder.setText(R.id.approve_button, entityListBean.getSupportName());
        holder.setText(R.id.oppose_button, entityListBean.getOpposeName());
        TextView actText = holder.getView(R.id.approve_text);
        TextView oppText = holder.getView(R.id.oppose_text);
        // Must come after the setText calls above, because the widths are measured from the text
        // the labels hold right now.
        equalizeWidth(actText, oppText);
        // 根据投票状态处理进度条和按钮
        if (TeleVotePresenter.currentState == TeleVotePresenter.STATE_LOGIN_REQUIRED) {
            // 隐藏进度条占位
            setProgressVisible(holder, false);
            // 显示默认的点赞、反对图标
            setVoteIcons(holder, defaultType);
        } else if (TeleVotePresenter.currentState == TeleVotePresenter.STATE_NOT_STARTED) {
            // 隐藏进度条占位
            setProgressVisible(holder, false);
            // 显示默认的点赞、反对图标
            setVoteIcons(holder, defaultType);
        } else if (TeleVotePresenter.currentState == TeleVotePresenter.STATE_ENDED) {
            // After the end the results always show, and the icons still mark which side this user
            // chose, if any.
            setProgressVisible(holder, true);
            int tempVoteType = getUserVoteState(entityListBean);
            setVoteIcons(holder, tempVoteType);
            bindPercent(holder, entityListBean);
        } else if (TeleVotePresenter.currentState == TeleVotePresenter.STATE_IN_PROGRESS) {
            // While voting is open the percentages stay hidden until this user has voted on the
            // entry. If currentState matches none of the four constants, such as the -1 set while
            // a request is pending, no branch runs and the row keeps what the recycled holder
            // showed before.
            int tempVoteType = getUserVoteState(entityListBean);
            if (tempVoteType == defaultType) {
                setProgressVisible(holder, false);
            } else {
                setProgressVisible(holder, true);
                bindPercent(holder, entityListBean);
            }
            setVoteIcons(holder, tempVoteType);
        }
        // The position is stored as a tag on both buttons so the single shared clickListener can
        // find the entry; it is set again on every bind because holders are reused for other
        // positions.
        holder.setTag(R.id.approve_button, position);
        holder.setTag(R.id.oppose_button, position);
        holder.setOnClickListener(R.id.approve_button, clickListener);
        holder.setOnClickListener(R.id.oppose_button, clickListener);
    }

    /**
     * 绑定进度
     */
    private void bindPercent(ViewHolder holder, TeleVoteBean.EntityListBean bean) {
        // "0.##" keeps at most two decimals and drops trailing zeros: a supportPer of 0.4567 shows
        // "45.67%", and 0.5 shows "50%".
        DecimalFormat format = new DecimalFormat("0.##");
        holder.setText(R.id.approve_progress, format.format(bean.getSupportPer() * 100) + "%");
        holder.setText(R.id.oppose_progress, format.format(bean.getOpposePer() * 100) + "%");
        // 获取两个textview最大宽度，然后设置
        TextView actText = holder.getView(R.id.approve_progress);
        TextView oppText = holder.getView(R.id.oppose_progress);
        // Equalized after the percentages are set because the width comes from the current text;
        // the bars below get the same share rounded to an int, so 45.67 becomes progress 46.
        equalizeWidth(actText, oppText);
        ((ProgressBar) holder.getView(R.id.approve_probar)).setProgress((int) Math.round(bean.getSupportPer() * 100));
        ((ProgressBar) holder.getView(R.id.oppose_probar)).setProgress((int) Math.round(bean.getOpposePer() * 100));
    }

    /**
     * 让两个TextView的宽度一致
     *
     * @param actText 点赞文本
     * @param oppText 反对文本
     */
    private void equalizeWidth(TextView actText, TextView oppText) {
        // Widths come from each label's Paint and text rather than its laid-out size, so this
        // works on a row that has not been measured yet.
        double actTextWidth = actText.getPaint().measureText(actText.getText().toString());
        double oppTextWidth = oppText.getPaint().measureText(oppText.getText().toString());
        // The larger width, truncated to int, goes into both layout params; for example, 83.6 and
        // 71.2 give 83 for both labels.
        int maxWidth = (int) Math.max(actTextWidth, oppTextWidth);
        actText.getLayoutParams().width = maxWidth;
        oppText.getLayoutParams().width = maxWidth;
    }

    /**
     * 获取当前用户的投票状态
     */
    private int getUserVoteState(TeleVoteBean.EntityListBean entityListBean) {
        // Both flags 0 means no vote yet; userSupport 1 wins over userOppose, and any other
        // combination, including userOppose 1, counts as oppose.
        if (entityListBean.getUserSupport() == 0 && entityListBean.getUserOppose() == 0) {
            return defaultType;
        } else if (entityListBean.getUserSupport() == 1) {
            return supportType;
        } else {
            return opposeType;
        }
    }

    /**
     * 处理投票中的按钮状态
     *
     * @param state  状态
     */
    private void setVoteIcons(ViewHolder holder, int state) {
        TextView actText = holder.getView(R.id.approve_button);
        TextView oppText = holder.getView(R.id.oppose_button);
        // The chosen side gets its active image and the other side its "no" image; a state outside
        // the three constants leaves the current drawables untouched.
        switch (state) {
            case defaultType:
                actText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.def_approve_img), null, null);
                oppText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.def_oppose_img), null, null);
                break;
            case supportType:
                actText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.approve_img), null, null);
                oppText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.no_oppose_img), null, null);
                break;
            case opposeType:
                actText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.no_approve_img), null, null);
                oppText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.oppose_img), null, null);
                break;
        }
    }

    /**
     * 处理底部进度条的显示隐藏
     */
    private void setProgressVisible(ViewHolder holder, boolean visible) {
        // Both bars and both percentage labels switch together, so a row never shows only part of
        // the result.
        holder.setVisible(R.id.oppose_probar, visible);
        holder.setVisible(R.id.approve_probar, visible);
        holder.setVisible(R.id.approve_progress, visible);
        holder.setVisible(R.id.oppose_progress, visible);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click is reported to the tracking agent first, on every path, including those
            // that only show a toast.
            AutoTrackerAgent.onViewClickAgent(view);
            switch (TeleVotePresenter.currentState) {
                case TeleVotePresenter.STATE_LOGIN_REQUIRED:
                    // Without login, a tap only opens the login screen and sends no vote.
                    RouterManager.navigateToLoginDelayed(activity, 0);
                    break;
                case TeleVotePresenter.STATE_ENDED:
                    Toasty.normal(activity, "", Toast.LENGTH_SHORT).show();
                    break;
                case TeleVotePresenter.STATE_NOT_STARTED:
                    Toasty.normal(activity, "", Toast.LENGTH_SHORT).show();
                    break;
                case TeleVotePresenter.STATE_IN_PROGRESS:
                    // The tag set in convert gives the index of this row's entry in getDatas().
                    int index = (int) view.getTag();
                    TeleVoteBean.EntityListBean entityListBean = getDatas().get(index);
                    int voteState = getUserVoteState(entityListBean);
                    // Only a user who has not yet voted on this entry may vote; after a vote, a
                    // tap only shows a message.
                    if (voteState == defaultType) {
                        // 可以投票
                        if (entityListBean.isCanVote()) {
                            // Clearing canVote before the asynchronous login check blocks repeated
                            // taps; every exit of vote and the logged-out branch below set it back
                            // to true.
                            entityListBean.setCanVote(false);
                        } else {
                            return;
                        }
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onError(String errorCode) {
                            }

                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    // The id of the tapped view picks the side: the approve button
                                    // sends support 1 and the oppose button sends 0.
                                    if (view.getId() == R.id.approve_button) {
                                        vote(1, index);
                                    } else if (view.getId() == R.id.oppose_button) {
                                        vote(0, index);
                                    }
                                } else {
                                    // 退出
                                    TeleVotePresenter.currentState = TeleVotePresenter.STATE_LOGIN_REQUIRED;
                                    // Login was lost, so the shared state moves to login-required
                                    // and every row is rebound with default icons before the login
                                    // screen opens.
                                    notifyDataSetChanged();
                                    Toasty.normal(activity, "", Toast.LENGTH_SHORT).show();
                                    RouterManager.navigateToLoginDelayed(activity, 0);
                                    // The entry is re-enabled so it can be voted on once the user
                                    // logs in again.
                                    entityListBean.setCanVote(true);
                                }
                            }
                        });
                    } else {
                        Toasty.normal(activity, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * 点赞、反对
     *
     * @param support 1：点赞；0：反对
     */
    private void vote(int support, int index) {
        // 检测网络
        if (!NetUtil.isNetworkAvailable(activity)) {
            // Without a network, no request is sent and the entry is re-enabled at once.
            Toasty.normal(activity, "").show();
            getDatas().get(index).setCanVote(true);
            return;
        }
        // The timestamp goes into the query string and into data, which is passed both to
        // DESedeUtil.encrypt together with params and to setEncryptKey.
        String stamp = new SimpleDateFormat("").format(new Date());
        String data = "" + stamp + "";
        // The params carry the act, link, entry id, chosen side and user name; linkType is always
        // 0.
        String params = "" + actId + "&linkId=" + linkId + "&linkType=" + 0 + "&sActEntId=" + getDatas().get(index).getId() + "&isSupport=" + support + "&voter=" + CommonUtils.getInstance().getUserName();
        EasyHttp.post(ActUrl.sActVoteAddEncryptUrl + "?timestamp=" + stamp)
                .upString(DESedeUtil.encrypt(data, params))
                .setEncrypt(true)
                .setEncryptKey(data)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Toasty.normal(activity, "").show();
                        getDatas().get(index).setCanVote(true);
                    }

                    @Override
                    public void onSuccess(String o) {
                        ApiResult result = new Gson().fromJson(o, ApiResult.class);
                        // Codes 200 and 202 both count as an accepted vote.
                        if (result.getCode() == 200 || result.getCode() == 202) {
                            TeleVoteBean.EntityListBean entityListBean = getDatas().get(index);
                            // The vote is counted locally instead of reloading: the user's flag is
                            // set and the matching total goes up by one.
                            if (support == 1) {
                                entityListBean.setUserSupport(1);
                                entityListBean.setSupport(entityListBean.getSupport() + 1);
                            } else {
                                entityListBean.setUserOppose(1);
                                entityListBean.setOppose(entityListBean.getOppose() + 1);
                            }
                            // 重新计算比例
                            entityListBean.setSupportPer(entityListBean.getSupport() / (double) (entityListBean.getSupport() + entityListBean.getOppose()));
                            // Ratios are recomputed from the new totals; for example, support 3
                            // and oppose 1 after an approve give 0.75 and 0.25. notifyItemChanged
                            // rebinds only this row, which now shows percentages because the user
                            // has voted.
                            entityListBean.setOpposePer(entityListBean.getOppose() / (double) (entityListBean.getSupport() + entityListBean.getOppose()));
                            notifyItemChanged(index);
                        } else {
                            // A rejected vote shows the server's code followed by its message.
                            Toasty.normal(activity, result.getCode() + result.getMessage()).show();
                        }
                        // Runs after both an accepted and a rejected response, so the entry is
                        // re-enabled once any response arrives.
                        getDatas().get(index).setCanVote(true);
                    }
                });
    }
}
