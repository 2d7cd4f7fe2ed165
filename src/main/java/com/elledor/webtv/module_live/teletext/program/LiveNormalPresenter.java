/*
 * Relays between the program view and LiveNormalModel. Requests from the view go to the model, and
 * results from the model go to the view. dispatchLoadState turns a numeric load-state code into
 * the matching view call.
 */
package com.elledor.webtv.module_live.teletext.program;

import com.elledor.webtv.commonlib.entity.live.ProgramDetailBean;

public class LiveNormalPresenter implements LiveNormalContract.LiveNormalPresenter {
    private LiveNormalContract.LiveNormalView view;
    private LiveNormalModel model;

    public LiveNormalPresenter(LiveNormalContract.LiveNormalView view) {
        this.view = view;
        // Passing this lets the model call back into the presenter, so each presenter builds and
        // owns its own model.
        this.model = new LiveNormalModel(this);
    }

    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }

    @Override
    public void showProgramDetail(ProgramDetailBean data) {
        view.showProgramDetail(data);
    }

    @Override
    public void loadProgramList(String programId) {
        model.loadProgramList(programId);
    }

    @Override
    public void playReplay(String url) {
        view.playReplay(url);
    }

    @Override
    public void dispatchLoadState(int type, String msg) {
        // Code 0 goes to showNoNetwork, 1 to showNoProgram and 2 to showParseError, each with msg
        // passed through unchanged.
        switch (type) {
            case 0: {
                view.showNoNetwork(msg);
                break;
            }
            case 1: {
                view.showNoProgram(msg);
                break;
            }
            case 2: {
                view.showParseError(msg);
                break;
            }
        }
    }

    @Override
    public void loadPlayback(String uniqueId, String startTime, String endTime) {
        model.loadPlayback(uniqueId, startTime, endTime);
    }

    @Override
    public void recordView(String id) {
        model.recordView(id);
    }

    @Override
    public void cancel() {
        // This only forwards to the view; no model request is stopped here.
        view.cancel();
    }

    @Override
    public void fetchProgramDetail(String id) {
        model.fetchProgramDetail(id);
    }
}
