/*
 * Holds app-wide static state: the current and main activities, session strings, the two user
 * records and the last network location. onCreate stores the instance, initialises the image
 * loader once and starts location updates. Static helpers use the stored instance for preferences,
 * so they assume onCreate has run. isLogin reads the saved user_info session, while authentication
 * checks the in-memory session and member id. clearLogin resets both, along with the saved
 * auto-login data.
 */
package com.pelsara.mashu;

import android.app.Application;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import cn.alvotro.android.framework.db.SharedPreferencesUtils;
import cn.alvotro.android.framework.utils.StringUtils;
import cn.alvotro.android.framework.utils.UUIDUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelsara.mashu.activity.BaseActivity;
import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.bean.UserInfo;
import com.pelsara.mashu.kit.AppSPKit;

/**
 * 应用程序入口（清单中的 application）。
 * 保存当前界面、主界面、会话与用户信息；启动时只做一次的初始化（图片加载器配置）在 onCreate 中完成。
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, and passed by the static helpers as the Context for preferences.
     */
    public static MyApplication mCurrentApplication;
    // 当前显示的界面，BaseActivity 在 onCreate/onResume 时写入
    public static BaseActivity mCurrentActivity;
    // 主界面，MainActivity.onCreate 时写入
    public static MainActivity mainActivity;

    // 会话 S
    public static String session = "";
    public static String autologin = "";
    // 登录页登录的会员
    public static UserInfo memberInfo = new UserInfo();
    // 自动登录 / 游客登录得到的用户
    public static UserInfo userInfo = new UserInfo();

    // 定位信息
    public static boolean isLocated = false;
    /**
     * Both stay 0 until the first fix arrives, so check isLocated before using them.
     */
    public static double latitude = 0;
    public static double lontitude = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mCurrentApplication = this;
        // 图片加载器全局配置只能初始化一次（启动页广告图要用）
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        startLocation();
    }

    // 网络定位的监听；同一个监听再次登记时只替换原来的登记
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            isLocated = true;
            latitude = location.getLatitude();
            lontitude = location.getLongitude();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * 定位：有定位权限时随网络定位更新 isLocated / latitude / lontitude。
     * 首次启动时权限由启动页申请，申请有结果后启动页再调用一次。
     */
    public void startLocation() {
        try {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Minimum interval 60 * 1000 = 60000 ms and minimum distance 0 m, so there is no
            // distance filter on updates.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 0, locationListener);
        } catch (SecurityException | IllegalArgumentException e) {
            // 还没有定位权限或没有网络定位，这次不定位
        }
    }

    /**
     * 是否已登录：与 BaseJsScope.getLoginUserInfo 同一规则，登录时保存在 user_info 中的会话 S 不为空。
     */
    public static boolean isLogin() {
        // A missing key gives the empty default, so an install that never logged in counts as
        // logged out.
        return !StringUtils.isEmpty(AppSPKit.get8String("user_info", "S", ""));
    }

    /**
     * 当前会话是否属于登录页登录的会员：会话与会员ID都不为空（游客自动登录只有 userInfo）。
     */
    public static boolean authentication() {
        return !StringUtils.isEmpty(session) && !StringUtils.isEmpty(memberInfo.userId);
    }

    /**
     * 清除登录状态：内存中的会话与用户、保存的 user_info，以及自动登录所用的标记和密码。
     */
    public static void clearLogin() {
        session = "";
        autologin = "";
        // Fresh empty records instead of null, so callers can still read fields such as userId,
        // which default to empty strings.
        memberInfo = new UserInfo();
        userInfo = new UserInfo();
        AppSPKit.clear4DB("user_info");
        // Empty strings overwrite the autologin and pw values rather than removing the keys.
        SharedPreferencesUtils.save2String(mCurrentApplication, "user_ems", "autologin", "");
        SharedPreferencesUtils.save2String(mCurrentApplication, "user_ems", "pw", "");
    }

    /**
     * 游客信息（uuid 与密码）只在第一次生成并保存到 local_config，以后保持不变。
     */
    public static void saveGuestInfo() {
        String uuid = SharedPreferencesUtils.get8String(mCurrentApplication, "local_config", "visitor_uuid", "");
        if (StringUtils.isEmpty(uuid)) {
            SharedPreferencesUtils.save2String(mCurrentApplication, "local_config", "visitor_uuid", UUIDUtils.getUUID());
            // The password is the first 16 characters of a second, separately generated UUID with
            // its dashes removed, independent of the saved uuid.
            SharedPreferencesUtils.save2String(mCurrentApplication, "local_config", "visitor_password",
                    UUIDUtils.getUUID().replace("-", "").substring(0, 16));
        }
    }
}
