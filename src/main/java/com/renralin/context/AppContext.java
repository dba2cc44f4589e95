/*
 * Sets up process-wide state when the application starts and exposes it through static fields and
 * methods. onCreate runs init, which builds the HTTP client with a client key store and cookie
 * store, configures the image loader, and restores a stored login. It also prepares an external
 * save folder and hands the app version to ApiHttpClient. The search condition maps are filled
 * lazily by their own init methods and read by getSearchCoursesIndex. Login state is simply
 * whether the shared user field is non-null.
 */
package com.renralin.context;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.renralin.activity.R;
import com.renralin.entity.User;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.SSLSocketFactoryEx;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class AppContext extends BaseApplication {
    /**
     * Names the preferences file that initUser reads the stored login from.
     */
    public static final String USER_INFO = "user_info";
    public static final String APP_SAVE_INFO = "APP_INFO";
    public static final String SEARCH_HISTORY = "search_history";
    public static final String MAIN_PAGE_JSON = "main_page_json";

    public static final int ET_MIN_CHARACTER_NUM = 15;

    /**
     * These are the keys of ALL_MAIN_CONDITIONS. The organization keys below reuse the same
     * numbers but index the separate ALL_OG_MAIN_CONDITIONS map.
     */
    public static final short SEARCH_COURSE_COURSETYPE = 1;
    public static final short SEARCH_COURSE_AREA = 2;
    public static final short SEARCH_COURSE_ORDERBY = 3;

    public static final short SEARCH_ORGANIZATION_COURSETYPE = 1;
    public static final short SEARCH_ORGANIZATION_AREA = 2;
    public static final short SEARCH_ORGANIZATION_ORDERBY = 3;

    /**
     * 是否使用微信支付
     */
    public static int wenxin_pay = 0;

    /**
     * Null when nobody is logged in. isLogin, getUserId and getUserToken all derive their results
     * from this field.
     */
    public static User user;

    public static ImageLoader imageLoader;

    public static Map<Short, List<String>> ALL_MAIN_CONDITIONS;
    public static Map<Short, List<String>> ALL_OG_MAIN_CONDITIONS;

    public static String token;

    private static Activity currentActivity;

    private static String APP_SAVE_FILE_PATH = null;//下载、截图的保存目录 eg: sdcard/taoxue/

    public static final String CLIENT_KET_PASSWORD = "<CLIENT_KEYSTORE_PASSWORD>";

    @Override
    public void onCreate() {
        super.onCreate();

        init();
    }

    private void init() {
        initHttpClient();
        initImageLoader();
        initUser();
        initSavePath();

        ApiHttpClient.setVersion(getVersionName());
    }

    private void initSavePath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        // Without mounted external storage the path stays null, so getSaveFilePath returns null
        // and callers must check for it. With storage, the path is the storage root plus a folder
        // and a trailing separator.
        if (sdCardExist) {
            APP_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "taoxue" + File.separator;
        }
        if (APP_SAVE_FILE_PATH != null) {
            File fileDir = new File(APP_SAVE_FILE_PATH);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }
    }

    private void initUser() {
        SharedPreferences sp = getSharedPreferences(AppContext.USER_INFO, Context.MODE_PRIVATE);
        // A missing stored id, or one of 0 or less, leaves user null. A missing nickname or avatar
        // becomes null, a missing mobile or token becomes an empty string, and missing points
        // become 0.
        if (sp.getInt("userid", 0) > 0) {
            user = new User();
            user.setUserId(sp.getInt("userid", 0));
            user.setNickName(sp.getString("nickname", null));
            user.setAvatar(sp.getString("head", null));
            user.setMobile(sp.getString("mobile", ""));
            user.setPoints(sp.getInt("points", 0));
            user.setToken(sp.getString("token", ""));
        }
    }

    public void initSearchCourseParams() {
        // The map is built once per process, and later calls keep it. The area list is copied into
        // an ArrayList so it can grow or shrink, while the type and order lists are fixed-size
        // views of their arrays.
        if (ALL_MAIN_CONDITIONS == null) {
            ALL_MAIN_CONDITIONS = new HashMap<Short, List<String>>();

            String[] search_coursetype = getResources().getStringArray(R.array.search_coursetype);
            ALL_MAIN_CONDITIONS.put(SEARCH_COURSE_COURSETYPE, Arrays.asList(search_coursetype));

            String[] search_area = getResources().getStringArray(R.array.search_area);
            ALL_MAIN_CONDITIONS.put(SEARCH_COURSE_AREA, new ArrayList<String>(Arrays.asList(search_area)));

            String[] search_orderby = getResources().getStringArray(R.array.search_orderby);
            ALL_MAIN_CONDITIONS.put(SEARCH_COURSE_ORDERBY, Arrays.asList(search_orderby));
        }
    }

    public void initSearchOrganizationsParams() {
        if (ALL_OG_MAIN_CONDITIONS == null) {
            ALL_OG_MAIN_CONDITIONS = new HashMap<Short, List<String>>();

            String[] search_coursetype = getResources().getStringArray(R.array.search_coursetype);
            ALL_OG_MAIN_CONDITIONS.put(SEARCH_ORGANIZATION_COURSETYPE, Arrays.asList(search_coursetype));

            String[] search_area = getResources().getStringArray(R.array.search_area);
            ALL_OG_MAIN_CONDITIONS.put(SEARCH_ORGANIZATION_AREA, new ArrayList<String>(Arrays.asList(search_area)));

            // Organizations use their own ordering array, but share the type and area arrays with
            // courses.
            String[] search_orderby = getResources().getStringArray(R.array.search_og_orderby);
            ALL_OG_MAIN_CONDITIONS.put(SEARCH_ORGANIZATION_ORDERBY, Arrays.asList(search_orderby));
        }
    }

    /**
     * initSearchCourseParams must have run first, because the map is read without a null check.
     * The short key is boxed to Short, so it matches the stored keys. Returns -1 when the type has
     * no list or the value is null or absent; for example, "B" in ["A","B","C"] gives 1.
     */
    public static int getSearchCoursesIndex(short search_type, String search_value) {
        int index = -1;
        if (ALL_MAIN_CONDITIONS.get(search_type) != null && search_value != null) {
            List<String> seach_list = ALL_MAIN_CONDITIONS.get(search_type);
            index = seach_list.indexOf(search_value);
        }
        return index;
    }

    private void initHttpClient() {
        try {
            // Opens a PKCS12 key store from the assets through the BC provider using the password
            // constant, then builds the socket factory from it with the same password.
            KeyStore trustStore = KeyStore.getInstance("PKCS12", "BC");
            trustStore.load(getAssets().open("txapp.net.pfx"), CLIENT_KET_PASSWORD.toCharArray());

            SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore, CLIENT_KET_PASSWORD.toCharArray());
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            SchemeRegistry registry = new SchemeRegistry();
            // Plain HTTP on port 80 and the custom factory for HTTPS on port 443 are the only
            // schemes registered.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            AsyncHttpClient client = new AsyncHttpClient(registry);
            ApiHttpClient.setHttpClient(client);

            PersistentCookieStore cookieStore = new PersistentCookieStore(this);
            client.setCookieStore(cookieStore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LIFO serves the most recently requested image first, and a lowered thread priority keeps
     * loading behind UI work. Disk files are named by MD5 and capped at 50 MB in total.
     */
    private void initImageLoader() {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

    }

    /**
     * Returns 0 when logged out, which matches initUser restoring only ids above 0. It also prints
     * the id to standard output.
     */
    public static int getUserId() {
        int userId = 0;
        if (user != null) {
            System.out.println("user.getUserId(): " + user.getUserId());
            userId = user.getUserId();
        }
        return userId;
    }

    /**
     * Returns null when logged out. When logged in, it returns the stored token, which initUser
     * defaults to an empty string.
     */
    public static String getUserToken() {
        if (user != null) {
            return user.getToken();
        } else {
            return null;
        }
    }

    public static boolean isLogin() {
        boolean isLogin = false;

        if (user != null) {
            isLogin = true;
        }

        return isLogin;
    }

    /**
     * 获取版本号
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    /**
     * Keeps a single activity reference shared by the whole process. getCurrentActivity returns
     * whichever was set last, or null before any call.
     */
    public static void setCurrentActivity(Activity curActivity) {
        currentActivity = curActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static String getSaveFilePath() {
        return APP_SAVE_FILE_PATH;
    }

}
