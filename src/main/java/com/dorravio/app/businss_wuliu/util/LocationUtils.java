/*
 * Keeps the last location fix in public static fields shared across the app, and sorts
 * notification items by their timestamp text, newest first.
 */
package com.dorravio.app.businss_wuliu.util;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.dorravio.app.businss_wuliu.push.NotificationBean;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final public class LocationUtils
{
    /**
     * Mutable shared state that is null until assigned. LoadingCallback reads both fields before
     * pushing a location.
     */
    public static BDLocation location;
    public static LatLng latLng;

    public static BDLocation getLocation()
    {
        // Never returns null. Without a stored fix it returns a fresh empty BDLocation, so callers
        // can read its fields directly.
        return location != null ? location : new BDLocation();
    }

    /**
     * Sorts the list in place. compareByTime returns 1 when the first time is earlier, so a time
     * one hour later sorts ahead. A time that fails to parse as "yyyy-MM-dd HH:mm:ss" is logged
     * and compares as equal.
     */
    public static void sortByTime(List<NotificationBean> mDatas)
    {
        Collections.sort(mDatas, new Comparator()
        {
            int compareByTime(NotificationBean mAppInfo1, NotificationBean mAppInfo2)
            {
                int result = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try
                {
                    Date a = sdf.parse(mAppInfo1.getTime());
                    Date b = sdf.parse(mAppInfo2.getTime());
                    if (a.getTime() < b.getTime()) {
                        result = 1;
                    }
                    else if (a.getTime() > b.getTime())
                    {
                        result = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2)
            {
                return compareByTime((NotificationBean)o1, (NotificationBean)o2);
            }
        });
    }
}
