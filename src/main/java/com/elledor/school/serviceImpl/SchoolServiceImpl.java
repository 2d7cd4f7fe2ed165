/*
 * Registers the school module with the router at "/school/service"; its init hook does nothing
 * with the given context.
 */
package com.elledor.school.serviceImpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.webtv.commonlib.service.SchoolService;

@Route(path = "/school/service")
public class SchoolServiceImpl implements SchoolService {

    @Override
    public void init(Context context) {

    }

}
