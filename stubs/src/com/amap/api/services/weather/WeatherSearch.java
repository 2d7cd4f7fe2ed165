// Stand-in for the AMap search SDK (com.amap.api:search, a vendor cloud service not reachable here): the weather search. The service can't be reached here, so every search answers on the main thread with
// no result and the network error code.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) throws AMapException {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (query != null && query.getType() == WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
                    listener.onWeatherForecastSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
                } else {
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(query, null),
                            AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
                }
            }
        });
    }
}
