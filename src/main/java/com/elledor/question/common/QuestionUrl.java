/*
 * Holds the question module's configured address, read once from CommonUtils when the class is
 * loaded.
 */
package com.elledor.question.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class QuestionUrl {
    public static String url = CommonUtils.getInstance().getQuestionUrl();
}
