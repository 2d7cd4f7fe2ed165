package com.elledor.module_home.coupon;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The coupon home under the task centre's route (/coupon/home): the same screen as
 * CouponHomeActivity, which answers the home feed's /home/couponHomeActivity. ARouter gives a
 * class one path, so the second path has its own class.
 */
@Route(path = "/coupon/home")
public class CouponTaskHomeActivity extends CouponHomeActivity {
}
