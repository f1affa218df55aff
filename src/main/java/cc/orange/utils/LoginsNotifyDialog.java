/*
 * Shows a consent dialog whose HTML body links twice each to the service agreement and the privacy
 * policy, with each link opening an in-app web page. The constructor inflates the layout, sets the
 * text and sends both buttons to onClick, which passes the view to l.onClick and then dismisses.
 * getClickableHtml parses the HTML and hands each URLSpan to setLinkClickable, which swaps it for
 * a ClicksSpans over the same range.
 */
package cc.orange.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.orange.R;
import cc.orange.mainView.WebViewActivity;

public class LoginsNotifyDialog extends BaseDialog implements View.OnClickListener {

    private TextView ln_text,ln_cancle,ln_sure;

    public LoginsNotifyDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_logins_notify_dialog, null);
        addView(view, 2);

        ln_text=view.findViewById(R.id.ln_text);
        ln_text.setText(getClickableHtml(context,"<font color=\"#666666\">请你务必审慎阅读、充分理解<font >" + "<a href= http://203.0.113.10:8081/system/xy/detail?code=http://203.0.113.20:124/xieyi42>《服务协议》</a >" + "</font>和" +
                "<font >" + "<a href=http://203.0.113.10:8081/system/xy/detail?code=http://203.0.113.20:124/yonghu42>《隐私政策》</a >" + "</font>各条款，包括但不限于:为了向你提供位置共享等服务。<br/>" +
                "我们需要收集你的当前位置信息、Android_ID、IMEI、设备MAC地址、唯一设备识别码、应用列表等个人信息。你可以在”我的”中变更、删除个人信息，也可在”个性设置”中阅读" +
                "<font >" + "<a href= http://203.0.113.10:8081/system/xy/detail?code=http://203.0.113.20:124/xieyi42>《服务协议》</a >" + "</font>和" +
                "<font >" + "<a href=http://203.0.113.10:8081/system/xy/detail?code=http://203.0.113.20:124/yonghu42>《隐私政策》</a >" + "</font>了解详细信息或通过您手机中的设置进行管理本软件权限。如你同意请点击”同意”开始接受我们的服务。<br/></font>"));
        // LinkMovementMethod routes taps on the text to the spans' onClick; without it the links
        // would be drawn but would not respond.
        ln_text.setMovementMethod(LinkMovementMethod.getInstance());

        ln_cancle=view.findViewById(R.id.ln_cancle);
        ln_sure=view.findViewById(R.id.ln_sure);
        ln_sure.setOnClickListener(this);
        ln_cancle.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both buttons arrive here, told apart only by the view passed on, and the dialog closes
        // after the call whichever was tapped.
        l.onClick(v);
        dismiss();
    }


    //显示点击事件操作
    public static CharSequence getClickableHtml(Context context, String html) {
        // Html.fromHtml turns each anchor into a URLSpan over its visible title, so this text
        // yields four spans.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0,
                spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(context, clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    public static void setLinkClickable(final Context context, final SpannableStringBuilder clickableHtmlBuilder,
                                        final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        // Start, end and flags are read before the span is removed, because once it is gone its
        // start and end read as -1.
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClicksSpans clickableSpan = new ClicksSpans() {
            public void onClick(View view) {
                // Only the href text picks the page: one containing "yonghu" opens the privacy
                // policy, one containing "xieyi" opens the service agreement, and any other link
                // does nothing when tapped.
                if (urlSpan.getURL().contains("yonghu")){
                    WebViewActivity.openH5Activity(context,"隐私政策","http://203.0.113.10:8081/system/xy/detail?code=http://203.0.113.20:124/yonghu42");
                }else if (urlSpan.getURL().contains("xieyi")){
                    WebViewActivity.openH5Activity(context,"服务协议","http://203.0.113.10:8081/system/xy/detail?code=http://203.0.113.20:124/xieyi42");
                }
            }
        };
        // Removing the URLSpan leaves the custom span as the only handler and style for that
        // range; left in place, the URLSpan would also try to open the address itself.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

}
