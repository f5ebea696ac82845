/*
 * Holds the schema of a local SQLite database for ad placement settings, ad sources, package
 * settings, download progress, deeplink records, key/value properties and display counts, and
 * keeps the database open for shared use. getInstance returns one process-wide helper built on the
 * application context. acquireDatabase and release keep a reference count, so the first acquire
 * opens the writable database with write-ahead logging and the last release closes it. Opening the
 * file makes SQLiteOpenHelper call onCreate, onUpgrade or onDowngrade. The upgrade ladder steps an
 * old file one version at a time to DATABASE_VERSION, then clears a stored preference key.
 */
package com.norrinix;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sqlite数据库辅助类
 */

public class ReaperConfigDbHelper extends SQLiteOpenHelper {

    /**
     * Tag passed to every AdLog call in this class, so all open, create, upgrade and downgrade
     * messages can be filtered together.
     */
    public static final String LOG_TAG = "ReaperConfigDBHelper";

    // 数据库版本和数据库名称
    public static final int DATABASE_VERSION = 35;
    /**
     * SQLiteOpenHelper compares the version stored in this file with DATABASE_VERSION on open.
     * Raising the version runs onUpgrade, so each increase needs a matching step at the end of the
     * ladder and a matching change to the CREATE strings.
     */
    public static final String DATABASE_NAME = "reaper_adv_config.db";

    /**
     * Lazily set by getInstance and never cleared. Every read and write of it in this class
     * happens under the class lock held by getInstance.
     */
    public static ReaperConfigDbHelper instance = null;
    /**
     * Number of acquireDatabase calls not yet matched by release. It only changes inside the
     * synchronized acquire and release methods, so the check for 1 or 0 and the open or close
     * happen as one step.
     */
    public AtomicInteger refCount = new AtomicInteger();
    /**
     * Shared connection: opened when refCount goes from 0 to 1 and closed and nulled when it
     * returns to 0. It stays null if the first open threw before getWritableDatabase returned.
     */
    public SQLiteDatabase database;
    /**
     * Application context when built through getInstance. clearRequestConfigFlag uses it after an
     * upgrade or downgrade.
     */
    public Context context;

    /**
     * Only records the name and version. SQLiteOpenHelper does not touch the file until
     * getWritableDatabase runs in acquireDatabase, so building the helper costs no disk work.
     */
    public ReaperConfigDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The first call creates the helper from context.getApplicationContext(), so it does not keep
     * an Activity alive. Later calls return that helper and ignore their argument, even null. A
     * null context throws IllegalArgumentException only while no instance exists yet.
     */
    public static synchronized ReaperConfigDbHelper getInstance(final Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalArgumentException("context is null !!!");
            }
            instance = new ReaperConfigDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each call must pair with an earlier acquireDatabase. Example: two acquires then two releases
     * move the count 2→1 (database stays open) and then 1→0 (closed and nulled). An unmatched call
     * takes the count below zero, after which the next acquire reaches 0 rather than 1 and does
     * not open the database.
     */
    public synchronized void release() {
        if (refCount.decrementAndGet() == 0) {
            // The null check covers the case where the first acquire failed to open, so the count
            // can reach zero with nothing to close.
            if (database != null) {
                database.close();
                // Clearing the field lets the next 0→1 acquire open a fresh connection instead of
                // handing back a closed one.
                database = null;
            }
        }
    }

    /**
     * Only the caller that moves the count from 0 to 1 opens the database. Others get the same
     * connection. The count rises even when opening fails, so callers must handle a null result
     * and still call release once.
     */
    public synchronized SQLiteDatabase acquireDatabase() {
        if (refCount.incrementAndGet() == 1) {
            try {
                // The first getWritableDatabase on a file runs onCreate, onUpgrade or onDowngrade
                // before returning. An exception from any of those lands in the catch below.
                database = getWritableDatabase();
                // 启用WAL
                database.enableWriteAheadLogging();
            } catch (Exception e) {
                // The failure is only logged. If getWritableDatabase threw, database keeps its
                // prior value (null after a close); if only enabling WAL threw, the opened
                // connection is kept and returned.
                AdLog.debug(LOG_TAG, "openDatabase error. " + e.getMessage());
                e.printStackTrace();
            }
        }
        // Returned under the lock. Later reads of the field by callers are outside this method's
        // synchronization.
        return database;
    }

    //广告位Group表
    public static final String REAPER_ADV_POS_TABLE = "reaper_adv_pos";
    //AdvPosGroup 对应的列明
    public static final String ADV_POS_ID_COLUMN = "pos_id";
    /**
     * Every placement column is declared TEXT in the CREATE string, including flag- and
     * number-like ones such as is_mute and show_interval. Code reading them has to parse the text.
     */
    public static final String ADV_TYPE_COLUMN = "adv_type";
    public static final String IS_MUTE_COLUMN = "is_mute";
    public static final String ADV_CACHE_ENABLE_COLUMN = "adv_cache_enable";
    public static final String ADV_EXPOSURE_COLUMN = "adv_exposure";
    public static final String CMN_COLUMN = "cmn";
    public static final String CM_TO_COLUMN = "cm_to";
    public static final String AD_TO_COLUMN = "ad_to";
    public static final String NEW_PROTECT_DAY_COLUMN = "new_protect_day";
    public static final String POLICY_ID_COLUMN = "policy_id";
    public static final String SKIP_BTN_POS_COLUMN = "skip_btn_pos";
    public static final String SKIP_BTN_SIZE_COLUMN = "skip_btn_size";
    public static final String SHOW_OPEN_CD_COLUMN = "show_open_cd";
    public static final String OST_COLUMN = "ost";
    public static final String POL_COLUMN = "pol";
    public static final String SPLASH_FLOAT_ICON_POS_COLUMN = "splash_float_icon_pos";
    public static final String SPLASH_FLOAT_ICON_SIZE_COLUMN = "splash_float_icon_size";
    public static final String SPLASH_FLOAT_ICON_STYLE_COLUMN = "splash_float_icon_style";
    public static final String ADV_REQ_ORDER_COLUMN = "adv_req_order";
    public static final String OPEN_CONFS_COLUMN = "open_confs";
    public static final String INTERACT_TEMPLATE_CONFS_COLUMN = "interact_template_confs";
    public static final String REWARD_VIDEO_CONFS_COLUMN = "reward_video_confs";
    public static final String BANNER_CONF_COLUMN = "banner_conf";
    public static final String OPEN_BTN_CONF_COLUMN = "open_btn_conf";
    public static final String INTERSTITIAL_CONF_COLUMN = "interstitial_conf";
    public static final String SHOW_HOURS_COLUMN = "show_hours";
    public static final String SHOW_DAYS_COLUMN = "show_days";
    public static final String SHOW_INTERVAL_COLUMN = "show_interval";
    public static final String IS_NEW_USER_COLUMN = "is_new_user";
    /**
     * A fresh install gets these columns in CREATE order, while an upgraded file has them in the
     * order the ALTER steps appended them. Cursors should look columns up by name, because index
     * positions differ between the two.
     */
    public static final String RENDER_SUCCESS_WITH_LOAD_IMAGE_COLUMN = "render_success_with_load_image";

    //创建POS表的SQL
    public static final String CREATE_ADV_POS_TABLE_SQL =
            "CREATE TABLE " + REAPER_ADV_POS_TABLE + " ( "
                    + ADV_POS_ID_COLUMN + " TEXT PRIMARY KEY , "
                    + ADV_TYPE_COLUMN + " TEXT , "
                    + IS_MUTE_COLUMN + " TEXT , "
                    + ADV_CACHE_ENABLE_COLUMN + " TEXT , "
                    + ADV_EXPOSURE_COLUMN + " TEXT , "
                    + CMN_COLUMN + " TEXT ,"
                    + CM_TO_COLUMN + " TEXT ,"
                    + AD_TO_COLUMN + " TEXT ,"
                    + NEW_PROTECT_DAY_COLUMN + " TEXT ,"
                    + POLICY_ID_COLUMN + " TEXT ,"
                    + SKIP_BTN_POS_COLUMN + " TEXT ,"
                    + SKIP_BTN_SIZE_COLUMN + " TEXT ,"
                    + SPLASH_FLOAT_ICON_POS_COLUMN + " TEXT ,"
                    + SPLASH_FLOAT_ICON_SIZE_COLUMN + " TEXT ,"
                    + SPLASH_FLOAT_ICON_STYLE_COLUMN + " TEXT ,"
                    + SHOW_OPEN_CD_COLUMN + " TEXT ,"
                    + OST_COLUMN + " TEXT ,"
                    + ADV_REQ_ORDER_COLUMN + " TEXT ,"
                    + SHOW_HOURS_COLUMN + " TEXT ,"
                    + SHOW_DAYS_COLUMN + " TEXT ,"
                    + SHOW_INTERVAL_COLUMN + " TEXT ,"
                    + POL_COLUMN + " TEXT ,"
                    + RENDER_SUCCESS_WITH_LOAD_IMAGE_COLUMN + " TEXT ,"
                    + OPEN_CONFS_COLUMN + " TEXT ,"
                    + INTERACT_TEMPLATE_CONFS_COLUMN + " TEXT ,"
                    + REWARD_VIDEO_CONFS_COLUMN + " TEXT ,"
                    + BANNER_CONF_COLUMN + " TEXT ,"
                    + OPEN_BTN_CONF_COLUMN + " TEXT ,"
                    + INTERSTITIAL_CONF_COLUMN + " TEXT ,"
                    + IS_NEW_USER_COLUMN + " TEXT "
                    + ");";


    //广告源表
    public static final String REAPER_ADV_SENSE_NAME = "reaper_adv_sense";
    //AdSense 对应的列明
    public static final String ADSENSE_UNI_ID_COLUMN = "adsense_uni_id";
    /**
     * Holds the same column name as the placement table's key, linking each ad source row to its
     * placement. The ad source table has no primary key, so several rows per pos_id, and exact
     * duplicates, are accepted.
     */
    public static final String SENSE_POS_ID_COLUMN = "pos_id";
    public static final String ADS_NAME_COLUMN = "ads_name";
    public static final String ADS_ADV_TYPE_COLUMN = "ads_adv_type";
    public static final String EXPIRE_TIME_COLUMN = "expire_time";
    public static final String PRIORITY_COLUMN = "priority";
    /**
     * Added at upgrade step 17 together with pol on the placement table. Like every column here it
     * is TEXT on fresh installs.
     */
    public static final String WEI_COLUMN = "wei";
    public static final String SILENT_INSTALL_COLUMN = "silent_install";
    public static final String SILENT_OPEN_COLUMN = "silent_open";
    public static final String ADS_APPID_COLUMN = "ads_appid";
    public static final String ADS_APP_KEY_COLUMN = "ads_app_key";
    public static final String ADS_POSID_COLUMN = "ads_posid";
    public static final String MAX_ADV_NUM_COLUMN = "max_adv_num";
    public static final String ADV_SIZE_TYPE_COLUMN = "adv_size_type";
    public static final String ADV_REAL_SIZE_COLUMN = "adv_real_size";
    public static final String JX_ADV_CATEGORIES_COLUMN = "jx_adv_categories";
    public static final String ADN_COLUMN = "adn";
    public static final String APP_DETAIL_PAGE_OPEN_COLUMN = "app_detail_page_open";
    public static final String APP_DETAIL_PAGE_DOWNLOAD_COLUMN = "app_detail_page_download";
    public static final String AUTO_DOWNLOAD_SHOW_DAY_COLUMN = "auto_download_show_day";
    public static final String AUTO_DOWNLOAD_SHOW_HOUR_COLUMN = "auto_download_show_hour";
    public static final String AUTO_DOWNLOAD_SHOW_SECOND_COLUMN = "auto_download_show_second";
    public static final String IS_GUA_COLUMN = "is_gua";
    public static final String CSJ_SI_INTERVAL_COLUMN = "csj_si_interval";
    public static final String AD_DOWNLOAD_COLUMN = "ad_download"; //下载配置
    public static final String BASE_PRICE_COLUMN = "base_price"; //基础价格
    public static final String ADSENSE_CACHE_ENABLE_COLUMN = "adsense_cache_enable"; //广告源的缓存
    /**
     * Same column name as OPEN_CONFS_COLUMN. The two constants let each table's schema refer to
     * its own name, and both tables carry these six *_conf(s) columns.
     */
    public static final String OPEN_CONFS_SENSE_COLUMN = "open_confs";
    public static final String INTERACT_TEMPLATE_CONFS_SENSE_COLUMN = "interact_template_confs";
    public static final String REWARD_VIDEO_CONFS_SENSE_COLUMN = "reward_video_confs";
    public static final String BANNER_CONF_SENSE_COLUMN = "banner_conf";
    public static final String OPEN_BTN_CONF_SENSE_COLUMN = "open_btn_conf";
    /**
     * Last column of the ad source CREATE string. Any new ad source column needs an entry there
     * and an ALTER step in onUpgrade.
     */
    public static final String INTERSTITIAL_CONF_SENSE_COLUMN = "interstitial_conf";

    //创建ADSENSE表的SQL
    public static final String CREATE_ADV_SENSE_TABLE_SQL =
            "CREATE TABLE " + REAPER_ADV_SENSE_NAME + " ( "
                    + SENSE_POS_ID_COLUMN + " TEXT , "
                    + ADSENSE_UNI_ID_COLUMN + " TEXT , "
                    + ADS_NAME_COLUMN + " TEXT , "
                    + ADS_ADV_TYPE_COLUMN + " TEXT , "
                    + EXPIRE_TIME_COLUMN + " TEXT , "
                    + PRIORITY_COLUMN + " TEXT , "
                    + WEI_COLUMN + " TEXT , "
                    + SILENT_INSTALL_COLUMN + " TEXT , "
                    + SILENT_OPEN_COLUMN + " TEXT , "
                    + ADS_APPID_COLUMN + " TEXT , "
                    + ADS_APP_KEY_COLUMN + " TEXT , "
                    + ADS_POSID_COLUMN + " TEXT , "
                    + MAX_ADV_NUM_COLUMN + " TEXT , "
                    + ADV_SIZE_TYPE_COLUMN + " TEXT , "
                    + ADV_REAL_SIZE_COLUMN + " TEXT , "
                    + JX_ADV_CATEGORIES_COLUMN + " TEXT , "
                    + ADN_COLUMN + " TEXT , "
                    + APP_DETAIL_PAGE_OPEN_COLUMN + " TEXT , "
                    + APP_DETAIL_PAGE_DOWNLOAD_COLUMN + " TEXT , "
                    + AUTO_DOWNLOAD_SHOW_DAY_COLUMN + " TEXT , "
                    + AUTO_DOWNLOAD_SHOW_HOUR_COLUMN + " TEXT , "
                    + AUTO_DOWNLOAD_SHOW_SECOND_COLUMN + " TEXT , "
                    + IS_GUA_COLUMN + " TEXT , "
                    + CSJ_SI_INTERVAL_COLUMN + " TEXT ,"
                    + AD_DOWNLOAD_COLUMN + " TEXT ,"
                    + BASE_PRICE_COLUMN + " TEXT ,"
                    + ADSENSE_CACHE_ENABLE_COLUMN + " TEXT ,"
                    + OPEN_CONFS_SENSE_COLUMN + " TEXT ,"
                    + INTERACT_TEMPLATE_CONFS_SENSE_COLUMN + " TEXT ,"
                    + REWARD_VIDEO_CONFS_SENSE_COLUMN + " TEXT ,"
                    + BANNER_CONF_SENSE_COLUMN + " TEXT ,"
                    + OPEN_BTN_CONF_SENSE_COLUMN + " TEXT ,"
                    + INTERSTITIAL_CONF_SENSE_COLUMN + " TEXT "
                    + ");";

    // 自分包包名配置表名
    public static final String REAPER_PKG_CONFIG_TABLE = "reaper_pkg_config";
    // PKG Config 对应的列名
    public static final String PKG_CONFIG_ADSENSE_UNI_ID_COLUMN = "adsense_uni_id";
    /**
     * Reuses the pos_id, adsense_uni_id, silent_install and silent_open names from the ad source
     * table. No primary key is declared, so duplicate rows are not rejected.
     */
    public static final String PKG_CONFIG_POS_ID_COLUMN = "pos_id";
    public static final String PKG_NAME_COLUMN = "pkg_name";
    public static final String PKG_CONFIG_SILENT_INSTALL_COLUMN = "silent_install";
    public static final String PKG_CONFIG_SILENT_OPEN_COLUMN = "silent_open";
    // 创建自分包table的SQL
    public static final String CREATE_PKG_CONFIG_TABLE_SQL =
            "CREATE TABLE " + REAPER_PKG_CONFIG_TABLE + " ( "
                    + PKG_CONFIG_POS_ID_COLUMN + " TEXT, "
                    + PKG_CONFIG_ADSENSE_UNI_ID_COLUMN + " TEXT , "
                    + PKG_NAME_COLUMN + " TEXT , "
                    + PKG_CONFIG_SILENT_INSTALL_COLUMN + " TEXT , "
                    + PKG_CONFIG_SILENT_OPEN_COLUMN + " TEXT "
                    + ");";

    // 下载任务相关信息存储表名
    public static final String REAPER_DOWNLOAD_INFO_TABLE = "reaper_download_info";
    // Download Task Info 对应的列名
    public static final String UUID_COLUMN = "uuid";
    /**
     * Unlike most tables here, progress and state are INTEGER. uuid is not a key, so one uuid can
     * appear in several rows.
     */
    public static final String DOWNLOAD_PROGRESS_COLUMN = "download_progress";
    public static final String DOWNLOAD_STATE_COLUMN = "download_state";
    // 创建下载任务信息的表的SQL
    public static final String CREATE_DOWNLOAD_INFO_TABLE_SQL =
            "CREATE TABLE " + REAPER_DOWNLOAD_INFO_TABLE + " ( "
                    + UUID_COLUMN + " TEXT, "
                    + DOWNLOAD_PROGRESS_COLUMN + " INTEGER, "
                    + DOWNLOAD_STATE_COLUMN + " INTEGER "
                    + ");";

    // deeplink信息表
    public static final String REAPER_DEEPLINK_INFO_TABLE = "reaper_deeplink_info";
    // Deeplink信息表对应的列名
    public static final String PACKAGE_NAME_COLUMN = "package_name";
    /**
     * The deeplink table is keyed by package_name. A plain INSERT of an existing package fails
     * with a constraint error unless a conflict strategy such as replace is used.
     */
    public static final String PUB_ID_COLUMN = "pub_id";
    public static final String TRANS_DATA_COLUMN = "trans_data";
    public static final String PULL_COMM_DEEPLINK_COLUMN = "pull_comm_deeplink";
    /**
     * Stored as TEXT, so comparing it with other times needs conversion in the reading code.
     */
    public static final String REQUEST_TIME_COLUMN = "request_time";

    // 创建Deeplink信息表的SQL
    public static final String CREATE_DEEPLINK_INFO_TABLE_SQL =
            "CREATE TABLE " + REAPER_DEEPLINK_INFO_TABLE + " ( "
                    + PACKAGE_NAME_COLUMN + " TEXT  PRIMARY KEY , "
                    + PUB_ID_COLUMN + " TEXT, "
                    + TRANS_DATA_COLUMN + " TEXT, "
                    + PULL_COMM_DEEPLINK_COLUMN + " TEXT, "
                    + REQUEST_TIME_COLUMN + " TEXT "
                    + ");";

    //属性表
    public static final String REAPER_PROPERTY_TABLE = "reaper_property";

    //创建属性表的SQL
    public static final String PROPERTY_NAME_COLUMN = "property_name";
    /**
     * Name/value store: property_name is the primary key, so each name holds at most one value.
     */
    public static final String PROPERTY_VALUE_COLUMN = "property_value";
    public static final String CREATE_PROPERTY_TABLE_SQL =
            "CREATE TABLE " + REAPER_PROPERTY_TABLE + " ( "
                    + PROPERTY_NAME_COLUMN + " TEXT  PRIMARY KEY ,"
                    + PROPERTY_VALUE_COLUMN + " TEXT "
                    + ");";

    /**
     * Display-count table with one row per pos_id, enforced by the primary key below.
     */
    public static final String REAPER_DISPLAY_FREQUENCY_TABLE = "reaper_display_frequency";

    public static final String DISPLAY_POS_ID_COLUMN = "pos_id";
    public static final String LAST_REQUEST_TIME_COLUMN = "last_request_time";
    public static final String LAST_DISPLAY_TIME_COLUMN = "last_display_time";
    /**
     * The day and hour counters are INTEGER while the two time columns are TEXT.
     */
    public static final String DAY_DISPLAY_TIMES_COLUMN = "day_display_times";
    public static final String HOUR_DISPLAY_TIMES_COLUMN = "hour_display_times";
    /**
     * Already includes last_request_time. Any file that runs upgrade step 28 gets this column when
     * the table is recreated, which matters for step 30.
     */
    public static final String CREATE_DISPLAY_FREQUENCY_TABLE_SQL
            = "CREATE TABLE " + REAPER_DISPLAY_FREQUENCY_TABLE + " ( "
            + DISPLAY_POS_ID_COLUMN + " TEXT PRIMARY KEY , "
            + LAST_REQUEST_TIME_COLUMN + " TEXT , "
            + LAST_DISPLAY_TIME_COLUMN + " TEXT , "
            + DAY_DISPLAY_TIMES_COLUMN + " INTEGER , "
            + HOUR_DISPLAY_TIMES_COLUMN + " INTEGER "
            + ");";


    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet, so fresh installs never
     * run the upgrade ladder. These CREATE strings must yield the same columns an old file reaches
     * through every upgrade step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs inside the first getWritableDatabase call, so it logs on the thread that called
        // acquireDatabase.
        AdLog.info(LOG_TAG, "onCreate, start create table");
        // 创建AdvPos表
        db.execSQL(CREATE_ADV_POS_TABLE_SQL);
        // 创建AdSense表
        db.execSQL(CREATE_ADV_SENSE_TABLE_SQL);
        // 创建PKG Config表
        db.execSQL(CREATE_PKG_CONFIG_TABLE_SQL);
        // 创建下载任务信息表
        db.execSQL(CREATE_DOWNLOAD_INFO_TABLE_SQL);
        // 创建 DeeplinkInfo表
        db.execSQL(CREATE_DEEPLINK_INFO_TABLE_SQL);
        // 创建属性表
        db.execSQL(CREATE_PROPERTY_TABLE_SQL);
        // 展示频次表
        db.execSQL(CREATE_DISPLAY_FREQUENCY_TABLE_SQL);
    }

    // 首版后需要升级时要注意数据库版本和SQL语句的变化
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each block below handles exactly one version and then sets oldVersion to the next, so
        // later blocks run in sequence. Example: a file at 28 runs the 28, 29, 30, 31, 32, 33 and
        // 34 blocks and ends at 35.
        AdLog.debug(LOG_TAG, "onUpgrade from " + oldVersion + " to " + newVersion);
        // SQLiteOpenHelper routes lower target versions to onDowngrade, so this early return only
        // acts as a guard. It also skips clearRequestConfigFlag.
        if (oldVersion >= newVersion) {
            return;
        } else {
            if (oldVersion == 1) {
                // varchar(n) here and TEXT in the CREATE strings both give TEXT affinity in
                // SQLite, and the length is not enforced. Upgraded and fresh tables therefore
                // store values the same way.
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD " + SILENT_INSTALL_COLUMN + " varchar(20);");
                oldVersion = 2;
            }
            if (oldVersion == 2) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD " +
                        ADV_CACHE_ENABLE_COLUMN + " varchar(20);");
                oldVersion = 3;
            }
            if (oldVersion == 3) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD " +
                        JX_ADV_CATEGORIES_COLUMN + " varchar(200);");
                oldVersion = 4;
            }
            if (oldVersion == 4) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD " +
                        SILENT_OPEN_COLUMN + " varchar(20);");
                oldVersion = 5;
            }
            if (oldVersion == 5) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + ADSENSE_UNI_ID_COLUMN + " varchar(20);");
                // Dropping and recreating discards every package-config row. The table is rebuilt
                // from the current CREATE string, so it already has the latest columns.
                db.execSQL("DROP TABLE IF EXISTS " + REAPER_PKG_CONFIG_TABLE + ";");
                db.execSQL(CREATE_PKG_CONFIG_TABLE_SQL);
                oldVersion = 6;
            }
            if (oldVersion == 6) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD " +
                        CMN_COLUMN + " varchar(20);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + ADN_COLUMN + " varchar(20);");
                oldVersion = 7;
            }
            if (oldVersion == 7) {
                // Recreates the download table empty, so any stored progress is lost on files
                // passing through version 7.
                db.execSQL("DROP TABLE IF EXISTS " + REAPER_DOWNLOAD_INFO_TABLE + ";");
                db.execSQL(CREATE_DOWNLOAD_INFO_TABLE_SQL);
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + APP_DETAIL_PAGE_OPEN_COLUMN + " varchar(20);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + APP_DETAIL_PAGE_DOWNLOAD_COLUMN + " varchar(20);");

                oldVersion = 8;
            }
            if (oldVersion == 8) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD " +
                        NEW_PROTECT_DAY_COLUMN + " varchar(20);");
                oldVersion = 9;
            }
            if (oldVersion == 9) {
                // DROP IF EXISTS before CREATE lets this step work whether or not a deeplink table
                // is already in the file.
                db.execSQL("DROP TABLE IF EXISTS " + REAPER_DEEPLINK_INFO_TABLE + ";");
                db.execSQL(CREATE_DEEPLINK_INFO_TABLE_SQL);
                oldVersion = 10;
            }
            if (oldVersion == 10) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + CM_TO_COLUMN + " varchar(20);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + AD_TO_COLUMN + " varchar(20);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + ADS_ADV_TYPE_COLUMN + " varchar(40);");
                oldVersion = 11;
            }
            if (oldVersion == 11) {
                // The property table first appears at this step. Older rows, if any, are dropped.
                db.execSQL("DROP TABLE IF EXISTS " + REAPER_PROPERTY_TABLE + ";");

                db.execSQL(CREATE_PROPERTY_TABLE_SQL);
                oldVersion = 12;
            }
            if (oldVersion == 12) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + CSJ_SI_INTERVAL_COLUMN + " varchar(40);");
                oldVersion = 13;
            }
            if (oldVersion == 13) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + POLICY_ID_COLUMN + " varchar(40);");
                oldVersion = 14;
            }
            if (oldVersion == 14) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + SKIP_BTN_POS_COLUMN + " varchar(20);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + SKIP_BTN_SIZE_COLUMN + " varchar(20);");
                oldVersion = 15;
            }
            if (oldVersion == 15) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + SHOW_OPEN_CD_COLUMN + " varchar(20);");
                oldVersion = 16;
            }
            if (oldVersion == 16) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + OPEN_CONFS_SENSE_COLUMN + " varchar(500);");
                oldVersion = 17;
            }
            if (oldVersion == 17) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + POL_COLUMN + " varchar(100);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + WEI_COLUMN + " varchar(20);");
                oldVersion = 18;
            }
            if (oldVersion == 18) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + OST_COLUMN + " varchar(100);");
                oldVersion = 19;
            }
            if (oldVersion == 19) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + IS_GUA_COLUMN + " varchar(20);");
                oldVersion = 20;
            }
            if (oldVersion == 20) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + INTERACT_TEMPLATE_CONFS_SENSE_COLUMN + " varchar(500);");
                oldVersion = 21;
            }
            if (oldVersion == 21) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + REWARD_VIDEO_CONFS_SENSE_COLUMN + " varchar(500);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + SPLASH_FLOAT_ICON_POS_COLUMN + " varchar(40);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + SPLASH_FLOAT_ICON_SIZE_COLUMN + " varchar(40);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + SPLASH_FLOAT_ICON_STYLE_COLUMN + " varchar(40);");
                oldVersion = 22;
            }
            if (oldVersion == 22) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + ADV_REQ_ORDER_COLUMN + " varchar(40);");
                oldVersion = 23;
            }
            if (oldVersion == 23) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + BANNER_CONF_SENSE_COLUMN + " varchar(500);");
                oldVersion = 24;
            }
            if (oldVersion == 24) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + OPEN_BTN_CONF_SENSE_COLUMN + " varchar(500);");
                oldVersion = 25;
            }
            if (oldVersion == 25) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + INTERSTITIAL_CONF_SENSE_COLUMN + " varchar(500);");
                oldVersion = 26;
            }
            if (oldVersion == 26) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + AD_DOWNLOAD_COLUMN + " varchar(40);");
                oldVersion = 27;
            }
            if (oldVersion == 27) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + BASE_PRICE_COLUMN + " varchar(40);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                        + ADSENSE_CACHE_ENABLE_COLUMN + " varchar(40);");
                oldVersion = 28;
            }
            if (oldVersion == 28) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + SHOW_HOURS_COLUMN + " varchar(40);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + SHOW_DAYS_COLUMN + " varchar(40);");
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + SHOW_INTERVAL_COLUMN + " varchar(40);");
                // Recreated from the current CREATE string, which already contains
                // last_request_time. That is why the ALTER at step 30 can collide.
                db.execSQL("DROP TABLE IF EXISTS " + REAPER_DISPLAY_FREQUENCY_TABLE + ";");
                db.execSQL(CREATE_DISPLAY_FREQUENCY_TABLE_SQL);
                oldVersion = 29;
            }
            if (oldVersion == 29) {
                db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                        + IS_NEW_USER_COLUMN + " varchar(40);");
                oldVersion = 30;
            }
            if (oldVersion == 30) {
                // A file that ran step 28 already has last_request_time, so this ALTER fails with
                // a duplicate column error. The catch logs it and lets the ladder keep going to
                // version 31.
                try {
                    db.execSQL("ALTER TABLE " + REAPER_DISPLAY_FREQUENCY_TABLE + " ADD "
                            + LAST_REQUEST_TIME_COLUMN + " varchar(40);");
                } catch (SQLException e) {
                    AdLog.debug(LOG_TAG, "onUpgrade exception: " + e.getMessage());
                }
                oldVersion = 31;
            }

            if (oldVersion == 31) {
                // The catch logs any SQLException, for example a duplicate is_mute column, and
                // still advances oldVersion, so one failed ALTER does not stop the later steps.
                try {
                    db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                            + IS_MUTE_COLUMN + " varchar(40);");
                } catch (SQLException e) {
                    AdLog.debug(LOG_TAG, "onUpgrade exception: " + e.getMessage());
                }
                oldVersion = 32;
            }

            if (oldVersion == 32) {
                try {
                    db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                            + RENDER_SUCCESS_WITH_LOAD_IMAGE_COLUMN + " varchar(40);");
                } catch (SQLException e) {
                    AdLog.debug(LOG_TAG, "onUpgrade exception: " + e.getMessage());
                }
                oldVersion = 33;
            }

            if (oldVersion == 33) {
                // The three ALTERs share one try. If the first fails, the remaining two are
                // skipped for this file, and oldVersion still moves to 34.
                try {
                    db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                            + AUTO_DOWNLOAD_SHOW_DAY_COLUMN + " varchar(40);");
                    db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                            + AUTO_DOWNLOAD_SHOW_HOUR_COLUMN + " varchar(40);");
                    db.execSQL("ALTER TABLE " + REAPER_ADV_SENSE_NAME + " ADD "
                            + AUTO_DOWNLOAD_SHOW_SECOND_COLUMN + " varchar(40);");
                } catch (SQLException e) {
                    AdLog.debug(LOG_TAG, "onUpgrade exception: " + e.getMessage());
                }
                oldVersion = 34;
            }

            // As the last step, it does not set oldVersion to 35. A step for a later version needs
            // that assignment added here, or its block will never match.
            if (oldVersion == 34) {
                // As in step 33, a failure on any of these six ALTERs skips the ones after it in
                // this block.
                try {
                    db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                            + OPEN_CONFS_COLUMN + " varchar(500);");
                    db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                            + BANNER_CONF_COLUMN + " varchar(500);");
                    db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                            + INTERACT_TEMPLATE_CONFS_COLUMN + " varchar(500);");
                    db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                            + REWARD_VIDEO_CONFS_COLUMN + " varchar(500);");
                    db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                            + OPEN_BTN_CONF_COLUMN + " varchar(500);");
                    db.execSQL("ALTER TABLE " + REAPER_ADV_POS_TABLE + " ADD "
                            + INTERSTITIAL_CONF_COLUMN + " varchar(500);");
                } catch (SQLException e) {
                    AdLog.debug(LOG_TAG, "onUpgrade exception: " + e.getMessage());
                }
            }
            // Runs after every real upgrade, whichever step the file started from, but not after
            // the early return above.
            clearRequestConfigFlag();
        }
    }

    // 降级不保留原来的数据,直接删除之前的表再创建
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade drops all seven tables and rebuilds them from the current CREATE strings,
        // so all stored data is lost. Without this override, SQLiteOpenHelper would throw on a
        // downgrade and the open in acquireDatabase would fail.
        AdLog.debug(LOG_TAG, "onDowngrade from " + oldVersion + " to " + newVersion);
        // DROP IF EXISTS tolerates files where some tables were never created, such as a file from
        // before version 10 that had no deeplink table.
        db.execSQL("DROP TABLE IF EXISTS " + REAPER_ADV_POS_TABLE + ";");
        db.execSQL("DROP TABLE IF EXISTS " + REAPER_ADV_SENSE_NAME + ";");
        db.execSQL("DROP TABLE IF EXISTS " + REAPER_PKG_CONFIG_TABLE + ";");
        db.execSQL("DROP TABLE IF EXISTS " + REAPER_DOWNLOAD_INFO_TABLE + ";");
        db.execSQL("DROP TABLE IF EXISTS " + REAPER_DEEPLINK_INFO_TABLE + ";");
        db.execSQL("DROP TABLE IF EXISTS " + REAPER_PROPERTY_TABLE + ";");
        db.execSQL("DROP TABLE IF EXISTS " + REAPER_DISPLAY_FREQUENCY_TABLE + ";");
        // 重新创建所有表
        onCreate(db);
        // Like the upgrade path, it clears the stored key once the tables have been rebuilt.
        clearRequestConfigFlag();
    }

    /**
     * Called from onUpgrade and onDowngrade, which run inside getWritableDatabase. It therefore
     * runs on the thread that first calls acquireDatabase and depends on the context field set in
     * the constructor.
     */
    private void clearRequestConfigFlag() {
        AdLog.debug(LOG_TAG, "clearRequestConfigFlag");
        // Passes the context and the "last_success_time" key to PreferenceUtils.remove. That key
        // has to match whatever code writes it, so renaming it in only one place would leave the
        // value in place after a schema change.
        PreferenceUtils.remove(context, "last_success_time");
    }
}
