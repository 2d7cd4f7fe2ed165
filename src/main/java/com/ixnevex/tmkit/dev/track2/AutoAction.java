/*
 * Describes one row of auto_action_table and the same record as JSON. Each stored field carries a
 * Room column name and an identical Gson key, so a row read through AutoActionDao serializes under
 * its column names. Primitive fields (id, createTime, eventState) map to NOT NULL columns, and
 * String fields map to nullable TEXT. deviceType is ignored by Room, so it is never stored and is
 * the constant "Android" in every instance, while Gson can still write it under device_type.
 */
package com.ixnevex.tmkit.dev.track2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * AppDatabase_Impl and AutoActionDao_Impl spell out these columns by name and placeholder
 * position, so any field or column change must be mirrored in both. Leave id at 0 for a new row:
 * the insert turns 0 into NULL so SQLite assigns the next id, while a nonzero id replaces the row
 * that already has that id.
 */
@Entity(tableName = "auto_action_table")
final class AutoAction {
    //数据库id，自增
    @Expose(deserialize = false, serialize = false)
    @PrimaryKey(autoGenerate = true)
    public int id;
    //app_id
    @SerializedName("app_id")
    @ColumnInfo(name = "app_id")
    public String appId;
    //应用启动uuid
    @SerializedName("start_uuid")
    @ColumnInfo(name = "start_uuid")
    public String startUuid;
    //应用启动类型
    @SerializedName("start_type")
    @ColumnInfo(name = "start_type")
    public String startType;
    //设备唯一标识符
    @SerializedName("device_uuid")
    @ColumnInfo(name = "device_uuid")
    public String deviceUuid;
    //设备系统版本
    @SerializedName("device_system_version")
    @ColumnInfo(name = "device_system_version")
    public String deviceSystemVersion;
    //设备品牌
    @SerializedName("device_brand")
    @ColumnInfo(name = "device_brand")
    public String deviceBrand;
    //设备型号
    @SerializedName("device_model")
    @ColumnInfo(name = "device_model")
    public String deviceModel;
    //设备分辨率
    @SerializedName("device_resolution")
    @ColumnInfo(name = "device_resolution")
    public String deviceResolution;
    //运营商
    @SerializedName("device_tel_carrier")
    @ColumnInfo(name = "device_tel_carrier")
    public String deviceTelCarrier;
    //联网方式
    @SerializedName("device_network_type")
    @ColumnInfo(name = "device_network_type")
    public String deviceNetworkType;
    //app渠道
    @SerializedName("app_channel")
    @ColumnInfo(name = "app_channel")
    public String appChannel;
    //app版本
    @SerializedName("app_version")
    @ColumnInfo(name = "app_version")
    public String appVersion;
    //用户账号
    @SerializedName("user_code")
    @ColumnInfo(name = "user_code")
    public String userCode;
    //上报的地理位置
    @SerializedName("location")
    @ColumnInfo(name = "location")
    public String location;
    //上报的地理位置，经纬度
    @SerializedName("coordinate")
    @ColumnInfo(name = "coordinate")
    public String coordinate;
    //上报的地理位置，高德定位的地区编码
    @SerializedName("gaode_areacode")
    @ColumnInfo(name = "gaode_areacode")
    public String gaodeAreacode;
    //行为事件创建时间
    @SerializedName("create_time")
    @ColumnInfo(name = "create_time")
    public long createTime;
    //行为唯一标识符
    @SerializedName("action_uuid")
    @ColumnInfo(name = "action_uuid")
    public String actionUuid;
    //行为类型
    @SerializedName("action_type")
    @ColumnInfo(name = "action_type")
    public String actionType;
    //自定义事件唯一id
    @SerializedName("event_id")
    @ColumnInfo(name = "event_id")
    public String eventId;
    //自定义事件标题,事件名称
    @SerializedName("event_label")
    @ColumnInfo(name = "event_label")
    public String eventLabel;
    //自定义事件类属性
    @SerializedName("event_attributes")
    @ColumnInfo(name = "event_attributes")
    public String eventAttributes;
    //事件状态
    @SerializedName("event_state")
    @ColumnInfo(name = "event_state")
    public int eventState;
    //计时类事件的时长
    @SerializedName("duration")
    @ColumnInfo(name = "duration")
    public String duration;
    //事件对应的数据ItemId
    @SerializedName("item_id")
    @ColumnInfo(name = "item_id")
    public String itemId;
    //事件对应的数据名称
    @SerializedName("item_name")
    @ColumnInfo(name = "item_name")
    public String itemName;
    //设备平台
    @SerializedName("device_type")
    @Ignore
    public final String deviceType = "Android";
}
