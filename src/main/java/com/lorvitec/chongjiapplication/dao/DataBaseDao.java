/*
 * Static wrapper around an xUtils DbManager that stores PushMessageBean rows in data.db in the
 * app's database directory. initDatabase must run first, because every other method uses the
 * shared dbManager directly and would throw NullPointerException before it is set. Each data
 * method catches DbException, prints the stack trace and returns normally, so callers never see
 * the failure.
 */
package com.lorvitec.chongjiapplication.dao;

import com.lorvitec.chongjiapplication.beans.PushMessageBean;

import java.io.File;
import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DataBaseDao {

    public static DbManager.DaoConfig daoConfig;//配置信息
    public static DbManager dbManager;

    /**
     * 初始化数据库
     */
    public static void initDatabase() {
        daoConfig = DataBaseDao.getDaoConfig();
        dbManager = x.getDb(daoConfig);
    }

    /**
     * 创建数据库配置，数据库位于应用自己的数据库目录
     */
    public static DbManager.DaoConfig getDaoConfig() {
        // getDatabasePath gives the full file path, and getParent keeps only the directory that
        // setDbDir expects.
        String path = x.app().getDatabasePath("data.db").getParent();
        File dbDir = new File(path);
        // The config is built once and cached in the static field, so later calls return that same
        // object.
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("data.db") //数据库名称
                    .setDbDir(dbDir) //数据库路径
                    .setDbVersion(1) //数据库版本
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion,
                                              int newVersion) {
                        }
                    });
        }
        return daoConfig;
    }

    /**
     * 插入一条数据
     */
    public static void insertData(PushMessageBean message) {
        try {
            dbManager.save(message);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void insertData(ArrayList<PushMessageBean> list) {
        try {
            dbManager.save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除对应Id的信息
     */
    public static void deleteById(String id) {
        try {
            dbManager.deleteById(PushMessageBean.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有数据
     */
    public static void delete() {
        try {
            // Drops the table itself rather than deleting rows one by one, so every stored message
            // is removed.
            dbManager.dropTable(PushMessageBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户id查找推送消息
     *
     * @param id 用户id
     */
    public static ArrayList<PushMessageBean> findPushMessageList(int id) {
        // If the query throws, this empty list is what the caller gets.
        ArrayList<PushMessageBean> list = new ArrayList<>();
        try {
            // Keeps only rows whose user column equals the given id.
            list = (ArrayList<PushMessageBean>) dbManager.selector(PushMessageBean.class).where("user", "=", id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }
}
