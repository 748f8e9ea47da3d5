/*
 * Shows the iFlytek speech recognizer dialog and passes the recognized text to a caller-supplied
 * listener. showIatDialog clears the previous result, configures the engine and sample rate, and
 * shows the dialog. The inner listener appends every result batch to mRecoginzedResult and, when
 * recognition ends, trims the last character and hands the text to VoiceRecoginzeEndListener. The
 * shared result string ties these steps together, so each showIatDialog call starts a fresh
 * accumulation.
 */
package com.cyrovio.mailapp.helper;

import android.content.Context;
import android.text.TextUtils;

import com.cyrovio.mailapp.view.MailRecordView;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * 此类提供全局通用语音识别功能
 */
public class VoiceRecognizerHelper {

    /* 讯飞语音识别的appid */
    private static final String IFLY_APPID = "YOUR_IFLY_APPID";

    /**
     * 记录识别返回的结果
     */
    private String mRecoginzedResult = "";

    /**
     * 讯飞语音识别dialog
     */
    private RecognizerDialog iatDialog;

    private VoiceRecoginzeEndListener mRecognizeEndListener;

    private Context mContext;

    /**
     * 在调用语音识别功能的地方实现的监听语音识别结果的回调
     */
    public interface VoiceRecoginzeEndListener {
        public void onRecoginzeEnd(String result);
    }

    public VoiceRecognizerHelper(Context context, VoiceRecoginzeEndListener recognizeListener) {
        mContext = context;
        mRecognizeEndListener = recognizeListener;
    }

    private void initMyRecoginzedResult() {
        // Clearing is needed because onResults appends to this field rather than overwriting it.
        if(!mRecoginzedResult.equals("")) mRecoginzedResult = "";
    }

    public void showIatDialog() {
        if (mContext == null || mRecognizeEndListener == null) {
            return;
        }

        // 暂停掉 语音主页面的背景音乐的播放
        MailRecordView.stopIfExistBackMusic(mContext);

        // 初始化识别对象
        iatDialog = new RecognizerDialog(mContext, "appid=" + IFLY_APPID);

        // 设置识别结果监听
        iatDialog.setListener(new Mail189RecognizerDialogListener());

        // 识别引擎类型
        String engine = "sms";

        // 语言区域，为空时不指定
        String area = null;
        // With area left null, an empty string is passed, so setEngine receives no area prefix.
        if(TextUtils.isEmpty(area)){
            area = "";
        }else {
            area += ",";
        }
        iatDialog.setEngine(engine, area, null);

        // 设置采样率
        String rate = "rate8k";
        // rate is fixed, so the 8 kHz branch is the one taken.
        if(rate.equals("rate8k")){
            iatDialog.setSampleRate(SpeechConfig.RATE.rate8k);
        }else if(rate.equals("rate11k")){
            iatDialog.setSampleRate(SpeechConfig.RATE.rate11k);
        }else if(rate.equals("rate16k")){
            iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        }else if(rate.equals("rate22k")){
            iatDialog.setSampleRate(SpeechConfig.RATE.rate22k);
        }

        // 每次语音识别前将本地语音识别结果清空
        initMyRecoginzedResult();

        // 显示听写对话框
        iatDialog.show();
    }

    class Mail189RecognizerDialogListener implements RecognizerDialogListener{

        @Override
        public void onEnd(SpeechError error) {

            // The error argument is not checked, so whatever text has accumulated is delivered
            // even when recognition ends with an error.
            if (mRecognizeEndListener != null && mRecoginzedResult != null) {
                // 删除最后一个字符（标点符号）
                if(mRecoginzedResult.length() > 1){
                    // For example, a two-character result becomes its first character; a
                    // one-character result is passed on unchanged.
                    mRecoginzedResult = mRecoginzedResult.substring(0, mRecoginzedResult.length()-1);
                }
                mRecognizeEndListener.onRecoginzeEnd(mRecoginzedResult);
            }
        }

        @Override
        public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
            StringBuilder builder = new StringBuilder();
            for(RecognizerResult recognizerResult: results) {
                builder.append(recognizerResult.text);
            }
            // Batches are appended whether or not isLast is set, so partial results build up until
            // onEnd delivers them.
            mRecoginzedResult += builder.toString();
        }
    }
}
