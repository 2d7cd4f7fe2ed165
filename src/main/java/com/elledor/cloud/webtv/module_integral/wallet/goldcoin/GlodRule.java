/*
 * Maps the integer action codes of coin records to the short title and the longer description
 * strings shown for each record. Both lookups switch on the same constants and start from a
 * generic default, so an unknown code still gets text rather than null. Codes 1 to 9 are earning
 * actions and 100 is the coin exchange.
 */
package com.elledor.cloud.webtv.module_integral.wallet.goldcoin;

public class GlodRule {

    /**
     * getTitle and getDescription each switch on these codes, so a new code needs a case in both
     * methods or it silently falls back to the default text.
     */
    public static final int SIGN_IN_ACTION = 1; //签到
    public static final int NEWS_ACTION = 2; //新闻
    public static final int LIVE_ACTION = 3; //直播
    public static final int COMMENT_ACTION = 4; //评论
    public static final int SHARE_ACTION = 5; //分享
    public static final int TOPIC_ACTION = 6; //圈子发帖
    public static final int POST_ACTION = 7; //圈子评论
    public static final int REPORT_ACTION = 8; //报料问答
    public static final int COUPON_ACTION = 9; //逛优惠券
    public static final int EXCHANGE = 100; //兑换


   /**
    * Only a matched case overwrites msg; any other value, including 0, a negative number or a code
    * between 10 and 99, returns the generic default label.
    */
   public static String getTitle(int type){
       String msg="收益";
       switch (type){
           case GlodRule.LIVE_ACTION:
               //直播收益
               msg="看直播收益";
               break;
           // Circle comments (7) and circle posts (6) produce the same title, so only
           // getDescription tells the two apart.
           case GlodRule.POST_ACTION:
               msg="圈子收益";
               break;
           case GlodRule.REPORT_ACTION:
               //问答收益
               msg="报料问答收益";
               break;
           case GlodRule.COMMENT_ACTION:
               //评论收益
               msg="评论收益";
               break;
           case GlodRule.NEWS_ACTION:
               //新闻收益
               msg="阅读新闻";
               break;
           case GlodRule.SIGN_IN_ACTION:
               //签到收益
               msg="签到收益";
               break;
           case GlodRule.SHARE_ACTION:
               //分享收益
               msg="分享收益";
               break;
           case GlodRule.TOPIC_ACTION:
               //圈子收益
               msg="圈子收益";
               break;
           case GlodRule.EXCHANGE:
               msg="金币兑换零钱";
               break;
           case GlodRule.COUPON_ACTION:
                msg="逛优惠券";
                break;
       }
      return  msg;
   }





    /**
     * Same switch shape as getTitle, but every listed code, 1 to 9 and 100, gets its own sentence;
     * unmatched codes return the generic default.
     */
    public static String getDescription(int type){
        String msg="获取金币";
        switch (type){
            case GlodRule.LIVE_ACTION:
                //直播收益
                msg="看直播获取金币";
                break;
            case GlodRule.POST_ACTION:
                msg="圈子评论获取金币";
                break;
            case GlodRule.REPORT_ACTION:
                //问答收益
                msg="发布问答内容获取金币";
                break;
            case GlodRule.COMMENT_ACTION:
                //评论收益
                msg="发评论获取金币";
                break;
            case GlodRule.NEWS_ACTION:
                //新闻收益
                msg="看新闻获取金币";
                break;
            case GlodRule.COUPON_ACTION:
                //优惠券收益
                msg="逛优惠券获取金币";
                break;
            case GlodRule.SIGN_IN_ACTION:
                //签到收益
                msg="每日签到获取金币";
                break;
            case GlodRule.SHARE_ACTION:
                //分享收益
                msg="分享新闻获取金币";
                break;
            case GlodRule.TOPIC_ACTION:
                //圈子收益
                msg="圈子发帖获取金币";
                break;
            case GlodRule.EXCHANGE:
                msg="主动发起金币兑换零钱";
                break;
        }
        return  msg;
    }

}
