package com.elledor.webtv.module_live.teletext.program;

import com.elledor.webtv.commonlib.entity.live.ProgramDetailBean;

/**
 * What LiveRadioActivity asks of its schedule menu (RadioMenuPop): take a fresh programme detail
 * and move the highlight to a day and a programme of that day.
 */
public interface LiveRadioInterface {
    void updateData(ProgramDetailBean programDetail);

    void setSelection(int dayIndex, int programIndex);
}
