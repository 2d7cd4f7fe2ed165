// Stand-in for the AMap search SDK (com.amap.api:search, a vendor cloud service not reachable here): the live weather of a city.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private String temperature;
    private String reportTime;
    private String weather;
    private String windDirection;
    private String windPower;
    private String humidity;

    public String getTemperature() { return temperature; }
    public String getReportTime() { return reportTime; }
    public String getWeather() { return weather; }
    public String getWindDirection() { return windDirection; }
    public String getWindPower() { return windPower; }
    public String getHumidity() { return humidity; }
}
