package com.ixnevex.tmkit.dev.track2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row per user action on a resource (show, play, star, ...), kept in action_table until
 * DataPusher uploads it. Gson names and column names are kept identical.
 */
@Entity(tableName = "action_table")
final class Action {
    //数据库id，自增
    @Expose(deserialize = false, serialize = false)
    @PrimaryKey(autoGenerate = true)
    public int id;
    //本地计算的同批次时长(秒)
    @SerializedName("local_action_duration")
    @ColumnInfo(name = "local_action_duration")
    public long localActionDuration;
    //app_id
    @SerializedName("app_id")
    @ColumnInfo(name = "app_id")
    public String appId;
    //设备唯一标识符
    @SerializedName("device_uuid")
    @ColumnInfo(name = "device_uuid")
    public String deviceUuid;
    //设备系统版本
    @SerializedName("device_system_version")
    @ColumnInfo(name = "device_system_version")
    public String deviceSystemVersion;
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
    //行为类型
    @SerializedName("action_type")
    @ColumnInfo(name = "action_type")
    public String actionType;
    //行为时间(秒)
    @SerializedName("action_time")
    @ColumnInfo(name = "action_time")
    public long actionTime;
    //行为批次id
    @SerializedName("action_uuid")
    @ColumnInfo(name = "action_uuid")
    public String actionUuid;
    //条目id
    @SerializedName("item_id")
    @ColumnInfo(name = "item_id")
    public String itemId;
    //条目类型
    @SerializedName("item_type")
    @ColumnInfo(name = "item_type")
    public String itemType;
    //上传时计算的时长(秒)
    @SerializedName("action_duration")
    @Ignore
    public String actionDuration;
}
