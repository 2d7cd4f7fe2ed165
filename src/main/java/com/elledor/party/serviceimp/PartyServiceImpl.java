/*
 * Registers the party module's PartyService under the router path "/party/service"; its init does
 * nothing with the context.
 */
package com.elledor.party.serviceimp;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.webtv.commonlib.service.PartyService;

@Route(path = "/party/service")
public class PartyServiceImpl implements PartyService{

    @Override
    public void init(Context context) {

    }
}
