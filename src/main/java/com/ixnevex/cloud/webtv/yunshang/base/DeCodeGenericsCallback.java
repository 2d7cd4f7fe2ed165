/*
 * OkHttp callback that decrypts the response body with DESedeUtil using mCode as the key. It then
 * returns the plaintext for String targets, or passes it through IGenericsSerializator for any
 * other target type. T is read from the generic superclass, so callers must subclass with a
 * concrete type argument. Any failure yields a fixed failure JSON instead of an exception.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class DeCodeGenericsCallback<T> extends Callback<T>
{
    IGenericsSerializator mGenericsSerializator;
    String mCode;

    public DeCodeGenericsCallback(IGenericsSerializator serializator, String code )
    {
        mGenericsSerializator = serializator;
        mCode = code;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException
    {
        try{
            // 获取返回结果并解密
            byte[] bytes = response.body().bytes();
            String result = DESedeUtil.decryptMode(mCode, bytes);
            // 字符串是json格式 反序列化到对象
            Class type = (Class) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if(type == String.class)
            {
                return (T)result;
            }
            else
            {
                return (T) mGenericsSerializator.transform(result, type);
            }
        }
        catch (Exception ex){
            Log.e("error",ex.toString());
            Class type = (Class) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // Callers receive an object with code 1 and message "fail" instead of an exception.
            return (T) mGenericsSerializator.transform("{\"data\":\"\",\"code\":1,\"message\":\"fail\"}",type);
        }


    }
}
