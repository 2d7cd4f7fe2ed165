// Stand-in for the AMap search SDK (com.amap.api:search, a vendor cloud service not reachable here): a weather-forecast answer.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
