/*
 * Translates the text typed in the input box between Chinese and Kazakh and shows the result below
 * it. A click on the translate button passes through the gating checks, then translate() builds
 * the signed request on the main thread and posts it from a new background thread. The raw
 * response body comes back through the main-looper handler, which parses it, bumps the stored use
 * count and reveals the result panel. The swap button flips both direction labels and the from/to
 * codes together. The other buttons copy the input or the result, or save the input/result pair
 * through the collect DAO.
 */
package com.rallalio.kazakh.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.rallalio.kazakh.VipCenterActivity;
import com.rallalio.kazakh.base.MyBaseFragment;
import com.rallalio.kazakh.bean.CollectBean;
import com.rallalio.kazakh.bean.ResponseData;
import com.rallalio.kazakh.dao.CollectDatabase;
import com.rallalio.kazakh.databinding.FragmentHomeBinding;
import com.rallalio.kazakh.util.AppUtil;
import com.rallalio.kazakh.util.BuildConfigUtil;
import com.rallalio.kazakh.util.HttpUtil;
import com.rallalio.kazakh.util.MyTranslateUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.Map;

public class HomeFragment extends MyBaseFragment<FragmentHomeBinding> {

    private String translateType = "cn_ui";

    /**
     * Source and target codes passed to MyTranslateUtil.buildHttpBody; the initial pair matches
     * the initial labels, and the swap listener always changes both fields together so they stay
     * consistent with the labels.
     */
    private String from = "cn";
    private String to = "kka";

    // Receives the raw translation response from the worker thread and shows the result
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj is the response body string posted by translate(), so it is never null here;
            // Gson maps it onto ResponseData.
            ResponseData data = new Gson().fromJson(msg.obj.toString(),ResponseData.class);
            // isAdded() guards against a late response after the fragment is detached, where
            // requireActivity() would throw IllegalStateException; any non-zero code is dropped
            // with no message to the user.
            if (data.getCode()==0 && isAdded()){
                // The stored use count is incremented only for successful translations, as a
                // read-then-write of one value.
                int useCount = SPUtils.getUseCount(requireActivity());
                SPUtils.setUseCount(requireActivity(),useCount+1);
                binding.translateResultLayout.setVisibility(View.VISIBLE);
                binding.translateResultTv.setText(data.getData().getResult().getTrans_result().getDst());
            }
        }
    };

    @Override
    protected void init() {
        regToWx();
        binding.translateResultLayout.setVisibility(View.GONE);
        // Lets a long result scroll inside the TextView instead of being cut off.
        binding.translateResultTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        initListener();
    }

    private void initListener() {

        binding.translateImg.setVisibility(View.VISIBLE);
        binding.translate1Tv.setVisibility(View.GONE);

        binding.translateImg.setOnClickListener(view -> {
            // The current label text decides the direction: a click while it reads Chinese
            // switches to Kazakh into Chinese, and any other text switches back.
            if (binding.startTex.getText().toString().equals("汉语")) {
                binding.startTex.setText("哈萨克语");
                binding.endText.setText("汉语");
                from = "kka";
                to = "cn";
            }else {
                binding.startTex.setText("汉语");
                binding.endText.setText("哈萨克语");
                from = "cn";
                to = "kka";
            }
        });
        binding.copyImg.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.startEdit.getText())) {
                ToastUtils.show("请填写内容");
            }else {
                AppUtil.copyTxt(requireActivity(),binding.startEdit.getText().toString());
                ToastUtils.show("复制成功");
            }
        });

        // Copies whatever the result view holds, even when it is empty, because nothing is checked
        // here.
        binding.resultCopyImg.setOnClickListener(v -> {
            AppUtil.copyTxt(requireActivity(),binding.translateResultTv.getText().toString());
            ToastUtils.show("复制成功");
        });

        binding.translateTv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.startEdit.getText())){
                ToastUtils.show("请填写内容");
            }else {
                // When isShowTime() is false, login and VIP checks are skipped; otherwise a
                // logged-out user goes to login(), a non-VIP to VipCenterActivity, and only a VIP
                // reaches translate().
                if (!BuildConfigUtil.isShowTime()){
                    translate(binding.startEdit.getText().toString());
                    return;
                }
                if (!SPUtils.isLogin(requireActivity())){
                    login();
                }else {
                    if (SPUtils.isVip(requireActivity())){
                        translate(binding.startEdit.getText().toString());
                    }else {
                        startActivity(new Intent(requireActivity(),VipCenterActivity.class));
                    }
                }
            }
        });


        binding.collectImg.setOnClickListener(view -> {
            // Saves the input and result exactly as shown, so the result may be empty or belong to
            // earlier input.
            CollectBean bean = new CollectBean(binding.startEdit.getText().toString(),binding.translateResultTv.getText().toString());
            CollectDatabase.getInstance(requireActivity()).getCollectDao().collect(bean);
            ToastUtils.show("收藏成功");
        });
    }

    private void translate(String text) {
        try {
            // The header is derived from the finished body, so the body must not change between
            // these two calls.
            String body = MyTranslateUtil.buildHttpBody(from,to,text);
            Log.e("kzdev","body->"+body);
            Map<String, String> header = MyTranslateUtil.buildHttpHeader(body);

            // Android forbids network calls on the main thread, so each click starts its own
            // thread and only hands the result back through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Map<String, Object> doPost2Result = HttpUtil.doPost2("https://ntrans.xfyun.cn/v2/ots", header, body);
                    // A null result posts nothing, so the screen keeps its previous result
                    // silently.
                    if (doPost2Result != null) {
                        String responseBody = doPost2Result.get("body").toString();
                        System.out.println("【OTS WebAPI 接口调用结果】\n" + responseBody);
                        Message message = Message.obtain();
                        message.obj = responseBody;
                        handler.sendMessage(message);
                    }
                }
            }).start();

        } catch (Exception e) {
            // Only failures while building the body or header land here; exceptions inside the
            // thread are not caught by this block.
            e.printStackTrace();
        }
    }
}
