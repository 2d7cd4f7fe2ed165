/*
 * Declares the three roles of the program playback screen: the model issues requests, the
 * presenter relays results, and the view renders them. Calls flow from view to presenter to model
 * and back again. dispatchLoadState folds the load failures into one entry point.
 */
package com.elledor.webtv.module_live.teletext.program;

import com.elledor.webtv.commonlib.entity.live.ProgramDetailBean;

public interface LiveNormalContract {
    public interface LiveNormalModel {
        void loadPlayback(String uniqueId, String startTime, String endTime);

        void recordView(String id);

        void fetchProgramDetail(String id);

        void loadProgramList(String programId);
    }

    public interface LiveNormalPresenter {
        void showMessage(String msg);

        void showProgramDetail(ProgramDetailBean data);

        /**
         * type 0 means no network, 1 means no program and 2 means a parse error. Other values
         * are ignored.
         */
        void dispatchLoadState(int type, String msg);

        void loadPlayback(String uniqueId, String startTime, String endTime);

        void recordView(String id);

        void cancel();

        void fetchProgramDetail(String id);

        void loadProgramList(String programId);

        void playReplay(String url);
    }

    /**
     * Each of the load-failure methods receives the msg given to dispatchLoadState unchanged.
     */
    public interface LiveNormalView {
        void showMessage(String msg);

        void showProgramDetail(ProgramDetailBean data);

        void showParseError(String msg);

        void cancel();

        void showNoNetwork(String msg);

        void playReplay(String url);

        void showNoProgram(String msg);
    }
}
