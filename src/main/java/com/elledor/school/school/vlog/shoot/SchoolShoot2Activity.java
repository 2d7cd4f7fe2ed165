package com.elledor.school.school.vlog.shoot;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The second shooting screen ({@code /school/shoot2}, chosen by StringUtils.useShoot2()): the same
 * recorder as {@link SchoolShootActivity}, bound through its view binding.
 */
@Route(path = "/school/shoot2")
public class SchoolShoot2Activity extends SchoolShootActivity {
}
