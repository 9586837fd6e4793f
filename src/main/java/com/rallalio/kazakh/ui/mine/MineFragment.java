/*
 * Runs the profile screen: login state, VIP expiry, customer contact, agreement links, and two
 * persisted toggles for ads and recommendations. init() loads the agreement URLs and the contact
 * over the network. It then restores the toggle images from SPUtils, sets section visibility from
 * the build config and install channel, and wires the listeners. User details are refreshed
 * through getUserInfo() from both onResume() and the EventBus login event, and that call also
 * stores the VIP flag that the VIP-only actions read. The EventBus registration made in init() is
 * released in onDestroy().
 */
package com.rallalio.kazakh.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rallalio.kazakh.H5Activity;
import com.rallalio.kazakh.R;
import com.rallalio.kazakh.VipCenterActivity;
import com.rallalio.kazakh.base.MyBaseFragment;
import com.rallalio.kazakh.databinding.FragmentNotificationsBinding;
import com.rallalio.kazakh.dialog.TipsDialog;
import com.rallalio.kazakh.net.HttpEngine;
import com.rallalio.kazakh.util.AppUtil;
import com.rallalio.kazakh.util.BuildConfigUtil;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends MyBaseFragment<FragmentNotificationsBinding> {

    /**
     * Mirrors the stored ad setting; note the inversion, where true shows the slide_close image.
     * Loaded in checkShow(), flipped by imgSlide clicks and written back each time.
     */
    private boolean adIsShow = true;

    /**
     * Same scheme as adIsShow for the recommendation toggle, stored through
     * SPUtils.setTuiJianShow.
     */
    private boolean tuiJianIsShow = true;
    /**
     * Filled asynchronously by getUserAgreementInfo(); until that request succeeds they are null,
     * and a click passes null to H5Activity.
     */
    private String privacyPolicy;
    private String userAgreement;

    @Override
    protected void init() {
        regToWx();
        // Needed for receiveLoginInfo to be delivered; the matching unregister is in onDestroy().
        EventBus.getDefault().register(this);
        // A fixed string, not read from the package info, so it must be edited by hand for each
        // release.
        binding.tvVersion.setText("V24.08.07");
        // Turns web addresses, email addresses and phone numbers in linkTv into tappable links.
        Linkify.addLinks(binding.linkTv, Linkify.ALL);
        getUserAgreementInfo();
        checkShow();
        checkMoveADIsShow();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen becomes visible, so a login or logout done on another screen
        // is reflected here.
        if (SPUtils.isLogin(requireActivity())) {
            binding.tvLoginState.setText(SPUtils.getUserName(requireActivity()));
            binding.loginLayout.setClickable(false);
            binding.tvLoginOut.setVisibility(View.VISIBLE);
            getUserInfo();
        }else {
            binding.tvLoginState.setText("未登录");
            binding.loginLayout.setClickable(true);
            binding.tvLoginOut.setVisibility(View.INVISIBLE);
            Glide.with(this).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
        }

    }

    private void checkShow() {
        // The assignment inside the condition both restores the field from storage and branches on
        // it: stored true gives slide_close, false gives slide_open.
        if (adIsShow = SPUtils.isAdShow(requireActivity())) {
            binding.imgSlide.setImageResource(R.mipmap.slide_close);
        }else {
            binding.imgSlide.setImageResource(R.mipmap.slide_open);
        }
        if (tuiJianIsShow = SPUtils.isTuiJianShow(requireActivity())) {
            binding.tuiJianImgSlide.setImageResource(R.mipmap.slide_close);
        }else {
            binding.tuiJianImgSlide.setImageResource(R.mipmap.slide_open);
        }
    }

    private void checkMoveADIsShow() {
        if (BuildConfigUtil.isShowTime()) {
            binding.adRemoveLayout.setVisibility(View.VISIBLE);
        }else {
            binding.adRemoveLayout.setVisibility(View.GONE);
        }

        String channel = WalleChannelReader.getChannel(requireActivity());
        // The recommendation section appears only for this one channel name, matched
        // case-insensitively; every other channel hides it.
        if (channel.equalsIgnoreCase("vivo")) {
            binding.tuijianLayout.setVisibility(View.VISIBLE);
        }else {
            binding.tuijianLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        binding.privacyLayout.setOnClickListener(view -> {
            // The policy page is a web page, so connectivity is checked first and the user gets a
            // toast instead of a blank page.
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
            }else {
                H5Activity.startH5Activity(requireActivity(),"隐私政策", privacyPolicy);
            }
        });

        binding.userAgreementLayout.setOnClickListener(view -> {
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
            }else {
                H5Activity.startH5Activity(requireActivity(),"用户协议", userAgreement);
            }
        });

        binding.customerLayout.setOnClickListener(view -> {
            // A 200 ms vibration gives feedback before the contact number is copied.
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            String s = binding.tvCustomerService.getText().toString();
            // The text comes from getUserAgreementInfo() or getUserInfo(), whichever set it last;
            // an empty view copies nothing.
            if (!TextUtils.isEmpty(s)){
                // Strip the "QQ:" prefix before copying
                AppUtil.copyTxt(requireActivity(),s.substring(3,s.length()));
                Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_LONG).show();
            }
        });

        binding.zhuXiaoLayout.setOnClickListener(view -> showReleaseDialog());

        // The ad toggle needs both login and VIP; a non-VIP is sent to the VIP center and the
        // state stays unchanged.
        binding.imgSlide.setOnClickListener(view -> {
            if (!SPUtils.isLogin(requireActivity())){
                login();
            }else {
                if (SPUtils.isVip(requireActivity())){
                    if (adIsShow) {
                        binding.imgSlide.setImageResource(R.mipmap.slide_open);
                        adIsShow = false;
                    }else {
                        binding.imgSlide.setImageResource(R.mipmap.slide_close);
                        adIsShow = true;
                    }
                    // Persisted after every flip so checkShow() restores the same state next time.
                    SPUtils.setAdShow(requireActivity(),adIsShow);
                }else {
                    startActivity(new Intent(requireActivity(),VipCenterActivity.class));
                }
            }
        });

        // Unlike the ad toggle, this one needs only a login, not VIP.
        binding.tuiJianImgSlide.setOnClickListener(view -> {
            if (!SPUtils.isLogin(requireActivity())){
                login();
            }else {
                if (tuiJianIsShow) {
                    binding.tuiJianImgSlide.setImageResource(R.mipmap.slide_open);
                    tuiJianIsShow = false;
                }else {
                    binding.tuiJianImgSlide.setImageResource(R.mipmap.slide_close);
                    tuiJianIsShow = true;
                }
                SPUtils.setTuiJianShow(requireActivity(),tuiJianIsShow);
            }
        });

        binding.vipLayout.setOnClickListener(view -> {
            if (!SPUtils.isLogin(requireActivity())){
                login();
            }else {
                startActivity(new Intent(requireActivity(),VipCenterActivity.class));
            }
        });

        binding.imgUserIcon.setOnClickListener(view -> login());

        binding.tvLoginOut.setOnClickListener(view -> showLoginOutDialog());

        binding.adRemoveLayout.setOnClickListener(view -> {
            if (SPUtils.isLogin(requireActivity())){
                startActivity(new Intent(requireActivity(),VipCenterActivity.class));
            }else {
                login();
            }
        });
    }

    private void getUserAgreementInfo() {
        // The two requests run independently, and their results may arrive in either order.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onFail(String message) {
               ToastUtils.show(message);
            }

            @Override
            public void onSuccess(AgreeMentResponse info) {
                userAgreement = info.getUser_agreement();
                privacyPolicy = info.getPrivacy_policy();
            }
        });
        HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(CustomerServiceResponse info) {
               // An empty value leaves the view unchanged instead of showing a bare prefix.
               if (!TextUtils.isEmpty(info.getInfo())) {
                   binding.tvCustomerService.setText("QQ:" + info.getInfo());
               }
            }
        });
    }

    /**
     * EventBus calls this on the main thread when a LoginResponse is posted; the user name is not
     * set here but comes later from getUserInfo().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(LoginResponse loginResponse){
        ToastUtils.show("登陆成功");
        binding.loginLayout.setClickable(false);
        binding.tvLoginOut.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    private void getUserInfo() {
        // Failures are ignored, so the screen keeps whatever it showed before.
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(UserInfoResponse info) {
                // The response may arrive after the fragment is detached, when requireActivity()
                // would throw.
                if (!isAdded()) return;
                binding.tvLoginState.setText(info.getUsername());
                // Stores the VIP flag that the VIP checks on both screens read through
                // SPUtils.isVip.
                SPUtils.setVip(requireActivity(),info.getIs_vip());

                // Any non-zero is_vip counts as VIP; the expiry line appears only when the
                // due-time text is present, but its value is formatted from vip_due_time.
                if (info.getIs_vip()!=0){
                    if (info.getVip_due_time_text() != null && !TextUtils.isEmpty(info.getVip_due_time_text())) {
                        binding.mTvExpiredTime.setVisibility(View.VISIBLE);
                        binding.mTvExpiredTime.setText(AppUtil.formatTime(info.getVip_due_time()) + "到期");
                    }
                }else {
                    binding.mTvExpiredTime.setVisibility(View.INVISIBLE);
                }

                // Overwrites the contact set by getCustomerService(), so the later of the two
                // responses wins.
                binding.tvCustomerService.setText("QQ:" + info.getCustomer_service());

                if (!TextUtils.isEmpty(info.getAvatar())) {
                    Glide.with(requireActivity()).load(info.getAvatar()).into(binding.imgUserIcon);
                }
            }
        });
    }

    private void showLoginOutDialog(){
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                loginOut();
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setTipsContent("确认退出登陆?");
        tipsDialog.setSureText("确认");
        tipsDialog.setCancelButton("取消");
        tipsDialog.show(getParentFragmentManager(),"loginOut");
    }

    /**
     * Cancelling an account runs the same local loginOut() as the logout dialog, then shows a
     * success toast.
     */
    private void showReleaseDialog(){
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                loginOut();
                ToastUtils.show("注销成功");
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setTipsContent("确认注销账号?");
        tipsDialog.setSureText("确认");
        tipsDialog.setCancelButton("取消");
        tipsDialog.show(getParentFragmentManager(),"loginOut");
    }

    private void loginOut(){
        // Stored user data is cleared first, so the next onResume() takes the logged-out branch.
        SPUtils.clearUser(requireActivity());
        binding.tvLoginState.setText("未登录");
        binding.imgUserIcon.setClickable(true);
        binding.tvLoginOut.setVisibility(View.INVISIBLE);
        binding.mTvExpiredTime.setVisibility(View.INVISIBLE);
        Glide.with(requireActivity()).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus keeps a reference to the fragment and could deliver login events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
