package com.elledor.webtv.module_live.teletext.detail;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Route "/live/teletextDetail": the live room opened for upcoming rooms (status "6") and rooms
 * that are not of the video type. TeleTextVideoActivity already shows those rooms (upcoming header
 * or cover image instead of the player), so this screen is that activity under the second path;
 * it reads the same "id" extra.
 */
@Route(path = "/live/teletextDetail")
public class TeleTextDetailActivity extends TeleTextVideoActivity {
}
