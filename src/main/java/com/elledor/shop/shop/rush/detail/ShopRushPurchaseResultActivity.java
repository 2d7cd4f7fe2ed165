/*
 * Shows the outcome of a rush purchase chosen by the type extra: 1 for success, 2 for failure and
 * 3 for the empty state. It finishes with a result code the caller can read. The success state
 * also shows a coupon button, which opens the gift detail route with the id extra when that id is
 * non-zero. The back button and back key always report RESULT_OK, while the result button maps the
 * type to its own code.
 */
package com.elledor.shop.shop.rush.detail;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

@Route(path = "/shop/rush_purchase_result")
public class ShopRushPurchaseResultActivity extends BaseActivity {
    /**
     * Result codes returned for a failed or empty attempt; success uses Activity.RESULT_OK
     * instead.
     */
    private static final int RESULT_FAIL = 20;
    private static final int RESULT_EMPTY = 30;

    @BindView(R2.id.status_tag)
    ImageView statusTag;
    @BindView(R2.id.message_txt)
    TextView messageTxt;
    @BindView(R2.id.result_btn)
    TextView resultBtn;
    @BindView(R2.id.coupon_btn)
    TextView couponBtn;

    /**
     * A value outside 1 to 3 leaves the layout as inflated, and the result button then finishes
     * without setting a result.
     */
    @Autowired(name = "type")
    int type;
    @Autowired(name = "id")
    int userGiftId;

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_rush_purchase_result;
    }

    @Override
    protected void initViews() {
        switch (type) {
            case 1:
                // 成功
                couponBtn.setVisibility(View.VISIBLE);
                messageTxt.setText("恭喜你，成功抢到！");
                statusTag.setImageResource(R.drawable.shop_rush_purchase_success_icon);
                resultBtn.setText("");
                break;
            case 2:
                messageTxt.setText("");
                statusTag.setImageResource(R.drawable.shop_rush_purchase_fail_icon);
                resultBtn.setText("");
                break;
            case 3:
                messageTxt.setText("很遗憾，已抢空！");
                statusTag.setImageResource(R.drawable.shop_rush_purchase_empty_icon);
                resultBtn.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // There is no presenter, because this screen makes no requests.
        return null;
    }

    @OnClick({R2.id.back_btn, R2.id.coupon_btn, R2.id.result_btn})
    public void onClick(View v) {
        // Each click is reported to the tracking agent before it is handled.
        AutoTrackerAgent.onViewClickAgent(v);
        int id = v.getId();
        if (id == R.id.back_btn) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (id == R.id.coupon_btn) {
            // An id of 0 means none was passed, so the tap does nothing.
            if(userGiftId != 0){
                // go to shop coupon detail
                ARouter.getInstance().build("/shop/gift_detail")
                        .withInt("id", userGiftId)
                        .navigation();
            }
        } else if (id == R.id.result_btn) {
            // For example, type 3 sets RESULT_EMPTY (30), while type 5 sets nothing, so the caller
            // sees the default RESULT_CANCELED.
            if (type == 1) {
                setResult(Activity.RESULT_OK);
            }
            if (type == 3) {
                setResult(RESULT_EMPTY);
            }
            if (type == 2) {
                // 2 代表没有抢到
                setResult(RESULT_FAIL);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key reports RESULT_OK whatever the type, the same as the back
            // button.
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
