/*
 * Prepares pages of activity comments for the comment list view: showComments first checks a page
 * against the time of the last accepted page, then rewrites each comment's timestamp into relative
 * display text, and only then passes the page on. Requests from the view go straight to the model
 * created in the constructor, and results coming back are forwarded to the view unchanged.
 * lastCommentTime is the one piece of state carried between pages: refresh pages reset it, and
 * load-more pages are compared with it.
 */
package com.elledor.module_activities.act.comment;

import com.elledor.webtv.commonlib.entity.act.ActCommentBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CommentListPresenter implements CommentListContract.CommentListPresenter {
    private final CommentListContract.CommentListView view;
    private final CommentListModel model;
    /**
     * Epoch millis of the oldest comment on the last accepted page, the bottom of the list; stored
     * in a long, so it keeps full millisecond precision.
     */
    private long lastCommentTime;  //评论时间

    CommentListPresenter(CommentListContract.CommentListView view) {
        this.view = view;
        // The model is built here and handed this presenter; sendComment and loadComments delegate
        // to it.
        this.model = new CommentListModel(this);
    }

    /** 是否接受新评论列表
     * @param isRefresh 是否刷新
     * @param actCommentList 评论列表
     */
    private boolean acceptNewComments(boolean isRefresh, List<ActCommentBean> actCommentList) {
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            if (isRefresh) {
                lastCommentTime = timeFormat.parse(actCommentList.get(actCommentList.size() - 1).getCommentTime()).getTime();
            } else {
                // 如果不是下拉刷新 数据需要判断
                long time = timeFormat.parse(actCommentList.get(0).getCommentTime()).getTime();
                if (time < lastCommentTime) {
                    return false;
                }
                lastCommentTime = timeFormat.parse(actCommentList.get(actCommentList.size() - 1).getCommentTime()).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    /** 格式化评论时间
     *
     */
    private void formatCommentTimes(List<ActCommentBean> actCommentList) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM-dd", Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        //当前时间
        long currentTime = System.currentTimeMillis();

        for (ActCommentBean actComment : actCommentList) {
            String createAt = actComment.getCommentTime();
            try {
                long time = timeFormat.parse(createAt).getTime();

                if (time > currentTime) {
                    // 比当前还晚的时间
                    actComment.setCommentTime("刚刚");
                    continue;
                }

                if (yearFormat.format(time).equals(yearFormat.format(currentTime))) {
                    // 同年内的时间

                    long second = (currentTime - time) / 1000;

                    // The boundaries are inclusive: exactly 60 seconds still shows 60秒前, and 61
                    // seconds falls into the minute branch.
                    if (second <= 60) {
                        // 1分钟内
                        if (second == 0) {
                            // 刚刚
                            actComment.setCommentTime("刚刚");
                        } else {
                            // xx秒钟前
                            actComment.setCommentTime(second + "秒前");
                        }
                    } else if (second <= 60 * 60) {
                        // 1小时内

                        if (monthFormat.format(currentTime).equals(monthFormat.format(time))) {
                            // 同一天
                            long minuteAgo = second / 60;
                            // Integer division rounds down, so 150 seconds gives 2分钟前. The year
                            // already matches, so equal MM-dd means the same day; a comment from
                            // just before midnight shows its MM-dd instead.
                            actComment.setCommentTime(minuteAgo + "分钟前");
                        } else {
                            // 不是同一天
                            actComment.setCommentTime(monthFormat.format(time));
                        }
                    } else if (second <= 60 * 60 * 24) {
                        // 1天内

                        if (monthFormat.format(currentTime).equals(monthFormat.format(time))) {
                            // 同一天
                            long hoursAgo = second / 3600;
                            // Example: 9000 seconds ago on the same day gives 9000 / 3600 = 2小时前.
                            actComment.setCommentTime(hoursAgo + "小时前");
                        } else {
                            // 不是同一天
                            actComment.setCommentTime(monthFormat.format(time));
                        }
                    } else {
                        // 大于一天 但是不足一年
                        actComment.setCommentTime(monthFormat.format(time));
                    }

                } else {
                    // 不是同一年的时间
                    actComment.setCommentTime(dayFormat.format(time));
                }


            } catch (Exception e) {
                // A comment whose time fails to parse keeps its original text, and the loop goes
                // on with the next one.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showComments(List<ActCommentBean> actCommentList, boolean isRefresh) {
        // An empty or null page never reaches acceptNewComments, whose get(0) and size() - 1 need
        // at least one element.
        if (actCommentList == null || actCommentList.size() == 0) {
            view.showEmpty(isRefresh);
            return;
        }

        // The order check reads the raw times before they are rewritten to display text.
        if (acceptNewComments(isRefresh, actCommentList)) {
            // This is reached only for accepted pages; a rejected page gets no view call at all,
            // neither comments nor an empty state.
            formatCommentTimes(actCommentList);
            // 只有列表被接受才提交
            view.showComments(actCommentList, isRefresh);
        }

    }

    @Override
    public void showPostResult(boolean isSuccess, String msg) {
        view.showPostResult(isSuccess,msg);
    }

    @Override
    public void sendComment(int actId, String msg) {
        model.postComment(actId,msg);
    }

    @Override
    public void loadComments(int actId, int lastId) {
        model.loadComments(actId,lastId);
    }

    @Override
    public void showLoadError(String msg, boolean isRefresh) {
        view.showLoadError(msg,isRefresh);
    }

    @Override
    public void showToast(String message) {
        view.showToast(message);
    }
}
