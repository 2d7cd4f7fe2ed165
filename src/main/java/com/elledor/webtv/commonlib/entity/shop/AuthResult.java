/*
 * Parses an authorization result given as a string map. The constructor copies the resultStatus,
 * result and memo entries, then splits result on '&' and pulls alipay_open_id, auth_code and
 * result_code out of the key=value pairs. It can optionally strip one surrounding double quote
 * from each value. Only resultStatus and resultCode have getters.
 */
package com.elledor.webtv.commonlib.entity.shop;

import android.text.TextUtils;
import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null instead of throwing.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // With no result entry there is nothing to split, so authCode, alipayOpenId and resultCode
        // stay null.
        if (result == null) {
            return;
        }
        // Pairs are matched by prefix, and a later match overwrites an earlier one. For example,
        // result_code="200"&auth_code=x with removeBrackets true gives resultCode 200 and authCode
        // x.
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(getValue("alipay_open_id=", value), removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            }
        }
    }

    /**
     * Strips at most one leading and one trailing double quote, and only when remove is true and
     * str is non-empty. A value that is just one double quote becomes empty; null passes through
     * unchanged.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    private String getValue(String header, String data) {
        return data.substring(header.length());
    }
}
