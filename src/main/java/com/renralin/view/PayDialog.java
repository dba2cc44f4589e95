/*
 * Payment dialog for one order: the constructor builds and immediately shows an AlertDialog with
 * three selectable payment rows, a pay button and an optional link to the order list. Tapping a
 * row marks it with a check icon and records its id in lastSelectedResId, which pay() later reads
 * to choose Alipay, WeChat Pay or a bank hint. A successful Alipay result swaps the pay panel for
 * a success panel, and only then does dismissing the dialog notify the PayListener.
 */
package com.renralin.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralin.activity.BaseActivity;
import com.renralin.activity.MyOrderListActivity;
import com.renralin.activity.R;
import com.renralin.context.AppContext;
import com.renralin.entity.Order;
import com.renralin.pay.ali.Alipay;
import com.renralin.pay.ali.PayFinishListener;
import com.renralin.pay.weixin.ProductInfo;
import com.renralin.pay.weixin.WeixinPay;
import com.renralin.utils.DestinyUtil;
import com.renralin.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

public class PayDialog {
    private BaseActivity cxt;
    private AlertDialog dialog;
    /**
     * View id of the row currently checked, or -1 before any row is chosen; tvItemClick writes it
     * and pay() branches on it.
     */
    private int lastSelectedResId = -1;
    private Order order;
    private TextView pay_weixin;
    /**
     * show() and paySuccess() toggle this panel and ll_pay between the choosing state and the
     * success state.
     */
    private LinearLayout ll_pay_success;
    private LinearLayout ll_pay;

    public interface PayListener {
        void dialogDismissListener();
    }

    private PayListener listener;

    public PayDialog(final BaseActivity context, Order order, boolean backToList) {
        this.cxt = context;
        this.order = order;
        if (dialog == null) {
            dialog = new AlertDialog.Builder(cxt).create();
            // The dialog is shown before its window content is set, so the custom layout is
            // installed after the dialog has run its own creation; a PayDialog is therefore
            // visible as soon as it is built, with no row checked yet.
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setContentView(R.layout.popupwindow_pay);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            window.setLayout(-1, -2);
            ll_pay = (LinearLayout) window.findViewById(R.id.ll_pay);
            ll_pay_success = (LinearLayout) window.findViewById(R.id.ll_pay_success);
            TextView pay_taobao = (TextView) window.findViewById(R.id.tv_pay_mode_taobao);
            pay_weixin = (TextView) window.findViewById(R.id.tv_pay_mode_weixin);
            TextView pay_bank = (TextView) window.findViewById(R.id.tv_pay_mode_bank);
            Button btn_pay = (Button) window.findViewById(R.id.btn_pay);
            Button btn_toorderlist = (Button) window.findViewById(R.id.btn_toorderlist);
            btn_toorderlist.setVisibility(backToList ? View.VISIBLE : View.GONE);
            pay_taobao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvItemClick(v);
                }
            });
            pay_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvItemClick(v);
                }
            });
            pay_bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvItemClick(v);
                }
            });
            btn_pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pay();
                }
            });
            btn_toorderlist.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(cxt, MyOrderListActivity.class);
                    cxt.startActivity(intent);
                    dialog.dismiss();
                }
            });
            // Notifies the listener only while the success panel is visible, so closing before
            // paying or after a failed Alipay attempt stays silent; leaving through the order-list
            // button after success does notify.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (ll_pay_success.getVisibility() == View.VISIBLE && listener != null) {
                        listener.dialogDismissListener();
                    }
                }
            });
        }

    }

    /**
     * Reopens the dialog in its choosing state with WeChat preselected; performClick runs
     * tvItemClick on that row, moving the check mark off any row chosen earlier.
     */
    public void show() {
        if (dialog != null) {
            pay_weixin.performClick();
            ll_pay.setVisibility(View.VISIBLE);
            ll_pay_success.setVisibility(View.GONE);
            dialog.show();
        }
    }

    /**
     * Index 0 of getCompoundDrawables is the left drawable, so each row keeps its own icon while
     * only the right-hand check mark moves from the previous row to the tapped one.
     */
    private void tvItemClick(View v) {
        TextView tv = (TextView) v;
        if (lastSelectedResId != -1) {
            TextView last_tv = (TextView) dialog.getWindow().findViewById(lastSelectedResId);
            Drawable[] drawables = last_tv.getCompoundDrawables();
            last_tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, null, null);
        }
        Drawable[] drawables = tv.getCompoundDrawables();
        int width = DestinyUtil.dp2px(cxt, 20);
        Drawable selected_img = cxt.getResources().getDrawable(R.drawable.icon_checked_round_green);
        // setCompoundDrawables needs explicit bounds, unlike the WithIntrinsicBounds call above,
        // so the check icon is sized to a 20 dp square here.
        selected_img.setBounds(0, 0, width, width);
        tv.setCompoundDrawables(drawables[0], null, selected_img, null);
        lastSelectedResId = tv.getId();
    }

    /**
     * The selected row decides the payment route. Price and id are sent as strings built by
     * concatenation. The wait dialog is hidden here by the Alipay callbacks and by the routes that
     * only show a hint.
     */
    private void pay() {
        if (order == null) {
            AppContext.showToast("您还没有相关的订单信息！");
        } else {
            cxt.showWaitDialog("正在支付，请稍候...");
            Map<Enum, String> info = new HashMap<Enum, String>();
            info.put(ProductInfo.PRODUCT_NAME, order.getCourseName());
            info.put(ProductInfo.PRODUCT_DETAIL, order.getClazzName());
            info.put(ProductInfo.PRODUCT_PRICE, order.getPrice() + "");
            info.put(ProductInfo.PRODUCT_ORDERID, order.getId() + "");
            // If no row has been tapped since construction, lastSelectedResId is still -1, neither
            // of the first two branches matches, and the bank hint is shown.
            if (lastSelectedResId == R.id.tv_pay_mode_taobao) {
                info.put(ProductInfo.NOTIFY_URL, "http://www.pay-server.example/v2/api/alipay/notify_url.aspx");
                Alipay alipay = new Alipay(cxt, info);
                alipay.pay();
                // In this class, a successful Alipay result is the only path that calls
                // paySuccess.
                alipay.setListener(new PayFinishListener() {
                    @Override
                    public void onSuccess() {
                        cxt.hideWaitDialog();
                        paySuccess();
                    }

                    @Override
                    public void onFail(String meg) {
                        cxt.hideWaitDialog();
                    }
                });
            } else if (lastSelectedResId == R.id.tv_pay_mode_weixin) {
                // Without a network the WeChat route stops before WeixinPay is built and closes
                // the wait dialog itself.
                boolean isConnect = NetWorkUtil.isNetworkAvailable(cxt);
                if (isConnect) {
                    info.put(ProductInfo.NOTIFY_URL, "http://www.pay-server.example/v2/api/weixin/ResultNotifyPage.aspx");
                    WeixinPay weinxinPay = new WeixinPay(cxt, info);
                    weinxinPay.pay();
                } else {
                    cxt.hideWaitDialog();
                    AppContext.showToast(cxt.getResources().getString(R.string.no_network));
                }
            } else {
                cxt.hideWaitDialog();
                AppContext.showToast(cxt.getResources().getString(R.string.pay_bank_hint));
            }
        }

    }

    /**
     * After this switch, dismissing the dialog triggers the PayListener.
     */
    public void paySuccess() {
        ll_pay.setVisibility(View.GONE);
        ll_pay_success.setVisibility(View.VISIBLE);
    }

    public PayListener getListener() {
        return listener;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Replacing the dialog does not rebind the views or click handlers held in fields; they still
     * belong to the window built in the constructor.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
