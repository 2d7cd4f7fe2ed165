/*
 * Lets the user spread a fixed number of votes across a list of players and then submits the split
 * through the presenter. bindPlayers turns each PlayerVOBean into a PlayerBean that starts at the
 * minimum. It shows them in a RecyclerView whose rows change a player's count with plus and minus
 * buttons or a number-entry dialog, and keeps remainingVotes as the pool those changes draw from.
 * The commit button sends the counts only once that pool is exactly zero, and the reset button
 * rebuilds the list at the minimum. The contract callbacks showError and showCoinPrompt both end
 * by closing the popup.
 */
package com.elledor.module_activities.act.player.newlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.elledor.module_activities.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ActVotePopupWindow extends BasePopupWindow implements ActNewVoteContract.ActNewVoteView {
    private View contentView;
    /**
     * Rows of the adapter and the source of the submitted counts; reset clears and refills this
     * same list, so the adapter keeps pointing at it.
     */
    private List<PlayerBean> players = new ArrayList<>();
    private String actId;
    CommonAdapter adapter;
    OtherDialog.Builder numPickDialog;
    /**
     * Change being built in the number dialog, shared by that dialog's listeners and zeroed each
     * time a dialog opens, so only one dialog's delta is tracked at a time.
     */
    int voteDelta = 0;
    /**
     * Votes not yet given to any player. Each row and dialog handler moves the same amount between
     * this and one player's number, so the sum of all numbers plus this value stays equal to
     * total.
     */
    int remainingVotes = 0;
    /**
     * Built with this popup as its view; the commit button hands it the activity id, user name and
     * vote array.
     */
    private ActNewVotePresenter presenter = new ActNewVotePresenter(this);
    Activity activity;

    /**
     * Keeps the activity for Glide, dialogs and toasts, then binds the players; min is the count
     * each player starts at and may not drop below, and total is the whole budget.
     */
    ActVotePopupWindow(Activity context, String id, List<PlayerVOBean> actPlayers, int min, int total) {
        super(context);
        activity = context;
        actId = id;
        bindPlayers(actPlayers, min, total);
    }

    /**
     * Builds a vertical slide measured in fractions of the parent's height: from 1 to 0 brings the
     * view up from below, and 0 to 1 takes it back down, each over 500 ms.
     */
    private static Animation createSlideAnimation(float from, float to) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Fills players and wires the list, commit and reset buttons; when contentView is still null
     * it does nothing, leaving the buttons without listeners. The listeners capture actPlayers,
     * min and total, so reset restores exactly this starting state.
     */
    @SuppressLint("SetTextI18n")
    private void bindPlayers(List<PlayerVOBean> actPlayers, int min, int total) {
        if (contentView != null) {
            players.clear();
            for (int i = 0; i < actPlayers.size(); i++) {
                players.add(new PlayerBean(actPlayers.get(i).getPlayer().getApplyUrl(), min,
                        actPlayers.get(i).getPlayer().getPlayerName(),
                        actPlayers.get(i).getVoteNumber(),
                        actPlayers.get(i).getPlayer().getId()));
            }
            RecyclerView recycleView = contentView.findViewById(R.id.recycle_view);
            Button commitBtn = contentView.findViewById(R.id.commit_btn);
            Button resetBtn = contentView.findViewById(R.id.reset_btn);
            TextView voteNum = contentView.findViewById(R.id.vote_num);
            // The label shows the whole budget, not remainingVotes; with total 10, three players
            // and min 2 it reads 10 while 4 votes are left to place.
            voteNum.setText("当前可投票数：" + total);
            // every player starts with the minimum, the rest is left to distribute
            remainingVotes = total - actPlayers.size() * min;
            recycleView.setLayoutManager(new LinearLayoutManager(activity));
            // convert runs for each bound row; every handler calls notifyDataSetChanged, which
            // rebinds all rows so each row's enabled states follow the shared remainingVotes.
            recycleView.setAdapter(adapter = new CommonAdapter<PlayerBean>(activity, R.layout.act_item_act_player_vote, players) {
                @Override
                protected void convert(ViewHolder viewHolder, PlayerBean playerBean, int i) {
                    // Cover comes from the player's apply URL, with a default drawable shown while
                    // it loads.
                    ImageView coverIv = viewHolder.getView(R.id.cover);
                    Glide.with(activity).load(playerBean.getCover())
                            .apply(new RequestOptions().placeholder(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(coverIv);
                    viewHolder.setText(R.id.name, playerBean.getName());
                    viewHolder.setText(R.id.vote_num, "当前票数" + playerBean.getCurNum() + "票");
                    TextView addBtn = viewHolder.getView(R.id.add_btn);
                    TextView minusBtn = viewHolder.getView(R.id.minus_btn);
                    TextView numTv = viewHolder.getView(R.id.num);
                    numTv.setText(String.valueOf(playerBean.getNumber()));
                    // A player at the minimum cannot go lower, while the add buttons on all rows
                    // turn off together once the pool is empty.
                    if (playerBean.getNumber() <= min) {
                        minusBtn.setEnabled(false);
                    } else {
                        minusBtn.setEnabled(true);
                    }
                    if (remainingVotes <= 0) {
                        addBtn.setEnabled(false);
                    } else {
                        addBtn.setEnabled(true);
                    }
                    addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            // The click handlers check the limits again, so a tap never takes the
                            // pool below zero or a player below min.
                            if (remainingVotes > 0) {
                                playerBean.setNumber(playerBean.getNumber() + 1);
                                remainingVotes--;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    minusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            if (playerBean.getNumber() > min) {
                                playerBean.setNumber(playerBean.getNumber() - 1);
                                remainingVotes++;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    // tapping the number opens a dialog to type the vote count directly
                    numTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            // Starts a new delta, because the dialog's text is built from the
                            // player's current number plus this value.
                            voteDelta = 0;
                            numPickDialog = new OtherDialog.Builder(activity)
                                    .setContentView(R.layout.act_dialog_num_pick)
                                    .setCanceledOnTouchOutside(true)

                                    .setText(R.id.num, String.valueOf(playerBean.getNumber()))

                                    .setClickListenerKeepOpen(R.id.add_btn, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AutoTrackerAgent.onViewClickAgent(view);
                                            // The dialog's plus button does not check
                                            // remainingVotes; the pool is enforced only when
                                            // commit recomputes the delta.
                                            voteDelta++;
                                            int newNum = playerBean.getNumber() + voteDelta;
                                            numPickDialog.setText(R.id.num, String.valueOf(newNum));
                                        }
                                    })

                                    .setClickListenerKeepOpen(R.id.minus_btn, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AutoTrackerAgent.onViewClickAgent(view);
                                            EditText numEdit = numPickDialog.getContentView().findViewById(R.id.num);
                                            // Decrementing is only allowed while the shown value
                                            // is above 0. An empty field blocks the button, and so
                                            // does text that is not an int (a number past the int
                                            // range), which commit counts as no change.
                                            int shownNum;
                                            try {
                                                shownNum = Integer.parseInt(numEdit.getText().toString());
                                            } catch (Exception e) {
                                                shownNum = 0;
                                            }
                                            if (StringUtils.isNotEmpty(numEdit.getText().toString()) && shownNum > 0) {
                                                voteDelta--;
                                                // Shows number plus delta, so the field follows each
                                                // tap relative to the count the dialog opened with.
                                                int newNum = playerBean.getNumber() + voteDelta;
                                                numPickDialog.setText(R.id.num, String.valueOf(newNum));
                                            }
                                        }
                                    })

                                    .setClickListenerKeepOpen(R.id.commit, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AutoTrackerAgent.onViewClickAgent(view);
                                            EditText numEdit = numPickDialog.getContentView().findViewById(R.id.num);
                                            try {
                                                // The typed text, not the accumulated taps, decides
                                                // the delta: number 3 and text 7 give 4. Text that
                                                // does not parse leaves the delta at 0.
                                                voteDelta = Integer.parseInt(numEdit.getText().toString()) - playerBean.getNumber();
                                            } catch (Exception e) {
                                                voteDelta = 0;
                                            }
                                            // Asking for more than is left gives the player all
                                            // that is left instead: with number 2 and 3 left,
                                            // typing 9 gives delta 7, so the player ends at 5 and
                                            // the pool at 0.
                                            if (voteDelta > remainingVotes) {
                                                Toasty.normal(activity, "剩余票数不足！", Toast.LENGTH_LONG).show();
                                                numTv.setText(String.valueOf(playerBean.getNumber() + remainingVotes));
                                                playerBean.setNumber(playerBean.getNumber() + remainingVotes);
                                                remainingVotes = 0;
                                                adapter.notifyDataSetChanged();
                                            } else if (StringUtils.isNotEmpty(numEdit.getText().toString())) {
                                                // A result below min is raised to min: with min 2,
                                                // number 4 and typed 1, the delta becomes -2, the
                                                // pool grows by 2 and the player ends at 2.
                                                if(playerBean.getNumber() + voteDelta >= min) {
                                                    numTv.setText(String.valueOf(playerBean.getNumber() + voteDelta));
                                                    remainingVotes = remainingVotes - voteDelta;
                                                    playerBean.setNumber(playerBean.getNumber() + voteDelta);
                                                } else {
                                                    Toasty.normal(activity, "至少投" + min + "票", Toast.LENGTH_LONG).show();
                                                    voteDelta = min - playerBean.getNumber();
                                                    remainingVotes = remainingVotes - voteDelta;
                                                    playerBean.setNumber(min);
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                            // Hides the keyboard from the number field before the
                                            // dialog closes, whichever branch ran.
                                            InputMethodManager imm = (InputMethodManager) activity
                                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                                            if (imm != null) {
                                                imm.hideSoftInputFromWindow(numEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                            }
                                            numPickDialog.dismiss();
                                        }
                                    });
                            numPickDialog.show();
                        }
                    });
                }
            });
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    // Submission needs every vote placed; while any are left it shows a toast and
                    // sends nothing.
                    if (remainingVotes == 0) {
                        String loginName = CommonUtils.getInstance().getUserName();
                        List<upLoadPlayerBean> beans = new ArrayList<>();
                        for (int i = 0; i < players.size(); i++) {
                            beans.add(new upLoadPlayerBean(players.get(i).getId(), players.get(i).getNumber()));
                        }
                        // Gson writes each entry with its field names playerId and number, giving
                        // a JSON array of objects in the same order as players.
                        JsonArray jsonObject = new Gson().toJsonTree(beans,
                                new TypeToken<List<upLoadPlayerBean>>() {
                                }.getType()).getAsJsonArray();
                        presenter.submitVote(actId, loginName, jsonObject);
                    } else {
                        Toasty.normal(activity, "请将所有票全部投完！").show();
                    }
                }
            });
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    // Builds new PlayerBean objects instead of changing the old ones, then
                    // restores the pool to its starting size.
                    players.clear();
                    for (int i = 0; i < actPlayers.size(); i++) {
                        players.add(new PlayerBean(actPlayers.get(i).getPlayer().getApplyUrl(), min, actPlayers.get(i).getPlayer().getPlayerName(), actPlayers.get(i).getVoteNumber(), actPlayers.get(i).getPlayer().getId()));
                    }
                    remainingVotes = total - actPlayers.size() * min;
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Returns the view whose click dismisses the popup; contentView must already be inflated.
     */
    @Override
    public View getClickToDismissView() {
        return contentView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    protected Animation initExitAnimation() {
        return createSlideAnimation(0, 1);
    }

    /**
     * Shows the message, then calls dismiss() as the success path also does.
     */
    @Override
    public void showError(String msg) {
        Toasty.normal(activity, msg).show();
        dismiss();
    }

    @Override
    protected Animation initShowAnimation() {
        return createSlideAnimation(1, 0);
    }

    @Override
    public void showCoinPrompt(String coin) {
        // The value "no_coin" shows a plain success dialog. Any other value is shown as the coin
        // count, with an exchange button that opens the gold exchange route.
        if (coin.equals("no_coin")) {
            new OtherDialog.Builder(activity)
                    .setWidthPercent(0.8f)
                    .setContentView(R.layout.act_dialog_vote_success)
                    .setCanceledOnTouchOutside(false)
                    .setCloseButton(R.id.cancel)
                    .show();
        } else {
            new OtherDialog.Builder(activity)
                    .setContentView(R.layout.act_dialog_vote_coin_success)
                    .setWidthPercent(1f)
                    .setCanceledOnTouchOutside(false)
                    .setText(R.id.coin_txt, "恭喜你，获得" + coin + "金币")
                    .setCloseButton(R.id.cancel)
                    .setClickListener(R.id.exchange, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            RouterManager.navigateToPath("/inter/exchangeGold");
                        }
                    }).show();
        }
        // The refresh event is posted and dismiss() is called whether or not coins were awarded.
        BusFactory.getBus().post(new Event.PlayerListRefresh());
        dismiss();
    }

    @Override
    public View initAnimaView() {
        return contentView.findViewById(R.id.popup_anima);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreatePopupView() {
        // Inflated with no parent; bindPlayers, initAnimaView and getClickToDismissView all look
        // up their views in this contentView.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.act_popup_act_vote, null);
        return contentView;
    }

    /**
     * Row model: number is the count being assigned in this popup, and curNum is the player's
     * current tally shown in the row.
     */
    class PlayerBean implements Serializable {
        private String cover;
        private int id;
        private String name;
        private int curNum;
        private int number;

        /**
         * Parameter order differs from field order; callers pass the minimum as number and
         * getVoteNumber as curNum.
         */
        PlayerBean(String cover, int number, String name, int curNum, int id) {
            this.cover = cover;
            this.number = number;
            this.name = name;
            this.curNum = curNum;
            this.id = id;
        }


        public String getCover() {
            return cover;
        }

        public int getCurNum() {
            return curNum;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCurNum(int curNum) {
            this.curNum = curNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * One entry of the submitted array, pairing a player id with the votes given to that player.
     */
    class upLoadPlayerBean implements Serializable {
        upLoadPlayerBean(int playerId, int number) {
            this.playerId = playerId;
            this.number = number;
        }

        /**
         * playerId : (必填)选手id
         * number : (必填)需要投的数量
         */

        private int playerId;
        private int number;


        public int getNumber() {
            return number;
        }

        public int getPlayerId() {
            return playerId;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPlayerId(int playerId) {
            this.playerId = playerId;
        }
    }
}
