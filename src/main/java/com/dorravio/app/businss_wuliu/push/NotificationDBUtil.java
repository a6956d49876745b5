/*
 * Stores and queries push notifications in a local SQLite table through an ORMLite DAO keyed by
 * String. Each instance fetches the shared helper and builds its DAO in the constructor, and every
 * later method filters rows on the columns userId, notificaTypeBig, isRead, isOperation or id. SQL
 * errors are printed and swallowed, so list methods then return null and count methods return 0
 * instead of throwing. Lists are passed through LocationUtils.sortByTime before they are returned.
 */
package com.dorravio.app.businss_wuliu.push;

import android.content.Context;

import com.dorravio.app.businss_wuliu.util.LocationUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class NotificationDBUtil {

    private Dao<NotificationBean, String> dao;
    /**
     * Database file name handed to the helper; the helper keeps whichever name it was first
     * created with.
     */
    public static String DbName = "bdtpush";
    private static NotificationDBhelpter notificationHelper;

    public NotificationDBUtil(Context context) {
        // Every instance gets the same process-wide helper, so all instances read and write one
        // database.
        notificationHelper = NotificationDBhelpter.getInstance(context,DbName);
        try {
            dao = notificationHelper.getDao(NotificationBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /*
    * 新增数据
    * */
    public void add(NotificationBean notification) {
        try {
            dao.create(notification);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /*
   * 删除数据
   * */
    public void remove(NotificationBean notification) {

        try {
            dao.delete(notification);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
   * 清空数据
   * */
    public void delectAll(String type,String userId) {

        try {
            DeleteBuilder<NotificationBean, String> delete = dao.deleteBuilder();
            // Only rows matching both the type and the user are deleted; other users'
            // notifications of the same type stay.
            delete.where().eq("notificaTypeBig", type).and().eq("userId", userId);
            delete.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /*
    * 修改数据
    * */
    public List<NotificationBean> updata(NotificationBean notification,final String type,String userId) {
        List<NotificationBean> authList=null;
        try {
            // Writes the changed bean by its id, then re-reads the whole list for the given type
            // and user, so the caller gets the refreshed list in one call; if either step throws,
            // null is returned.
            dao.update(notification);
            QueryBuilder<NotificationBean, String> queryBuilder = dao.queryBuilder();

            authList = queryBuilder.where().eq("notificaTypeBig", type).and().eq("userId", userId).query();
            LocationUtils.sortByTime(authList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return authList;
    }

    /*
    * 更新已读未读状态
    * */
    public void updata(){
        try {
            UpdateBuilder<NotificationBean, String> updata = dao.updateBuilder();
            // With no user filter, this marks every unread row as read for all users in the table.
            updata.updateColumnValue("isRead", true);
            updata.where().eq("isRead", false);
            updata.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /*
    * 更新已读未读状态
    * */
    public void updata(int id){
        try {
            UpdateBuilder<NotificationBean, String> updata = dao.updateBuilder();
            updata.updateColumnValue("isRead", true);
            // The isRead=false condition leaves an already read row untouched, so the update then
            // affects zero rows.
            updata.where().eq("id",id).and().eq("isRead", false);

            updata.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /*
   * 按接收者 查询
   * */
    public List<NotificationBean> queryByUserId(String userId) {
        List<NotificationBean> authList = null;
        try {
            QueryBuilder<NotificationBean, String> queryBuilder = dao.queryBuilder();
            authList = queryBuilder.where().eq("userId", userId).query();
            LocationUtils.sortByTime(authList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return authList;
    }


    /*
   *  查询当前最新类型的数据
   * */
    public List<NotificationBean> queryNewByType(String types,String userId) {
        List<NotificationBean> authList=null;
        try {
            QueryBuilder<NotificationBean, String> queryBuilder = dao.queryBuilder();
            // Offset 0 and limit 1 with id descending keep only the row with the largest id for
            // that type and user, so the list holds one item or none.
            queryBuilder.offset(0L);
            queryBuilder.limit(1L);
            authList = queryBuilder.orderBy("id", false).where().eq("notificaTypeBig",types).and().eq("userId",userId).query();

            LocationUtils.sortByTime(authList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return authList;
    }

    /*
   *  按照类型查询数据并排序
   * */
    public List<NotificationBean> queryByType(String type,String userId) {
        List<NotificationBean> authList=null;
        try {
            QueryBuilder<NotificationBean, String> queryBuilder = dao.queryBuilder();

            // Returns every notification of this type for the user, read and unread, or null if
            // the query throws.
            authList = queryBuilder.where().eq("notificaTypeBig",type).and().eq("userId",userId).query();
            LocationUtils.sortByTime(authList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return authList;
    }
    /*
   * 要判断是否是登录人的
   * 查询总共多少个的消息
   * */
    public int queryByAll(String userId) {
        int count=0;
        try {
            QueryBuilder<NotificationBean, String> queryBuilder = dao.queryBuilder();
            // countOf returns a long that is narrowed to int; only this user's unread rows are
            // counted.
            count = (int) queryBuilder.where().eq("userId", userId).and().eq("isRead", false).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
    /*
  * 要判断是否是登录人的
  * 查询类型总共多少个的消息
  * */
    public int queryTypeByAll(String userId,String noticeType) {
        int count=0;
        try {
            QueryBuilder<NotificationBean, String> queryBuilder = dao.queryBuilder();
            // Counts like queryByAll but is further limited to one notificaTypeBig value.
            count = (int) queryBuilder.where().eq("userId", userId).and().eq("isRead", false).and().eq("notificaTypeBig",noticeType).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
    /*
 * 要判断是否是登录人的
 * 查询类型总共多少个的消息
 * */
    public int queryBigTypeByAll(String userId,String bigType) {
        int count=0;
        try {
            QueryBuilder<NotificationBean, String> queryBuilder = dao.queryBuilder();
            // Unlike the two counts above, this one has no isRead condition, so read and unread
            // rows both count.
            count = (int) queryBuilder.where().eq("userId", userId).and().eq("notificaTypeBig",bigType).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public void updataOrder(int id) {
        try {
            UpdateBuilder<NotificationBean, String> updata = dao.updateBuilder();
            // Sets isOperation on the row with this id; a row already flagged is excluded by the
            // where clause and left unchanged.
            updata.updateColumnValue("isOperation", true);
            updata.where().eq("id",id).and().eq("isOperation", false);
            updata.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
