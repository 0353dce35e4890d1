/*
 * Asks the server for a feedback QR code and shows it, with a spinner while loading and a failure
 * text if loading fails. setData collects session, device, user, version and log details and
 * passes them to SettingsHttpHelper.requestFeedBackQRCode. On success it loads the image from the
 * address kept in the general data. The image callback then swaps the spinner for either the image
 * or the failure text. FeedbackLogUploadView fills this dialog with setData and shows or hides it
 * itself.
 */
package com.quadarix.viewmodule.setting.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrerio.live.base.R;
import com.dalrerio.live.module.settings.FeedbackHelperProvider;
import com.quadarix.basectrl.MRelativeLayout;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basectrl.commonctrl.NetImageView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.MProgressView;
import com.quadarix.helper.UtilHelper;
import com.quadarix.helper.home.http.SettingsHttpHelper;
import com.quadarix.helper.play.StorageHelper;

import java.net.URLEncoder;

public class FeedbackUrgeResolveQRCodeView extends MRelativeLayout {

    private NetImageView mQRCodeImage;
    private MProgressView mLoadingView;
    private MTextView mLoadFailTxt;

    public FeedbackUrgeResolveQRCodeView(Context context) {
        super(context);

        init();
    }


    public FeedbackUrgeResolveQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public FeedbackUrgeResolveQRCodeView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        LayoutInflater.from(this.getContext()).inflate(
                R.layout.view_feedback_urge_qrcode, this, true);
        mQRCodeImage = (NetImageView)findViewById(R.id.feedback_urge_qrcode_image);
        mLoadingView = (MProgressView)findViewById(R.id.feedback_urge_qrcode_progressview);
        mLoadFailTxt = (MTextView) findViewById(R.id.feedback_urge_qrcode_text_loadfailed);
    }

    /**
     * Shared by the HTTP failure path and the image loader, so both failure kinds end with the
     * same visible state.
     */
    private NetImageView.ImageLoadCallback mLoadCallBack = new NetImageView.ImageLoadCallback() {

        @Override
        public void loadFaild() {
            mLoadingView.setVisibility(View.INVISIBLE);
            mQRCodeImage.setVisibility(View.INVISIBLE);
            mLoadFailTxt.setVisibility(View.VISIBLE);
        }

        @Override
        public void loadSuccess() {
            mLoadingView.setVisibility(View.INVISIBLE);
            mQRCodeImage.setVisibility(View.VISIBLE);
        }

    };

    /**
     * Clears any previous image and shows the spinner until the request or the image load reports
     * back.
     */
    public void setData(String rawSid, String rawContentType){
        mQRCodeImage.setSrcNoDefault("");
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadFailTxt.setVisibility(View.INVISIBLE);


        //获取二维码链接
        String sid = TextUtils.isEmpty(rawSid)? "test" : rawSid;
        // An empty or null sid becomes "test" and an empty content type becomes an empty string,
        // so the request always gets non-null strings.
        String contentType = TextUtils.isEmpty(rawContentType)?"":rawContentType;
        int errorType = FeedbackHelperProvider.getFeedbackHelper().getErrorType();
        String channelCode = StaticFunction.getMiddleware().getChannelCode();
        String mac = StaticFunction.getMiddleware().getMac();
        String uid = StorageHelper.getInstance().getUserID();
        // The user name is URL-encoded before the request, using the single-argument URLEncoder
        // form and the platform's default charset.
        String userName = URLEncoder.encode(StaticFunction.getMiddleware().getUserName());
        int versionCode = UtilHelper.getVersionCode();
        String logNo = FeedbackHelperProvider.getFeedbackHelper().getLogFileName();

        // On success the image loads from the address kept in the general data, and mLoadCallBack
        // settles the view. Any other state goes straight to the failure path.
        SettingsHttpHelper.getInstance().requestFeedBackQRCode(
                sid,
                channelCode,
                contentType,
                mac, errorType, uid, userName,versionCode,logNo, new InterfaceDefine.HttpCallback() {
                    @Override
                    public void onState(CommonDefine.HTTP_STATE state) {
                        if (state == CommonDefine.HTTP_STATE.STATE_SUCCESS){
                            mQRCodeImage.setSrcNoDefault(StaticFunction.getGeneralData().getFeedBackQRCode(), mLoadCallBack);
                        }else {
                            mLoadCallBack.loadFaild();
                        }
                    }
                }
        );
    }

}
