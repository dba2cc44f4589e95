/*
 * Shows a splash that fades in over two seconds and then opens MainActivity, while asking the
 * server for the latest version code. On the first launch of each installed version code, kept in
 * the isFirst preference, it stores that version and opens IndexPageActivity instead of animating.
 * If the server reports a newer version, a dialog offers to download the APK to external storage
 * and shows the progress. After the download it checks that the archive has this app's package
 * name and signatures before handing it to the system installer. The animation end and the dialog
 * dismissal both lead to MainActivity, whichever comes last.
 */
package com.renralin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.gitonway.niftydialogeffects.widget.niftydialogeffects.NiftyDialogBuilder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renralin.context.AppContext;
import com.renralin.entity.Version;
import com.renralin.http.ApiHttpClient;
import com.renralin.http.ApiResponse;
import com.renralin.http.ApiResponseHandler;
import com.renralin.view.TipDialogBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 欢迎页面
 *
 */
public class WelcomeActivity extends BaseActivity {
    public static final String WEICOME_ACTIVITY = "WEICOME_ACTIVITY";
    private NiftyDialogBuilder dialogBuilder;
    /**
     * Download target path. It is set to empty after a failed download or a rejected archive.
     */
    private String apkPath;
    /**
     * isUpdating is true while a download runs, and toUpdate is true once a downloaded APK awaits
     * installation. Together they decide whether the first dialog button starts a download, does
     * nothing, or installs.
     */
    private boolean isUpdating = false;
    private boolean toUpdate = false;
    private View view;
    /**
     * The installed versionCode, compared both with the isFirst preference and with the server's
     * version.
     */
    private int localVersion;
    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_welcome,
                null);
        setContentView(view);
        localVersion = getVersionCode();
        // Fades from 20% to full opacity over 2000 ms. Its end is one of the two ways out of this
        // screen.
        animation = new AlphaAnimation(0.2f, 1.0f);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigates only when no update dialog is on screen. While one is showing, its
                // dismiss listener takes over that step.
                if (dialogBuilder == null
                        || (dialogBuilder != null && !dialogBuilder
                        .isShowing())) {
                    startActivity(new Intent(WelcomeActivity.this,
                            MainActivity.class));
                    finish();
                }
            }
        });

        // The version request goes out before start(), so the dialog can open over the running
        // fade. On a first launch, start() finishes the activity, and onSuccess then skips the
        // dialog because isFinishing is true.
        checkVersion();
        start();
    }

    private void start() {
        try {
            String isFirst = AppContext.getPreferences().getString("isFirst",
                    null);

            // The fade plays only when the stored value equals the current version code, e.g.
            // stored "12" with version 12. A missing value, or one saved by an earlier version,
            // sends the user to IndexPageActivity once.
            if (isFirst != null
                    && isFirst.equals(localVersion + "")) {
                view.startAnimation(animation);
            } else {
                AppContext.getPreferences()
                        .edit()
                        .putString("isFirst", getVersionCode() + "")
                        .commit();
                startActivity(new Intent(this, IndexPageActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkVersion() {
        ApiHttpClient.getAPPVersion(new ApiResponseHandler<Version>() {
            @Override
            public void onSuccess(String code, ApiResponse<Version> data) {
                // Only a strictly greater server version code opens the update dialog.
                if (data.getData().getVersionCode() > localVersion) {
                    if (WelcomeActivity.this != null && !(WelcomeActivity.this.isFinishing())) {
                        updateSoftware(data.getData().getPath());
                    }
                }
            }

            // A failed version check is silent and leaves the splash flow unchanged.
            @Override
            public void onError(String code, String errorMessage) {

            }
        });
    }

    /**
     * Builds and shows the update dialog for the given download URL. The first button steps
     * through the download and install states, and the second button dismisses the dialog.
     */
    private void updateSoftware(final String url) {
        TipDialogBuilder dialog = new TipDialogBuilder(WelcomeActivity.this,
                "版本更新", "有新的版本，是否现在更新？ ");
        dialogBuilder = dialog.getDialogBuilder();
        // Tapping outside does not close the dialog, so it stays until a button is used.
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialog.setButton1("更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a download only when none is running and no finished file is waiting. A
                // tap during a download matches neither branch and does nothing.
                if (!isUpdating && !toUpdate) {
                    dialogBuilder.withButton1Text("正在更新");
                    isUpdating = true;
                    HttpUtils httpUtils = new HttpUtils();
                    apkPath = Environment.getExternalStorageDirectory() + "/taoxue.apk";
                    File f = new File(apkPath);
                    // Any earlier file at the same path is removed before the new download writes
                    // there.
                    if (f.exists()) {
                        f.delete();
                    }
                    httpUtils.download(url, apkPath,
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    toUpdate = true;
                                    isUpdating = false;
                                    dialogBuilder.withMessage("下载完成，点击安装");
                                    dialogBuilder.withButton1Text("立即安装");
                                }

                                @Override
                                public void onLoading(long total, long current,
                                                      boolean isUploading) {
                                    super.onLoading(total, current, isUploading);
                                    // Percent done, floored for display. For example, 3,500,000 of
                                    // 7,000,000 bytes gives 50%.
                                    double s = (double) current / (double) total * 100;
                                    dialogBuilder.withMessage("正在下载最新版本："
                                            + (int) Math.floor(s) + "%");
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // Clearing isUpdating lets the next tap start the download
                                    // again from the beginning.
                                    apkPath = "";
                                    isUpdating = false;
                                    dialogBuilder.withMessage("下载失败，请重新点击更新:"
                                            + msg);
                                    dialogBuilder.withButton1Text("立即更新");
                                }
                            });
                } else if (toUpdate) {
                    // The archive goes to the installer only if isSameSignedPackage accepts it.
                    // Otherwise the file is deleted and the dialog returns to its retry state.
                    if (!isSameSignedPackage(apkPath)) {
                        new File(apkPath).delete();
                        apkPath = "";
                        toUpdate = false;
                        dialogBuilder.withMessage("下载失败，请重新点击更新");
                        dialogBuilder.withButton1Text("立即更新");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                            "application/vnd.android.package-archive");
                    startActivity(intent);
                    finish();
                }
            }
        });
        dialog.setButton2("下次再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener below, which may navigate onward.
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // If the fade has already ended, onAnimationEnd skipped navigation while the
                // dialog was showing, so it happens here. Otherwise onAnimationEnd will handle it
                // later.
                if (animation.hasEnded()) {
                    startActivity(new Intent(WelcomeActivity.this,
                            MainActivity.class));
                    finish();
                }
            }
        });
        dialogBuilder.show();
    }

    /**
     * Accepts the archive only when it parses, carries at least one signature, declares this app's
     * package name, and has a signature set equal to the installed app's. Comparing HashSets
     * ignores order and duplicates.
     */
    private boolean isSameSignedPackage(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            Signature[] installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            return installed != null && new HashSet<>(Arrays.asList(installed))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to look up the installed package counts as a mismatch.
            return false;
        }
    }

    /**
     * Reads this app's installed versionCode from the package manager.
     */
    private int getVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionCode;
    }
}
