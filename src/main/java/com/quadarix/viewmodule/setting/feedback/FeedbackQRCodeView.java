/*
 * Shows a QR code for a feedback web page, with a loading spinner and a load-failure text. setData
 * clears the image and hides both indicators. It then builds the page address with UrlParams from
 * the device MAC, the stored user id and the app version, renders it with UtilHelper.Create2DCode
 * and puts the bitmap in the image view. show and hide only toggle this panel's visibility.
 */
package com.quadarix.viewmodule.setting.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basectrl.commonctrl.NetImageView;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.MProgressView;
import com.quadarix.helper.UtilHelper;
import com.quadarix.helper.UrlParams;
import com.quadarix.helper.play.StorageHelper;
import com.quadarix.viewmodule.setting.common.SettingInterface;

public class FeedbackQRCodeView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay    {

    private NetImageView mQRCodeImage;
    private MProgressView mLoadingView;
    private MTextView mLoadFailTxt;

    public FeedbackQRCodeView(Context context) {
        super(context);

        init();
    }


    public FeedbackQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public FeedbackQRCodeView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        LayoutInflater.from(this.getContext()).inflate(
                R.layout.view_feedback_qrcode, this, true);
        mQRCodeImage = (NetImageView)findViewById(R.id.feedback_qrcode_image);
        mLoadingView = (MProgressView) findViewById(R.id.feedback_qrcode_processview);
        mLoadFailTxt = (MTextView) findViewById(R.id.feedback_qrcode_text_loadfailed);
    }

    /**
     * On failure, hides the spinner and image and shows the failure text. On success, hides the
     * spinner and shows the image.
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


    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Clears the image and both indicators before generating, so a failed build leaves an empty
     * view rather than an old code. The bitmap comes from UtilHelper.Create2DCode, not from an
     * image URL load.
     */
    public void setData(String sid, String contentType, int reason) {
        //获取二维码链接
        mQRCodeImage.setSrcNoDefault("");
        mLoadingView.setVisibility(View.INVISIBLE);
        mLoadFailTxt.setVisibility(View.INVISIBLE);

        try {

            String mac = StaticFunction.getMiddleware().getMac();
            String id = StorageHelper.getInstance().getUserID();
            String versionName = UtilHelper.getVersionName();

            // Adds the query parameters mac, uid and appversion, in that order, to a fixed host
            // and path.
            String url = UrlParams.buildUrl("appvendor.example", "/userFeedback/index.html",
                    new UrlParams().add("mac", mac)
                            .add("uid", id)
                            .add("appversion", versionName));

            Bitmap bitmap = UtilHelper.Create2DCode(url);
            mQRCodeImage.setImageBitmap(bitmap);

        }
        catch (Exception e){
            // Any failure while reading values or building the code is printed, and the image
            // stays cleared.
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

}
