/*
 * Wires the views of a CityFragment layout into the fragment's fields and later clears them. The
 * constructor looks up each id in the source view and casts it to the field's type.
 * findRequiredViewAsType fails when a view is absent or of another type, and the quoted field name
 * identifies the field in that failure. unbind nulls every field and then drops the target, so it
 * works once: a second call throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.weavey.loading.lib.LoadingLayout;

public class CityFragment_ViewBinding<T extends CityFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the fragment's view exists, since every lookup goes through
   * source.
   */
  @UiThread
  public CityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.currentTemperature = Utils.findRequiredViewAsType(source, R.id.current_temperature, "field 'currentTemperature'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.weatherState = Utils.findRequiredViewAsType(source, R.id.weather_state, "field 'weatherState'", TextView.class);
    target.weatherWindPower = Utils.findRequiredViewAsType(source, R.id.weather_wind_power, "field 'weatherWindPower'", TextView.class);
    target.weatherWind = Utils.findRequiredViewAsType(source, R.id.weather_wind, "field 'weatherWind'", TextView.class);
    target.weatherWaterPower = Utils.findRequiredViewAsType(source, R.id.weather_water_power, "field 'weatherWaterPower'", TextView.class);
    target.weatherWater = Utils.findRequiredViewAsType(source, R.id.weather_water, "field 'weatherWater'", TextView.class);
    target.weatherUpdateTime = Utils.findRequiredViewAsType(source, R.id.weather_update_time, "field 'weatherUpdateTime'", TextView.class);
    target.weatherUpdate = Utils.findRequiredViewAsType(source, R.id.weather_update, "field 'weatherUpdate'", TextView.class);
    target.weatherLayout = Utils.findRequiredViewAsType(source, R.id.weather_layout, "field 'weatherLayout'", RelativeLayout.class);
    target.cityHeaderGv = Utils.findRequiredViewAsType(source, R.id.city_header_gv, "field 'cityHeaderGv'", MyGridView.class);
    // The field name listView is bound to the id city_fragment_lv, so renaming either side needs
    // this line changed too.
    target.listView = Utils.findRequiredViewAsType(source, R.id.city_fragment_lv, "field 'listView'", MyListView.class);
    target.cityRefresh = Utils.findRequiredViewAsType(source, R.id.city_refresh, "field 'cityRefresh'", SmartRefreshLayout.class);
    target.cityLoadmask = Utils.findRequiredViewAsType(source, R.id.city_loadmask, "field 'cityLoadmask'", LoadingLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields here are cleared as well.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise pass silently over already-null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentTemperature = null;
    target.location = null;
    target.weatherState = null;
    target.weatherWindPower = null;
    target.weatherWind = null;
    target.weatherWaterPower = null;
    target.weatherWater = null;
    target.weatherUpdateTime = null;
    target.weatherUpdate = null;
    target.weatherLayout = null;
    target.cityHeaderGv = null;
    target.listView = null;
    target.cityRefresh = null;
    target.cityLoadmask = null;

    // Clearing the target last releases the fragment and arms the guard above for any later call.
    this.target = null;
  }
}
