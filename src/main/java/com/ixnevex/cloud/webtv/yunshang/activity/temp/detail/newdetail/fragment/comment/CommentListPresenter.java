/*
 * Sits between the comment view and its model, passing load and post requests down and routing
 * results back to the view. Before the view sees a loaded page, the page's raw "yyyy-MM-dd
 * HH:mm:ss" times are checked against the stored lastTime, and a load-more page can be dropped.
 * The times are then replaced in place with short relative or date labels. Posting results pass
 * through unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentListPresenter implements CommentListContract.CommentListPresenter{
    private final CommentListModel model;
    private final CommentListContract.CommentListView view;
    /**
     * Epoch millis of the last comment on the latest accepted page.
     */
    private long lastTime;

    /**
     * Creates its own model and passes itself in, so every model callback returns to this
     * presenter.
     */
    CommentListPresenter(CommentListContract.CommentListView view){
        this.view=view;
        this.model=new CommentListModel(this);
    }
    /**
     * 评论失败
     *
     * @param msg
     */
    @Override
    public void commentError(String msg) {
        view.commentError(msg);
    }

    /**
     * 评论成功
     *
     * @param success
     * @param msg
     */
    @Override
    public void commentSuccess(boolean success, String msg) {
        view.commentSuccess(success,msg);
    }

    @Override
    public void getCommentError(String msg, boolean isRefresh) {
        view.getCommentError(msg,isRefresh);
    }

    @Override
    public void onSuccess(List<ActCommentBean> list, boolean isRefresh) {
        // A null or empty page reaches the view only as onEmpty, and lastTime is left unchanged.
        if (list==null || list.size()==0){
            view.onEmpty(isRefresh);
        }else {
            // getLastTime reads the raw times before they are rewritten into display labels.
            // When getLastTime returns false the page is dropped and the view receives no callback
            // at all.
            if (getLastTime(isRefresh,list)){
                setCommentTime(list);
                view.onSuccess(list,isRefresh);
            }
        }
    }

    /**
     * A refresh always accepts the page and sets lastTime to its last item's time. A load-more
     * page is accepted only if its first item is not earlier than lastTime. For example, with
     * lastTime at 12:00:00, a first item at 11:59:59 returns false, while 12:00:00 is accepted and
     * moves lastTime to that page's last item. A ParseException is printed and true is still
     * returned, leaving lastTime as it was.
     */
    private boolean getLastTime(boolean isRefresh,List<ActCommentBean> list){
        try {
            // Built per call, and the parse uses the device's default time zone.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
            if (isRefresh){
                Date date = sdf.parse(list.get(list.size() - 1).getCommentTime());
                lastTime=date.getTime();
            }else {
                if (sdf.parse(list.get(0).getCommentTime()).getTime()>=lastTime){
                    Date date1 = sdf.parse(list.get(list.size() - 1).getCommentTime());
                    lastTime=date1.getTime();
                }else {
                    return false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取评论内容
     *
     * @param actId
     * @param commentId
     */
    @Override
    public void getComment(int actId,int commentId) {
        model.getComment(actId,commentId);
    }

    /**
     * 发表评论
     *
     * @param actId
     * @param content
     */
    @Override
    public void sendComment(int actId,String content) {
        model.sendComment(actId,content);
    }

    /**
     * 设置时间
     * @param list
     */
    private void setCommentTime(List<ActCommentBean> list) {
        // Each bean's commentTime is overwritten with a label relative to one clock reading taken
        // before the loop.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy",Locale.US);
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd",Locale.US);
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        long currentTimeMillis = System.currentTimeMillis();
        for (ActCommentBean bean : list){
            String commentTime = bean.getCommentTime();
            try {
                Date parse = sdf.parse(commentTime);
                long time = parse.getTime();
                // Times later than now get the just-now label.
                if (time>currentTimeMillis){
                    bean.setCommentTime("刚刚");
                    continue;
                }
                if (sdfYear.format(time).equals(sdfYear.format(currentTimeMillis))){
                    // Seconds elapsed, rounded down.
                    long l = (currentTimeMillis - time) / 1000;
                    // Up to 60 seconds: 0 gives the just-now label, and 1 to 60 give a count of
                    // seconds.
                    if (l<=60){
                        if (l==0){
                            bean.setCommentTime("刚刚");
                        }else {
                            bean.setCommentTime(l+"秒前");
                        }
                    }else if (l<=3600){
                        if (sdfDate.format(currentTimeMillis).equals(sdfDate.format(time))){
                            bean.setCommentTime(l/60+"分钟前");
                        }else {
                            bean.setCommentTime(sdfDate.format(time));
                        }
                    }else if (l<=86400){
                        if (sdfDate.format(currentTimeMillis).equals(sdfDate.format(time))){
                            bean.setCommentTime(l/3600+"小时前");
                        }else {
                            bean.setCommentTime(sdfDate.format(time));
                        }
                    }else {
                        bean.setCommentTime(sdfDate.format(time));
                    }
                }else {
                    // A comment from another year shows the full "yyyy-MM-dd" date.
                    bean.setCommentTime(sdfTime.format(time));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
