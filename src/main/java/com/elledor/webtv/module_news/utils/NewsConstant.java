package com.elledor.webtv.module_news.utils;

/**
 * Values the news screens keep between pauses of a detail page.
 */
public class NewsConstant {
    /**
     * Reading-reward timer progress saved when a video article pauses and restored when it resumes.
     */
    public static int coinProgress = 0;
}
